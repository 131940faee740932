/*
 * Builds the agreement page URL from the downloaded agreement config and opens it in
 * AgreementWebActivity, using the current Activity when there is one.
 */
package com.calvalio.base.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.base.gsc_agreement_library.AgreementWebActivity;
import com.calvalio.base.GSCBaseConfig;
import com.calvalio.base.GSCBaseSdk;
import com.calvalio.base.model.ConfigAgreementResModel;

/**
 * Opens the agreement page.
 */
public class AgreementUtils {

    /**
     * Starts AgreementWebActivity with the Intent extra "url": the config's agreement_link (its
     * update_tips_link for mode 0, an updated agreement) with type (0 user agreement, 1 start
     * agreement) and mode (0 updated, 1 not yet agreed, 5 first start) added as query params.
     */
    public static void openAgreement(int type, int mode) {
        ConfigAgreementResModel config = GSCBaseConfig.getInstance().agreementResModel;
        // A missing config gives "". For mode 0 the update link wins when present; otherwise, and
        // for every other mode, agreement_link is used.
        String link = config == null ? "" : (mode == 0 && config.update_tips_link != null ? config.update_tips_link : config.agreement_link);
        if (link == null) {
            link = "";
        }
        // Picks the separator by whether a query already exists. A link without "?" with type 1
        // and mode 5 gets "?type=1&mode=5"; one that has "?" gets "&type=1&mode=5".
        String url = link + (link.contains("?") ? "&" : "?") + "type=" + type + "&mode=" + mode;
        Activity activity = GSCBaseSdk.getCurrentActivity();
        Context context = activity != null ? activity : GSCBaseSdk.getContext();
        Intent intent = new Intent(context, AgreementWebActivity.class).putExtra("url", url);
        if (activity == null) {
            // Starting an Activity from a non-Activity context needs FLAG_ACTIVITY_NEW_TASK; with
            // an Activity, the page joins its task.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
