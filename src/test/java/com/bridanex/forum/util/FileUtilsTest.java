/*
 * Checks FileUtils. It covers where saved text, multi-image files and video files go with storage
 * mounted or not, existence checks and deletes on single files and whole trees, and that
 * saveBitmap writes a JPEG of the bitmap's size. Tests that need both storage states check the
 * unmounted one first, then mark storage mounted.
 */
package com.bridanex.forum.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;

import com.bridanex.forum.MyApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class FileUtilsTest {

    @Test
    public void saveFailedStringWritesTheTextOnlyWhenMounted() throws Exception {
        // Storage is not mounted yet, so nothing is written and null comes back.
        assertNull(FileUtils.saveFailedString("lost post"));
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        File saved = FileUtils.saveFailedString("lost post");
        assertEquals(FileUtils.getFailedStringDir(), saved.getParent());
        assertEquals("lost post", new String(Files.readAllBytes(saved.toPath())));
    }

    @Test
    public void createMultiImageFileUsesDcimWhenMountedElseTheCache() {
        File cached = FileUtils.createMultiImageFile(MyApplication.getInstance());
        assertEquals(MyApplication.getInstance().getCacheDir(), cached.getParentFile());
        // Only the shape of the name is checked, not its digits.
        assertTrue(cached.getName().matches("multi_image_\\d{8}_\\d{6}\\.jpg"));
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        File dcim = FileUtils.createMultiImageFile(MyApplication.getInstance());
        assertEquals(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM),
                dcim.getParentFile());
    }

    @Test
    public void videoPathsLieUnderTheCacheAndTheCoverFolder() {
        // This is read while storage is unmounted, so the video cache lies under the app's cache
        // directory either way.
        assertEquals(MyApplication.getInstance().getCacheDir() + "/videoCache/", FileUtils.getVideoCacheDir());
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        String cover = FileUtils.getVideoCoverPath("/movies/clip.mp4");
        // The cover keeps the video's base name with a .jpg suffix: /movies/clip.mp4 becomes
        // videoCover/clip.jpg under SD_CARD_PATH/video.
        assertEquals(FileUtils.SD_CARD_PATH + "/video/videoCover/clip.jpg", cover);
        // Asking for the path also creates its folder.
        assertTrue(new File(cover).getParentFile().isDirectory());
    }

    @Test
    public void housekeepingChecksAndDeletesFilesAndTrees() throws Exception {
        // A null path counts as absent instead of throwing.
        assertFalse(FileUtils.fileExists(null));
        File dir = MyApplication.getInstance().getFilesDir();
        File single = new File(dir, "single.txt");
        single.createNewFile();
        assertTrue(FileUtils.fileExists(single.getPath()));
        FileUtils.deleteFile(single.getPath());
        assertFalse(single.exists());

        File tree = new File(dir, "tree");
        new File(tree, "a/b").mkdirs();
        new File(tree, "a/b/leaf.txt").createNewFile();
        new File(tree, "top.txt").createNewFile();
        // The tree holds a nested folder with a file in it, so a plain File.delete would fail on
        // the non-empty folders.
        FileUtils.deleteRecursive(tree);
        assertFalse(tree.exists());
    }

    @Test
    public void saveBitmapWritesAJpegOfTheBitmapsSize() {
        File file = new File(MyApplication.getInstance().getFilesDir(), "saved.jpg");
        FileUtils.saveBitmap(Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888), file.getPath());
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        // inJustDecodeBounds reads only the header, so the size and MIME type come back without
        // decoding pixels.
        BitmapFactory.decodeFile(file.getPath(), options);
        assertEquals(64, options.outWidth);
        assertEquals(48, options.outHeight);
        assertEquals("image/jpeg", options.outMimeType);
    }
}
