/*
 * Runs ReplyDeleter against a local ForumServer and waits for its progress dialog to close. A held
 * reply is removed and its position reaches the listener. A reply the server lacks shows the
 * server's text as a toast. An unreachable server only closes the dialog.
 */
package com.bridanex.forum.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;

import com.bridanex.forum.base.AppConstants;
import com.bridanex.forum.server.ForumServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ReplyDeleterTest {
    private ForumServer server;
    private ReplyDeleter deleter;
    private final List<Integer> deleted = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        server = new ForumServer();
        // Each test gets a fresh server on a new port, so the shared URL is updated every time.
        AppConstants.SERVER_URL = server.url();
        deleter = new ReplyDeleter(Robolectric.buildActivity(Activity.class).setup().get());
        // The listener records each position it receives, in order.
        deleter.setListener(deleted::add);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** Deletes, checks the dialog shows while the request runs, and waits until it is dismissed. */
    private void deleteAndWait(int replyId, int position) throws InterruptedException {
        deleter.deleteReply(replyId, position);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        awaitDismissal(dialog);
        assertFalse(dialog.isShowing());
    }

    /** Runs the main looper until the dialog is dismissed, for ten seconds at most. */
    public static void awaitDismissal(Dialog dialog) throws InterruptedException {
        // The answer is posted to the main looper from another thread, and Robolectric runs such
        // posts only when the looper is idled. That is why the loop alternates sleeping and
        // idling.
        for (int i = 0; i < 1000 && dialog.isShowing(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void deletingAHeldReplyTellsTheListenerItsPosition() throws Exception {
        server.addReply(42);
        deleteAndWait(42, 3);
        // The listener receives the position passed in, not the reply id.
        assertEquals(List.of(3), deleted);
        assertFalse(server.holds(42));
        assertNull(ShadowToast.getLatestToast());
    }

    @Test
    public void deletingAReplyTheServerLacksShowsItsText() throws Exception {
        deleteAndWait(99, 0);
        // ForumServer answers ret 1 with this text for an id it does not hold.
        assertEquals("reply 99 does not exist", ShadowToast.getTextOfLatestToast());
        assertTrue(deleted.isEmpty());
    }

    @Test
    public void withNoServerTheErrorEndsTheDialogQuietly() throws Exception {
        server.addReply(42);
        // The call cannot connect, so neither a toast nor a position follows.
        server.stop();
        deleteAndWait(42, 1);
        assertTrue(deleted.isEmpty());
        assertNull(ShadowToast.getLatestToast());
    }
}
