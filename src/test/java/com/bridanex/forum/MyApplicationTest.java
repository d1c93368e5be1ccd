/*
 * Checks that starting the Application leaves its instance reachable, Fresco initialised, and the
 * display's width and height copied into AppConstants.
 */
package com.bridanex.forum;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.bridanex.forum.base.AppConstants;
import com.facebook.drawee.backends.pipeline.Fresco;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MyApplicationTest {

    @Test
    public void startKeepsInstanceInitialisesFrescoAndStoresScreenSize() {
        // Robolectric creates the Application before the test, so onCreate has already run.
        MyApplication app = (MyApplication) RuntimeEnvironment.getApplication();
        assertSame(app, MyApplication.getInstance());
        assertTrue(Fresco.hasBeenInitialized());
        assertEquals(app.getResources().getDisplayMetrics().widthPixels, AppConstants.SCREEN_WIDTH);
        assertEquals(app.getResources().getDisplayMetrics().heightPixels, AppConstants.SCREEN_HEIGHT);
        // Rules out both sides being zero, which the equality checks alone would accept.
        assertTrue(AppConstants.SCREEN_WIDTH > 0 && AppConstants.SCREEN_HEIGHT > 0);
    }
}
