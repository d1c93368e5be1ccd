/*
 * Gathers image helpers for thumbnail paths, Fresco-backed views, on-screen sizing and bitmap
 * decoding. decodeSampledBitmap reads an image's bounds, uses computeTargetSize to turn a
 * requested box into an aspect-preserving target, and uses computeSampleSize to pick a
 * power-of-two decode step; it then scales away any remaining excess. getExifRotation and
 * rotateBitmap together turn a decoded bitmap upright. computeViewSize clamps an image's size
 * against fractions of the screen size in AppConstants, and the measure helpers give
 * rotateImageView the view's natural size.
 */
package com.bridanex.forum.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;
import android.media.ExifInterface;
import android.view.View;
import android.widget.ImageView;

import com.easemob.util.EMLog;
import com.easemob.util.PathUtil;
import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.view.SimpleDraweeView;
import com.bridanex.forum.base.AppConstants;

import java.io.IOException;
import java.util.Random;

public class ImageUtils {
    /**
     * Takes the text after the last '/' and prefixes "th" inside PathUtil's image directory, so
     * "/a/b/img.jpg" becomes "<imagePath>/thimg.jpg"; a path without '/' is used whole.
     */
    public static String getThumbPath(String path){
        String thumbPath;
        String name=path.substring(path.lastIndexOf("/")+1,path.length());
        thumbPath= PathUtil.getInstance().getImagePath()+"/"+"th"+name;
        EMLog.d("msg", "thum image path:" + thumbPath);
        return thumbPath;
    }
    public static String escapeHash(String originalUrl) {
        // Percent-encodes '#' so that a literal hash in a file name is not read as the start of a
        // URL fragment.
        return originalUrl.replace("#", "%23");
    }

    public static void showPlaceholderImage(Context context, SimpleDraweeView draweeView, String url) {
        GenericDraweeHierarchy hierarchy = draweeView.getHierarchy();
        Random random = new Random();
        // nextInt(7) picks one of the first seven drawables, index 0 to 6, and the same one serves
        // as both placeholder and failure image.
        Drawable placeholderImage = PlaceholderDrawables.DRAWABLES[random.nextInt(7)];
        hierarchy.setPlaceholderImage(placeholderImage);
        hierarchy.setFailureImage(placeholderImage);
        draweeView.setImageURI(url);
    }


    /**
     * Returns "width#height" in pixels. On a 1080x1920 screen the limits are width 270..720 and
     * height 120..640. Example 1000x2000: the height passes the cap, so width = 640 * 0.5 = 320
     * and height = 320 / 0.5 = 640, giving "320#640". Sizes strictly inside both ranges pass
     * through unchanged.
     */
    public static String computeViewSize(float realWidth, float realHeight) {
        float width, height;
        float wh = 1.0f * realWidth / realHeight;

        int max_width = AppConstants.SCREEN_WIDTH * 2 / 3;
        int max_height = AppConstants.SCREEN_HEIGHT / 3;

        int min_width = AppConstants.SCREEN_WIDTH / 4;
        int min_height = AppConstants.SCREEN_HEIGHT / 16;

        // A height beyond either limit is handled first: the width is derived from the aspect
        // ratio wh and clamped, then the height is recomputed from that width and clamped again,
        // so the ratio can be lost when both limits bind.
        if (realHeight >= max_height) {
            width = max_height * wh;
            if (width > max_width) {
                width = max_width;
            } else if (width < min_width) {
                width = min_width;
            }
            height = width / wh;
            // 再一次判断
            if (height >= max_height) {
                height = max_height;
            } else if (height <= min_height) {
                height = min_height;
            }
        } else if (realHeight <= min_height) {
            width = min_height * wh;
            if (width > max_width) {
                width = max_width;
            } else if (width < min_width) {
                width = min_width;
            }
            height = width / wh;
            // 再一次判断
            if (height >= max_height) {
                height = max_height;
            } else if (height <= min_height) {
                height = min_height;
            }
        } else {
            // The height is already in range, so only the width is checked, and the height follows
            // from the ratio before its own clamp.
            if (realWidth >= max_width) {
                width = max_width;
                height = width / wh;
                if (height > max_height) {
                    height = max_height;
                } else if (height < min_height) {
                    height = min_height;
                }
            } else if (realWidth <= min_width) {
                width = min_width;
                height = width / wh;
                if (height > max_height) {
                    height = max_height;
                } else if (height < min_height) {
                    height = min_height;
                }
            } else {
                width = realWidth;
                height = realHeight;
            }
        }
        return (int) width + "#" + (int) height;
    }
    public static Bitmap decodeSampledBitmap(String path, int reqWidth, int reqHeight) {
        BitmapFactory.Options options = new BitmapFactory.Options();

        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);

        // Raw height and width of image
        final int width = options.outWidth;
        final int height = options.outHeight;

