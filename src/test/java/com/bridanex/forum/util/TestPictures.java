/*
 * Draws solid-colour bitmaps into the app's files directory as JPEGs through FileUtils.saveBitmap.
 * It can tag them with an EXIF orientation, and it reads back a file's size and type without
 * decoding pixels.
 */
package com.bridanex.forum.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.media.ExifInterface;

import com.bridanex.forum.MyApplication;

import java.io.File;
import java.io.IOException;

/**
 * Pictures that the tests draw and save themselves.
 */
public class TestPictures {

    public static String jpeg(String name, int width, int height) {
        String path = new File(MyApplication.getInstance().getFilesDir(), name).getPath();
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.rgb(30, 120, 200));
        FileUtils.saveBitmap(bitmap, path);
        return path;
    }

    static String rotatedJpeg(String name, int width, int height, int orientation) throws IOException {
        String path = jpeg(name, width, height);
        ExifInterface exif = new ExifInterface(path);
        // Only the tag changes; the pixels stay width by height, so code that honours the tag must
        // turn the picture itself.
        exif.setAttribute(ExifInterface.TAG_ORIENTATION, String.valueOf(orientation));
        exif.saveAttributes();
        return path;
    }

    static BitmapFactory.Options bounds(String path) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // Only the header is read: outWidth, outHeight and outMimeType are filled in, and no
        // bitmap is returned.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        return options;
    }
}
