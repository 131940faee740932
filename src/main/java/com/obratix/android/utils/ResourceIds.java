/*
 * Resolves the SDK's layouts and view ids by name at runtime and caches them in static ints,
 * because they are looked up in the host package instead of coming from compile-time constants.
 * load must run before any screen inflates one of these layouts or finds one of these views; until
 * then every field is 0.
 */
package com.obratix.android.utils;

import android.content.Context;

/**
 * Layout and view ids of the payment screens, found by name when the SDK is created.
 */
public class ResourceIds {
    public static class layout {
        public static int activityPrePay;
        public static int activityNotice;
    }

    public static class id {
        public static int prePayTitle;
        public static int prePayContent;
        public static int prePayError;
        public static int prePayErrorConfirm;
        public static int backButton;
        public static int footer;
        public static int dialog;
        public static int titleText;
        public static int noticeLayout;
        public static int noticeText;
        public static int noticeImage;
        public static int noticeConfirm;
    }

    /**
     * Call with any Context of the host app; calling again simply repeats every lookup and
     * overwrites the same fields.
     */
    public static void load(Context context) {
        layout.activityPrePay = ResourceLookup.getLayout(context, "obratix_activity_pre_pay");
        layout.activityNotice = ResourceLookup.getLayout(context, "obratix_activity_notice");
        id.prePayTitle = ResourceLookup.getId(context, "obratix_prePayTitle");
        id.prePayContent = ResourceLookup.getId(context, "obratix_prePayContent");
        id.prePayError = ResourceLookup.getId(context, "obratix_prePayError");
        id.prePayErrorConfirm = ResourceLookup.getId(context, "obratix_prePayErrorConfirm");
        id.backButton = ResourceLookup.getId(context, "obratix_backButton");
        id.footer = ResourceLookup.getId(context, "obratix_footer");
        id.dialog = ResourceLookup.getId(context, "obratix_dialog");
        id.titleText = ResourceLookup.getId(context, "obratix_titleText");
        id.noticeLayout = ResourceLookup.getId(context, "obratix_noticeLayout");
        id.noticeText = ResourceLookup.getId(context, "obratix_noticeText");
        id.noticeImage = ResourceLookup.getId(context, "obratix_noticeImage");
        id.noticeConfirm = ResourceLookup.getId(context, "obratix_noticeConfirm");
    }
}
