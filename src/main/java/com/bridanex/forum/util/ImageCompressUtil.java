package com.bridanex.forum.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;

import com.bridanex.forum.base.AppConstants;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

@SuppressWarnings("ResultOfMethodCallIgnored")
public class ImageCompressUtil {

    /**
     * @param imgPath 图片路径
     * @param size    压缩的图片大小，单位kb
     * @param scale   压缩质量，0~1 的小数
     * @param type    压缩方式：1 时强制压缩并按宽高计算压缩比例
     * @return 压缩后的图片路径，无需压缩或压缩失败时返回原路径
     */
    public static String compressImage(String imgPath, int size, String scale, int type) {
        String tempPath;
        File file;
        if (imgPath.startsWith("file://")) {
            imgPath = imgPath.replace("file://", "");
        }

        // type 1 forces processing even for GIFs and long images that isCompressNeeded rejects.
        if (isCompressNeeded(imgPath) || type == 1) {
            // The name is the current time in milliseconds plus the suffix from getImageSuffix,
            // for example TEMP_DIR + "<millis>.jpg".
            tempPath = AppConstants.TEMP_DIR + System.currentTimeMillis() + getImageSuffix(imgPath);
            file = new File(tempPath);
            LogUtils.logVerbose("ImageCompressUtil", "tempFile===>" + file.toString());
            File tempDir = new File(AppConstants.TEMP_DIR);
            LogUtils.logVerbose("ImageCompressUtil", "tempDir===>" + tempDir.toString());
            if (!tempDir.exists()) {
                tempDir.mkdirs();
            }
            if (!file.exists()) {
                try {
                    file.createNewFile();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            SettingsUtils.clearDirectory(AppConstants.TEMP_DIR);
            try {
                compressImageTo(imgPath, tempPath, size, scale, type);
            } catch (OutOfMemoryError e) {
                e.printStackTrace();
                return imgPath;
            }
            file = new File(tempPath);
            // compressImageTo swallows its own errors, so a temp file of length 0 is the only
            // failure signal; in that case the original path is returned.
            if (file.length() > 0) {
                LogUtils.logVerbose("ImageCompressUtil", "tempPtah==>" + tempPath);
                return tempPath;
            } else {
                LogUtils.logVerbose("ImageCompressUtil", "file==>" + imgPath);
                return imgPath;
            }
        } else {
            LogUtils.logVerbose("长图Gif", "不需要压缩");
            return imgPath;
        }
    }


    /**
     * 将图片文件压缩到指定大小的文件
     */
    public static void compressImageTo(String srcPath, String desPath, int maxSize, String scale, int compressType) {
        int quality;

        try {
            // scale is a decimal string: "0.8" gives quality 80, and an unparsable string falls
            // back to 60.
            quality = (int) (Double.valueOf(scale) * 100);
        } catch (NumberFormatException e1) {
            e1.printStackTrace();
            quality = 60;
        }

        File image_file = new File(srcPath);
        if (null == image_file || !image_file.exists())
            return;//无文件不压缩
        try {
            Matrix matrix = new Matrix();
            boolean needMatrix = false;
            ExifInterface exifInterface = new ExifInterface(image_file
                    .getAbsolutePath());
            // Only the 90, 180 and 270 rotation tags are handled; mirrored and other orientations
            // leave the matrix at identity and needMatrix false.
            switch (exifInterface.getAttributeInt(
                    ExifInterface.TAG_ORIENTATION,
                    ExifInterface.ORIENTATION_NORMAL)) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    matrix.postRotate(90);
                    needMatrix = true;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    matrix.postRotate(180);
                    needMatrix = true;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    matrix.postRotate(270);
                    needMatrix = true;

                    break;
                default:
                    break;
            }

            long fileSize = image_file.length();
            // maxSize is in kilobytes, so 100 gives a byte limit of 102400.
            long fileMaxSize = maxSize * 1024;
            //using BitmapFactory.Options with inJustDecodeBounds  for efficient to decode bitmap.
            BitmapFactory.Options options = new BitmapFactory.Options();
            // Bounds-only decode: no pixels are allocated, and outWidth/outHeight receive the raw
            // size.
            options.inJustDecodeBounds = true;
            Bitmap resizeBitmap;
            BitmapFactory.decodeFile(srcPath, options); //The Bitmap object is null
            float height = options.outHeight;
            float width = options.outWidth;
            //本地编辑图片先统一压缩一下大小
            if (fileSize >= fileMaxSize || height >= 1024 || width >= 750) {

                // By default the ratio is the square root of the byte ratio, because area grows
                // with the square of the side: a 400 KB file with maxSize 100 gives sqrt(4) = 2,
                // which halves each side.
                double ratio = Math.sqrt((float) fileSize / fileMaxSize);
                // compressType 1 instead divides the longer side by its limit, 750 for a landscape
                // width or 1024 for a portrait height. Square images, and sides already within the
                // limit, keep the byte-based ratio.
                if (compressType == 1) {
                    if (height < width) {
                        if (width > 750) {
                            ratio = width / 750;
                        } else {
                            ratio = Math.sqrt((float) fileSize / fileMaxSize);
                        }
                    } else if (width < height) {
                        if (height > 1024) {
                            ratio = height / 1024;
                        } else {
                            ratio = Math.sqrt((float) fileSize / fileMaxSize);
                        }
                    } else {
                        ratio = Math.sqrt((float) fileSize / fileMaxSize);
                    }
                }
                // outHeight/outWidth serve here only as scratch for the predicted size; the real
                // decode below overwrites them and reads inSampleSize instead.
                options.outHeight = (int) (height / ratio);
                options.outWidth = (int) (width / ratio);


                LogUtils.logJson("lalala:options.outHeight=" + options.outHeight + "  options.outwidth=" + options.outWidth);

                // If the predicted short side would fall below 750, the ratio is recomputed so
                // that side is exactly 750. Example, type 1, 3000x2000: ratio 3000/750 = 4
                // predicts 750x500; since 500 < 750, the ratio becomes 2000/750 ≈ 2.67 and the
                // prediction 1125x750.
                if (options.outWidth < 750 || options.outHeight < 750) {
                    if (options.outHeight < options.outWidth) {
                        options.outHeight = 750;
                        ratio = (double) height / options.outHeight;
                        options.outWidth = (int) (width / ratio);
                    } else if (options.outWidth < options.outHeight) {
                        options.outWidth = 750;
                        ratio = (double) width / options.outWidth;
                        options.outHeight = (int) (height / ratio);
                    } else {
                        options.outWidth = 750;
                        options.outHeight = 750;
                        ratio = (double) width / (double) options.outWidth;
                    }
                }

                // Adding 1 and truncating rounds the ratio up to an integer, so 2.67 gives 3.
                // BitmapFactory then rounds inSampleSize down to a power of two, so 3000x2000
                // decodes at sample 2 as 1500x1000.
                options.inSampleSize = (int) (ratio + 1);
                options.inJustDecodeBounds = false;
                resizeBitmap = BitmapFactory.decodeFile(srcPath, options);
                LogUtils.logJson("ycc bitmap width:" + resizeBitmap.getWidth() + "bitmap height:" + resizeBitmap.getHeight());
                // Fits the decoded bitmap into a 750x1024 box by the larger of the two overshoots,
                // measured on the unrotated bitmap and added after any EXIF rotation in the same
                // matrix. Continuing the example, 1500/750 = 2 beats 1000/1024 ≈ 0.98, so the
                // scale is 0.5 and the output is 750x500.
                if (resizeBitmap.getWidth() >= 750 || resizeBitmap.getHeight() >= 1024) {
                    float widthScale = (float) resizeBitmap.getWidth() / 750;
                    float heightScale = (float) resizeBitmap.getHeight() / 1024;
                    if (widthScale < heightScale) {
                        matrix.postScale(1 / heightScale, 1 / heightScale);
                        LogUtils.logJson("matrix scale:" + 1 / heightScale);
                    } else {
                        matrix.postScale(1 / widthScale, 1 / widthScale);
                        LogUtils.logJson("matrix scale:" + 1 / widthScale);
                    }
                }
                try {
                    // Applies rotation and scaling in one pass; if createBitmap throws, the
                    // sampled but unscaled bitmap is kept.
                    resizeBitmap = Bitmap.createBitmap(resizeBitmap, 0, 0,
                            resizeBitmap.getWidth(),
                            resizeBitmap.getHeight(), matrix, true);
                    LogUtils.logJson("ycc bitmap width:" + resizeBitmap.getWidth() + "bitmap height:" + resizeBitmap.getHeight());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {//图片较小，无需缩放
                // Small images are decoded at full size and rotated only when EXIF requires it.
                resizeBitmap = BitmapFactory.decodeFile(srcPath);
                if (needMatrix) {//按exif方向旋转

                    try {
                        resizeBitmap = Bitmap.createBitmap(resizeBitmap, 0,
                                0, resizeBitmap.getWidth(),
                                resizeBitmap.getHeight(), matrix, true);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
            try (FileOutputStream fos = new FileOutputStream(new File(desPath))) {

                // Any ".png" in desPath selects PNG, which ignores quality; every other path is
                // written as JPEG at the parsed quality.
                if (desPath.contains(".png")) {

                    resizeBitmap.compress(Bitmap.CompressFormat.PNG, quality, fos);
                } else {

                    resizeBitmap.compress(Bitmap.CompressFormat.JPEG, quality, fos);
                }
            }
            //回收图片，防止oom
            if (!resizeBitmap.isRecycled()) {
                // Recycled only after the stream is closed, because compress has to finish reading
                // the pixels first.
                resizeBitmap.recycle();
            }
        } catch (IOException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns false for paths ending in ".gif" (case-sensitive) and for long images whose integer
     * aspect ratio reaches 8: 4000x400 gives 10 and is skipped, while 2000x300 gives 6 and is
     * compressed. A zero dimension from an undecodable file makes the integer division throw, and
     * the catch answers true.
     */
    private static boolean isCompressNeeded(String filePath) {
        try {
            if (filePath.endsWith(".gif")) {
                return false;
            }
            LogUtils.logVerbose("hasCompressImage", "file==>" + filePath);
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            //解析图片真实高度
            Bitmap bit = BitmapFactory.decodeFile(filePath,
                    options);
            int width = options.outWidth;
            int height = options.outHeight;
            //回收图片，防止oom
            if (bit != null && !bit.isRecycled()) {
                bit.recycle();
            }
            //宽高比小于8的图片需要压缩，长图不压缩
            if ((width / height) < 8 && (height / width) < 8) {
                return true;
            } else {
                return false;
            }
        } catch (Exception e) {
            e.printStackTrace();
            return true;
        }
    }

    public static String getImageSuffix(String imgPath) {
        // Matches ".png" anywhere in the path, so "a.png.jpg" yields ".png"; everything else, GIF
        // included, becomes ".jpg".
        if (imgPath.contains(".png")) {
            return ".png";
        } else {
            return ".jpg";
        }
    }
}
