package com.bridanex.forum.util;

import android.content.Context;
import android.preference.PreferenceManager;

import com.bridanex.forum.MyApplication;

import java.io.File;

public class SettingsUtils {

    /**
     * Reads the app's default preferences under the key that the string resource holds; false
     * when unset.
     */
    public static boolean getBoolean(int keyResId) {
        // Needs MyApplication.onCreate to have run; before that the context is null.
        Context context = MyApplication.getInstance();
        return PreferenceManager.getDefaultSharedPreferences(context)
                .getBoolean(context.getString(keyResId), false);
    }

    /**
     * Deletes what the directory holds and keeps the directory itself.
     */
    public static void clearDirectory(String dir) {
        File[] files = new File(dir).listFiles();
        // listFiles gives null when dir is missing, not a directory or unreadable; then nothing is
        // deleted.
        if (files != null) {
            for (File file : files) {
                // Goes into subfolders too; only the directory named by dir is kept.
                FileUtils.deleteRecursive(file);
            }
        }
    }
}
