/*
 * Process-wide static fields that pass data between screens in place of Intent extras. Values stay
 * until they are overwritten or the process ends, so a reader can see a previous flow's value if
 * no one set it again.
 */
package com.jalvevio.photolabphotoeditorpro.photo.util;

import android.graphics.Bitmap;

import com.jalvevio.photolabphotoeditorpro.photo.R;

import java.io.File;

/**
 * State handed between the screens: the picked photo and its file, set by the start, and the crop
 * result that the crop screens leave for it.
 */
public class AppConstant {

    public static Bitmap startBmp;
    public static File selectedFile;
    public static Bitmap freeCrop;

    /**
     * The frames shown over the photo and, at the same index, the same shapes as masks.
     */
    public static int[] shapeArray = {R.drawable.border_shape1, R.drawable.border_shape2, R.drawable.border_shape3};
    /**
     * Must keep the same length and order as shapeArray, because an index into one is used for the
     * other.
     */
    public static int[] cutShapeArray = {R.drawable.cut_shape1, R.drawable.cut_shape2, R.drawable.cut_shape3};
}
