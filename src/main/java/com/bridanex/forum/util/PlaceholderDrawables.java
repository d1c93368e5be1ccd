package com.bridanex.forum.util;

import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;

/**
 * Plain colours that a picture view shows while its picture loads or when it fails.
 */
public class PlaceholderDrawables {
    /**
     * Seven colours; a caller picking one by index must keep it from 0 to 6, e.g. by a remainder
     * of 7.
     */
    public static final Drawable[] DRAWABLES = {
            new ColorDrawable(0xFFE57373),
            new ColorDrawable(0xFFFFB74D),
            new ColorDrawable(0xFFFFF176),
            new ColorDrawable(0xFF81C784),
            new ColorDrawable(0xFF4FC3F7),
            new ColorDrawable(0xFF7986CB),
            new ColorDrawable(0xFFBA68C8),
    };
}
