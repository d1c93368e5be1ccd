/*
 * Sends tagged messages to the Logger library, printing them only while the boolean setting keyed
 * by R.string.debug is on.
 */
package com.bridanex.forum.util;

import android.text.TextUtils;

import com.bridanex.forum.R;
import com.orhanobut.logger.Logger;

public class LogUtils {
    private static boolean debugEnabled = SettingsUtils.getBoolean(R.string.debug);

    public static void logInfo(String tag, String msg) {
        // The setting is read again on every call, so toggling it takes effect immediately.
        if (SettingsUtils
                .getBoolean(R.string.debug)) {
            // Logger.t applies the tag to this one message only.
            Logger.t(tag).i(msg);
        }
    }

    public static void logDebug(String tag, String msg) {
        if (SettingsUtils
                .getBoolean(R.string.debug)) {
            Logger.t(tag).d(msg);
        }
    }

    //日志格式化输出
    public static void logJson(String msg) {
        if (SettingsUtils.getBoolean(R.string.debug)) {
            Logger.json(msg);
        }
    }

    public static void logVerbose(String tag, String msg) {
        if (SettingsUtils
                .getBoolean(R.string.debug)) {
            Logger.t(tag).v(msg);
        }
    }

    public static void logWarning(String msg) {
        if (SettingsUtils
                .getBoolean(R.string.debug)) {
            Logger.w(msg);
        }
    }

    public static void logError(String tag, String msg) {
        if (SettingsUtils
                .getBoolean(R.string.debug) && !TextUtils.isEmpty(msg)) {
            Logger.t(tag).e(msg);
        }
    }
}
