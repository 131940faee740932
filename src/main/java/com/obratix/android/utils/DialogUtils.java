/*
 * Keeps at most one ProgressDialog in a static field: show dismisses any current dialog before
 * opening a new one, so repeated calls never stack dialogs.
 */
package com.obratix.android.utils;

import android.app.ProgressDialog;
import android.content.Context;

/**
 * The one progress dialog of the payment screens.
 */
public class DialogUtils {
    private static ProgressDialog dialog;

    public static void show(Context context, String title, String message, boolean indeterminate, boolean cancelable) {
        dismiss();
        dialog = ProgressDialog.show(context, title, message, indeterminate, cancelable);
    }

    public static void dismiss() {
        if (dialog != null) {
            try {
                dialog.dismiss();
            } catch (Exception e) {
                LogUtils.printExceptionStackTrace(e);
            }
            // Cleared even when dismiss threw, so a dialog whose window is already gone is not
            // dismissed again.
            dialog = null;
        }
    }
}
