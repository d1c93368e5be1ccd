/*
 * Checks ImageUtils. It covers fitting a picture's size to the screen, choosing sample and target
 * sizes, reading EXIF rotation and applying it to bitmaps and image views, forming thumbnail paths
 * and escaping hashes, and setting up a placeholder Fresco load.
 */
package com.bridanex.forum.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.os.Environment;
import android.widget.ImageView;

import com.bridanex.forum.MyApplication;
import com.bridanex.forum.base.AppConstants;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.view.SimpleDraweeView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ImageUtilsTest {

    @Test
    public void computeViewSizeKeepsSizesInsideTheBoundsAndClampsOthers() {
        // 100x100 fits the bounds and comes back unchanged as width#height.
        assertEquals("100#100", ImageUtils.computeViewSize(100, 100));
        // Too wide: the width stops at 2/3 of the screen, the height can't go below 1/16.
        assertEquals(AppConstants.SCREEN_WIDTH * 2 / 3 + "#" + AppConstants.SCREEN_HEIGHT / 16,
                ImageUtils.computeViewSize(1000, 100));
    }

    @Test
    public void decodeSampledBitmapFitsTheRequestAndKeepsTheRatio() {
        // 400x300 asked into 100x100 comes back 100x75, keeping its 4:3 ratio.
        Bitmap bitmap = ImageUtils.decodeSampledBitmap(TestPictures.jpeg("sampled.jpg", 400, 300), 100, 100);
        assertEquals(100, bitmap.getWidth());
        assertEquals(75, bitmap.getHeight());
        // With no requested size, the target is the picture's own width, 40. A height of 600 alone
        // gives 800, matching 600 × 4000 / 3000 by the picture's ratio. An 800 by 600 request also
        // gives 800.
        assertEquals(2, ImageUtils.computeSampleSize(4000, 3000, 1000, 1000));
        assertEquals(40, ImageUtils.computeTargetSize(0, 0, 40, 30));
        assertEquals(800, ImageUtils.computeTargetSize(0, 600, 4000, 3000));
        assertEquals(800, ImageUtils.computeTargetSize(800, 600, 4000, 3000));
    }

    @Test
    public void exifRotationIsReadAndApplied() throws Exception {
        assertEquals(180, ImageUtils.getExifRotation(
                TestPictures.rotatedJpeg("upside.jpg", 40, 20, ExifInterface.ORIENTATION_ROTATE_180)));
        assertEquals(0, ImageUtils.getExifRotation(TestPictures.jpeg("plain.jpg", 40, 20)));

        // A quarter turn swaps the sides: 40x20 becomes 20x40.
        Bitmap turned = ImageUtils.rotateBitmap(Bitmap.createBitmap(40, 20, Bitmap.Config.ARGB_8888), 90);
        assertEquals(20, turned.getWidth());
        assertEquals(40, turned.getHeight());

        ImageView imageView = new ImageView(MyApplication.getInstance());
        imageView.setScaleType(ImageView.ScaleType.MATRIX);
        imageView.setImageBitmap(Bitmap.createBitmap(40, 20, Bitmap.Config.ARGB_8888));
        imageView.layout(0, 0, 40, 20);
        // A 90 degree rotation puts sin 90 = 1 in MSKEW_Y and -sin 90 = -1 in MSKEW_X.
        ImageUtils.rotateImageView(imageView, 90);
        float[] values = new float[9];
        imageView.getImageMatrix().getValues(values);
        assertEquals(1f, values[Matrix.MSKEW_Y], 1e-4f);
        assertEquals(-1f, values[Matrix.MSKEW_X], 1e-4f);
    }

    @Test
    public void thumbPathIsInTheChatImageFolderAndHashesAreEscaped() {
        // The thumbnail keeps the file name with a th prefix and sits in the chat image folder on
        // external storage.
        assertEquals(Environment.getExternalStorageDirectory() + "/chat/image/thpic.jpg",
                ImageUtils.getThumbPath("/sdcard/pictures/pic.jpg"));
        // # becomes %23, so it is not read as the start of a URL fragment.
        assertEquals("http://host/a%23b.jpg", ImageUtils.escapeHash("http://host/a#b.jpg"));
    }

    @Test
    public void showPlaceholderImageSetsAPlaceholderAndLoadsTheUri() {
        SimpleDraweeView view = new SimpleDraweeView(MyApplication.getInstance());
        String url = "http://host/picture.jpg";
        ImageUtils.showPlaceholderImage(MyApplication.getInstance(), view, url);
        assertTrue(view.getHierarchy().hasPlaceholderImage());
        // isSameImageRequest compares only the request, so a fresh controller for the same URI
        // serves as the reference.
        assertTrue(view.getController().isSameImageRequest(Fresco.newDraweeControllerBuilder().setUri(url).build()));
    }
}
