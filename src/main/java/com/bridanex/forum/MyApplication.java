/*
 * Starts the app: keeps the Application in a static field, initialises Fresco, and copies the
 * screen's pixel size into AppConstants.
 */
package com.bridanex.forum;

import android.app.Application;
import android.util.DisplayMetrics;

import com.bridanex.forum.base.AppConstants;
import com.facebook.drawee.backends.pipeline.Fresco;

public class MyApplication extends Application {
    private static MyApplication instance;

    public static MyApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Set first, so SettingsUtils and the tests can reach a Context through getInstance.
        instance = this;
        Fresco.initialize(this);
        // ImageUtils.computeViewSize sizes pictures against the screen.
        DisplayMetrics metrics = getResources().getDisplayMetrics();
        AppConstants.SCREEN_WIDTH = metrics.widthPixels;
        AppConstants.SCREEN_HEIGHT = metrics.heightPixels;
    }
}
