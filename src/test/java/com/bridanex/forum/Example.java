/*
 * Runs the utilities end to end and prints what each returns. A picture is drawn, compressed,
 * sized for the screen and given a thumbnail path, a failed post is saved, a resized Fresco load
 * is set on a view, and two replies are deleted against a local ForumServer.
 */
package com.bridanex.forum;

import android.app.Activity;
import android.os.Environment;

import com.bridanex.forum.base.AppConstants;
import com.bridanex.forum.server.ForumServer;
import com.bridanex.forum.util.FileUtils;
import com.bridanex.forum.util.ImageCompressUtil;
import com.bridanex.forum.util.ImageUtils;
import com.bridanex.forum.util.ReplyDeleter;
import com.bridanex.forum.util.ReplyDeleterTest;
import com.bridanex.forum.util.ResizedImageLoader;
import com.bridanex.forum.util.TestPictures;
import com.facebook.drawee.view.SimpleDraweeView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

/**
 * The utilities at work, with Robolectric as the host (see the README for the command).
 */
@RunWith(RobolectricTestRunner.class)
public class Example {

    @Test
    public void run() throws Exception {
        ForumServer server = new ForumServer();
        // Points ReplyRepository at the local server; it must be set before any delete is sent.
        AppConstants.SERVER_URL = server.url();
        // FileUtils.saveFailedString returns null until storage is marked mounted, as
        // FileUtilsTest checks.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);

        String picture = TestPictures.jpeg("photo.jpg", 1600, 1200);
        System.out.println("picture:         " + picture + " (" + new File(picture).length() + " bytes)");
        // These arguments match the compress tests, where a 1600x1200 JPEG comes back smaller
        // under TEMP_DIR.
        String compressed = ImageCompressUtil.compressImage(picture, 200, "0.6", 0);
        System.out.println("compressed:      " + compressed + " (" + new File(compressed).length() + " bytes)");
        System.out.println("size on screen:  " + ImageUtils.computeViewSize(1600, 1200)
                + " on " + AppConstants.SCREEN_WIDTH + "x" + AppConstants.SCREEN_HEIGHT);
        System.out.println("thumbnail path:  " + ImageUtils.getThumbPath(picture));
        System.out.println("failed post:     " + FileUtils.saveFailedString("a post that could not be sent"));

        SimpleDraweeView view = new SimpleDraweeView(MyApplication.getInstance());
        ResizedImageLoader.loadResizedImage(view, "file://" + picture, 200, 150);
        System.out.println("resized load:    " + view.getController());

        ReplyDeleter deleter = new ReplyDeleter(Robolectric.buildActivity(Activity.class).setup().get());
        deleter.setListener(position -> System.out.println("deleted:         reply at position " + position));
        server.addReply(7);
        // Reply 7 is held and is deleted, so the listener prints position 70. Reply 8 is not held,
        // so the server answers ret 1 and the last toast reads "reply 8 does not exist".
        for (int replyId : new int[]{7, 8}) {
            deleter.deleteReply(replyId, replyId * 10);
            // Each delete's dialog is waited out before the next call, so the two requests never
            // overlap.
            ReplyDeleterTest.awaitDismissal(ShadowDialog.getLatestDialog());
        }
        System.out.println("server's answer: " + ShadowToast.getTextOfLatestToast());
        server.stop();
    }
}
