/*
 * Immutable value of three ints describing a toast's look: ARGB colours and a gravity from
 * android.view.Gravity.
 */
package com.base.commonlib.toast;

import android.view.Gravity;

/**
 * Look of a toast: background colour, text colour and gravity.
 */
public class ToastStyle {
    /**
     * Dark translucent background, white text, centred.
     */
    public static final ToastStyle DEFAULT = new ToastStyle(0xCC000000, 0xFFFFFFFF, Gravity.CENTER);

    public final int backgroundColor;
    public final int textColor;
    public final int gravity;

    /**
     * No check is made on the values; any int is accepted.
     */
    public ToastStyle(int backgroundColor, int textColor, int gravity) {
        this.backgroundColor = backgroundColor;
        this.textColor = textColor;
        this.gravity = gravity;
    }

    /**
     * The getters return the same values as the public final fields.
     */
    public int getBackgroundColor() {
        return backgroundColor;
    }

    public int getTextColor() {
        return textColor;
    }

    public int getGravity() {
        return gravity;
    }
}
