package com.bridanex.forum.base;

import android.os.Environment;

import java.io.File;

/**
 * Mutable statics are shared by the whole process; the tests point SERVER_URL at their own server.
 */
public class AppConstants {
    /**
     * The app's folder on external storage.
     */
    public static final String APP_DIR = "BridanexForum";

    /**
     * Compressed images go here; ends with a separator so a file name can be appended.
     */
    public static final String TEMP_DIR = Environment.getExternalStorageDirectory() + File.separator
            + APP_DIR + File.separator + "temp" + File.separator;

    /**
     * The forum server that ReplyRepository calls, without a trailing slash.
     */
    public static String SERVER_URL = "http://localhost:8080";

    /**
     * Pixels; zero until MyApplication.onCreate stores the display metrics.
     */
    public static int SCREEN_WIDTH;
    public static int SCREEN_HEIGHT;
}
