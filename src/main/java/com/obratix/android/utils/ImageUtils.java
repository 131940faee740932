/*
 * Sets a bitmap on an ImageView, doing nothing when either is null, e.g. when a download produced
 * no bitmap.
 */
package com.obratix.android.utils;

import android.graphics.Bitmap;
import android.widget.ImageView;

/**
 * Puts a downloaded image on its view.
 */
public class ImageUtils {
    public static void setBitmap(ImageView imageView, Bitmap bitmap) {
        if (imageView != null && bitmap != null) {
            imageView.setImageBitmap(bitmap);
        }
    }
}
