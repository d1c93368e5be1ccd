/*
 * Stand-in for the chat SDK's PathUtil (the SDK is not served): only what ImageUtils calls.
 */
package com.easemob.util;

import android.os.Environment;

import java.io.File;

public class PathUtil {
    private static final PathUtil INSTANCE = new PathUtil();

    public static PathUtil getInstance() {
        return INSTANCE;
    }

    /**
     * The folder on external storage where chat images are kept.
     */
    public File getImagePath() {
        return new File(Environment.getExternalStorageDirectory(), "chat" + File.separator + "image");
    }
}
