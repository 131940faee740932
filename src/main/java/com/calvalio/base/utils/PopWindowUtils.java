/*
 * Holds the callback that pop-up list rows use to report a clicked position.
 */
package com.calvalio.base.utils;

/**
 * Pop-up list helpers: the listener that a list row's action reports its position to.
 */
public class PopWindowUtils {

    public interface OnClickListener {
        void click(int position);
    }
}
