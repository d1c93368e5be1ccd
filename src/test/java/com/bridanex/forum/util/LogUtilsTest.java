/*
 * Checks that LogUtils writes each level to the Android log only while the debug preference is on,
 * and that empty or null error messages write nothing. setDebug stores the flag in the default
 * preferences, under the key that R.string.debug names.
 */
package com.bridanex.forum.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.preference.PreferenceManager;
import android.util.Log;

import com.bridanex.forum.MyApplication;
import com.bridanex.forum.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class LogUtilsTest {

    @Before
    public void clearLog() {
        // Empties the log, so the size checks count only what this test writes.
        ShadowLog.clear();
    }

    private static void setDebug(boolean on) {
        MyApplication app = MyApplication.getInstance();
        PreferenceManager.getDefaultSharedPreferences(app).edit()
                .putBoolean(app.getString(R.string.debug), on).commit();
    }

    private static void assertLogged(int type, String tag, String msg) {
        for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
            // The tag is matched by its end and the message by containment, so extra text around
            // either still passes. An empty tag matches any tag.
            if (item.type == type && item.tag.endsWith(tag) && item.msg.contains(msg)) {
                return;
            }
        }
        throw new AssertionError("not logged: " + tag + " " + msg + " in " + ShadowLog.getLogs());
    }

    @Test
    public void debugOnLogsEachLevelWithTagAndMessage() {
        setDebug(true);
        LogUtils.logInfo("TagI", "info message");
        LogUtils.logDebug("TagD", "debug message");
        LogUtils.logVerbose("TagV", "verbose message");
        LogUtils.logWarning("warning message");
        LogUtils.logError("TagE", "error message");
        LogUtils.logJson("{\"key\":\"json value\"}");
        assertLogged(Log.INFO, "TagI", "info message");
        assertLogged(Log.DEBUG, "TagD", "debug message");
        assertLogged(Log.VERBOSE, "TagV", "verbose message");
        // logWarning and logJson take no tag, so only the level and the text are checked.
        assertLogged(Log.WARN, "", "warning message");
        assertLogged(Log.ERROR, "TagE", "error message");
        assertLogged(Log.DEBUG, "", "json value");
    }

    @Test
    public void nothingIsLoggedWhenDebugIsOffOrTheErrorIsEmpty() {
        setDebug(false);
        LogUtils.logInfo("TagI", "info message");
        LogUtils.logError("TagE", "error message");
        assertEquals(0, ShadowLog.getLogs().size());
        setDebug(true);
        LogUtils.logError("TagE", "");
        LogUtils.logError("TagE", null);
        assertEquals(0, ShadowLog.getLogs().size());
    }
}
