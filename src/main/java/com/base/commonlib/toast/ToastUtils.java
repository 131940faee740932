/*
 * Builds and shows toasts whose view is a TextView with a rounded, coloured background, taking its
 * look from static fields shared by all calls. init stores a context and returns a Config; its
 * setters collect options and apply copies them into those static fields, which every later
 * getToast reads. The showToast overloads store the given context (or reuse the stored one), build
 * through getToast and show only when a toast comes back. With queueing turned off, each newly
 * built toast cancels the one built before it, so only the latest stays on screen.
 */
package com.base.commonlib.toast;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.widget.TextView;
import android.widget.Toast;

/**
 * @ClassName ToastUtils
 * @Description 消息提示工具类
 */
public class ToastUtils {
    public static Context mContext;
    public static ToastStyle mToastStyle = ToastStyle.DEFAULT;
    public static float cornerRadius = 15;
    public static float textSize = 12;
    public static int paddingTop = 20;
    public static int paddingBottom = 20;
    public static int paddingLeft = 20;
    public static int paddingRight = 20;
    public static Toast lastToast = null;
    public static boolean allowQueue = true;


    public static void showToast(CharSequence text) {
        showToast(text, Toast.LENGTH_LONG);
    }

    public static void showToast(Context mContext, CharSequence text) {
        showToast(mContext, text, Toast.LENGTH_LONG);
    }

    public static void showToast(Context mContext, ToastStyle style, CharSequence text, int duration) {
        ToastUtils.mContext = mContext;
        Toast toast = getToast(style, text, duration);
        if (toast != null) {
            toast.show();
        }
    }

    public static Toast getToast(CharSequence text, int duration) {
        return getToast(mToastStyle, text, duration);
    }

    public static Toast getToast(ToastStyle style, CharSequence text, int duration) {
        // Returns null when no context has been stored or the text is null or empty, so every
        // caller checks for null before showing.
        if (mContext == null || TextUtils.isEmpty(text)) return null;
        Toast toast = new Toast(mContext);
        TextView tv = new TextView(mContext);
        // Padding and corner radius are used as raw pixels, while the text size below is in sp and
        // scales with the user's font setting.
        tv.setPadding(paddingLeft, paddingTop, paddingRight, paddingBottom);
        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(style.getBackgroundColor());
        drawable.setCornerRadius(cornerRadius);
        tv.setBackground(drawable);
        tv.setText(text);
        tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);
        tv.setTextColor(style.getTextColor());
        toast.setView(tv);
        toast.setGravity(style.getGravity(), 0, 0);
        toast.setDuration(duration);
        // lastToast is only tracked while queueing is off, so turning it off later cancels only
        // toasts built after that point; the cancel happens at build time, even if the returned
        // toast is never shown.
        if (!allowQueue) {
            if (lastToast != null) {
                lastToast.cancel();
            }
            lastToast = toast;
        }
        return toast;
    }

    public static Config init(Context mContext) {
        ToastUtils.mContext = mContext;
        return new Config();
    }

    public static void showToast(CharSequence text, int duration) {
        showToast(mContext, text, duration);
    }

    public static void showToast(Context mContext, CharSequence text, int duration) {
        ToastUtils.mContext = mContext;
        Toast toast = getToast(text, duration);
        if (toast != null) {
            toast.show();
        }
    }

    /**
     * Collects options in its own fields and changes nothing shared until apply is called; the
     * private constructor means it is only obtained through init.
     */
    public static class Config {
        /**
         * Needed because 0 is a valid padding, so the padding values alone cannot tell whether
         * setPadding was called.
         */
        public boolean setPadding = false;
        public boolean allowQueue = true;
        public float radius;
        public float textSize;
        public int paddingTop;
        public int paddingBottom;
        public int paddingLeft;
        public int paddingRight;
        public int gravity;
        public int bgColor;
        public int textColor;
        public ToastStyle style;

        private Config() {
        }

        public Config setAllowQueue(boolean allowQueue) {
            this.allowQueue = allowQueue;
            return this;
        }

        public Config setStyle(ToastStyle style) {
            this.style = style;
            return this;
        }

        public Config setBgColor(int bgColor) {
            this.bgColor = bgColor;
            return this;
        }

        public Config setTextColor(int textColor) {
            this.textColor = textColor;
            return this;
        }

        public Config setCornerRadius(float radius) {
            this.radius = radius;
            return this;
        }

        public Config setTextSize(float textSize) {
            this.textSize = textSize;
            return this;
        }

        public Config setPadding(int paddingTop, int paddingBottom, int paddingLeft, int paddingRight) {
            this.paddingTop = paddingTop;
            this.paddingBottom = paddingBottom;
            this.paddingLeft = paddingLeft;
            this.paddingRight = paddingRight;
            this.setPadding = true;
            return this;
        }

        public Config setGravity(int gravity) {
            this.gravity = gravity;
            return this;
        }

        public void apply() {
            // Always copied; the field defaults to true, so calling apply without setAllowQueue
            // turns queueing back on.
            ToastUtils.allowQueue = allowQueue;
            if (setPadding) {
                ToastUtils.paddingBottom = paddingBottom;
                ToastUtils.paddingTop = paddingTop;
                ToastUtils.paddingLeft = paddingLeft;
                ToastUtils.paddingRight = paddingRight;
            }
            // A radius or text size of 0 or less counts as unset and keeps the current value.
            if (radius > 0) {
                ToastUtils.cornerRadius = radius;
            }
            if (textSize > 0) {
                ToastUtils.textSize = textSize;
            }

            // An explicit style wins, and any bgColor, textColor or gravity set on this Config is
            // then ignored.
            if (style != null) {
                mToastStyle = style;
            } else {
                // A value of 0 counts as unset and falls back to DEFAULT; for example, setting
                // only setBgColor gives the new background with DEFAULT's text colour and gravity.
                mToastStyle = new ToastStyle(
                        (bgColor != 0) ? bgColor : ToastStyle.DEFAULT.getBackgroundColor(),
                        (textColor != 0) ? textColor : ToastStyle.DEFAULT.getTextColor(),
                        (gravity != 0) ? gravity : ToastStyle.DEFAULT.getGravity()
                );
            }
        }
    }
}