        // Example: a 200x0 request for a 1000x500 image gives a 200x100 target, with the zero side
        // derived from the aspect ratio.
        int targetWidth = computeTargetSize(reqWidth, reqHeight, width, height);
        int targetHeight = computeTargetSize(reqHeight, reqWidth, height, width);

        options.inJustDecodeBounds = false;
        // For that example computeSampleSize returns 4, so the decoder yields 250x125, and
        // createScaledBitmap brings that to exactly 200x100; the sampled bitmap is recycled once
        // it is replaced.
        options.inSampleSize = computeSampleSize(width, height, targetWidth, targetHeight);

        // A failed decode returns null, which skips scaling and is passed on to the caller.
        Bitmap b = BitmapFactory.decodeFile(path, options);
        if (b != null && (b.getWidth() > targetWidth || b.getHeight() > targetHeight)) {
            Bitmap tmp = Bitmap.createScaledBitmap(b, targetWidth, targetHeight, true);
            b.recycle();
            b = tmp;
        }

        return b;
    }
    public static int computeSampleSize(int srcWidth, int srcHeight, int dstWidth, int dstHeight) {

        // Takes the smaller of the two shrink factors and the largest power of two not above it,
        // so the decoded image stays at least as large as the target: ratio 5 gives 4, and any
        // ratio under 2 gives 1.
        double ratio = Math.min((double) srcWidth / dstWidth, (double) srcHeight / dstHeight);

        float n = 1.0f;
        while (n * 2 <= ratio) {
            n *= 2;
        }

        return (int) n;
    }
    /**
     * Returns the size for one axis. If both requests are zero, the original size is kept. A zero
     * request on this axis is derived from the other axis by aspect ratio. When both requests are
     * given, this axis shrinks so the other fits its request: for 1000x500 in a 200x200 box, the
     * height call returns 200 / (1000/500) = 100.
     */
    public static int computeTargetSize(int targetSize, int altSize, int currentSize, int altCurrentSize) {
        if (targetSize == 0 && altSize == 0) {
            return currentSize;
        } else if (targetSize == 0) {
            return (int) ((double) altSize / altCurrentSize * currentSize);
        } else if (altSize != 0) {
            if (targetSize * ((double) altCurrentSize / currentSize) > altSize) {
                return (int) (altSize / ((double) altCurrentSize / currentSize));
            }
        }
        return targetSize;
    }
    /**
     * Maps the EXIF orientation tag to degrees; every other value, mirrored ones included, and an
     * unreadable file give 0.
     */
    public static int getExifRotation(String file) {
        ExifInterface exifInterface;
        try {
            exifInterface = new ExifInterface(file);
            switch (exifInterface.getAttributeInt(
                    ExifInterface.TAG_ORIENTATION,
                    ExifInterface.ORIENTATION_NORMAL)) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    return 90;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    return 180;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    return 270;
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return 0;
    }

    /**
     * On OutOfMemoryError the input comes back unrotated. The input is recycled only when a new
     * bitmap was created, so callers should use only the returned bitmap afterwards.
     */
    public static Bitmap rotateBitmap(Bitmap b, int degree) {
        Matrix matrix = new Matrix();
        matrix.postRotate(degree);
        Bitmap rotateBitmap = null;
        try {
            rotateBitmap = Bitmap.createBitmap(b, 0, 0, b.getWidth(), b.getHeight(), matrix, true);
        } catch (OutOfMemoryError e) {}
        if (rotateBitmap == null) {
            rotateBitmap = b;
        }
        if (b != rotateBitmap) {
            b.recycle();
        }
        return rotateBitmap;
    }


    public static float measureWidth(View view) {
        // UNSPECIFIED on both axes yields the view's natural size, not its laid-out size, and the
        // call also replaces the view's stored measurement.
        view.measure(View.MeasureSpec.makeMeasureSpec(0,
                View.MeasureSpec.UNSPECIFIED), View.MeasureSpec
                .makeMeasureSpec(0,
                        View.MeasureSpec.UNSPECIFIED));
        return view.getMeasuredWidth();
    }

    public static float measureHeight(View view) {
        view.measure(View.MeasureSpec.makeMeasureSpec(0,
                View.MeasureSpec.UNSPECIFIED), View.MeasureSpec
                .makeMeasureSpec(0,
                        View.MeasureSpec.UNSPECIFIED));
        return view.getMeasuredHeight();
    }

    @SuppressLint("NewApi")
    public static void rotateImageView(ImageView imageView, int degrees) {

        Matrix matrix = imageView.getImageMatrix();
        // setRotate discards any transform already in the matrix and leaves a pure rotation about
        // the centre of the view's natural measured size.
        matrix.setRotate(degrees, measureWidth(imageView) / 2f,
                measureHeight(imageView) / 2f);
        imageView.setImageMatrix(matrix);
    }

}
