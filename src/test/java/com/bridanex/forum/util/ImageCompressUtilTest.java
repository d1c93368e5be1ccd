/*
 * Checks ImageCompressUtil.compressImage on pictures drawn by TestPictures. A large JPEG is shrunk
 * into TEMP_DIR. GIFs and long pictures come back unchanged unless type 1 is passed. PNG names
 * stay PNG, and an EXIF rotation of 90 is applied to the pixels.
 */
package com.bridanex.forum.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.BitmapFactory;
import android.media.ExifInterface;

import com.bridanex.forum.base.AppConstants;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class ImageCompressUtilTest {

    @Test
    public void largeJpegComesBackSmallerInTheTempDir() {
        String source = TestPictures.jpeg("large.jpg", 1600, 1200);
        String compressed = ImageCompressUtil.compressImage("file://" + source, 200, "0.6", 0);
        assertNotEquals(source, compressed);
        assertTrue(compressed.startsWith(AppConstants.TEMP_DIR) && compressed.endsWith(".jpg"));
        BitmapFactory.Options size = TestPictures.bounds(compressed);
        // 1600x1200 must land inside 750 by 1024, whatever exact scale the compressor picks.
        assertTrue(size.outWidth <= 750 && size.outHeight <= 1024);
        assertTrue(new File(compressed).length() < new File(source).length());
    }

    @Test
    public void gifAndLongPicturesStayUnlessTypeOneForcesThem() {
        // No file exists at this path, yet it comes back as given.
        assertEquals("/pictures/anim.gif", ImageCompressUtil.compressImage("/pictures/anim.gif", 200, "0.6", 0));
        // 800x100 is eight times wider than tall; with type 0 it is returned as it is.
        String longPicture = TestPictures.jpeg("long.jpg", 800, 100);
        assertEquals(longPicture, ImageCompressUtil.compressImage(longPicture, 200, "0.6", 0));
        String forced = ImageCompressUtil.compressImage(longPicture, 200, "0.6", 1);
        assertTrue(forced.startsWith(AppConstants.TEMP_DIR));
        assertTrue(TestPictures.bounds(forced).outWidth <= 750);
    }

    @Test
    public void pngStaysPng() {
        assertEquals(".png", ImageCompressUtil.getImageSuffix("/pictures/shot.png"));
        assertEquals(".jpg", ImageCompressUtil.getImageSuffix("/pictures/shot.jpeg"));
        // The file holds JPEG data under a .png name, so the output format follows the name, not
        // the content.
        String compressed = ImageCompressUtil.compressImage(TestPictures.jpeg("shot.png", 300, 200), 200, "0.6", 0);
        assertTrue(compressed.endsWith(".png"));
        assertEquals("image/png", TestPictures.bounds(compressed).outMimeType);
    }

    @Test
    public void exifRotationNinetyTurnsThePicture() throws Exception {
        String source = TestPictures.rotatedJpeg("turned.jpg", 400, 200, ExifInterface.ORIENTATION_ROTATE_90);
        BitmapFactory.Options size = TestPictures.bounds(ImageCompressUtil.compressImage(source, 200, "0.6", 0));
        // A 400x200 picture tagged ROTATE_90 comes back 200 wide and 400 high.
        assertEquals(200, size.outWidth);
        assertEquals(400, size.outHeight);
    }
}
