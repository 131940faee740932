/*
 * Runs the user-agreement step of the auth flow. For a non-tourist user, with both agreement
 * switches on in GSCBaseConfig, it opens the agreement page when the agreement was updated for
 * that uid or the uid has not yet agreed; otherwise it finishes at once. The page's answer comes
 * back through the "cb_web" callback, which parses the JSON result. Status "0" exits the game,
 * status "1" records agreement for the uid, and every other case finishes.
 */
package com.calvalio.route_service.service;

import android.os.Bundle;
import android.text.TextUtils;

import com.base.commonlib.callback.CallbackManager;
import com.calvalio.base.GSCBaseConfig;
import com.calvalio.base.model.JSResModel;
import com.calvalio.base.service.BaseRouteProcessService;
import com.calvalio.base.service.UserInfoService;
import com.calvalio.base.utils.AgreementUtils;
import com.calvalio.base.utils.UserInfoUtils;

import copy.google.json.JSON;

public class AgreementRouteService extends BaseRouteProcessService {

    public UserInfoService userInfoService;

    @Override
    public String name() {
        return "/auth/agreement";
    }

    @Override
    public void process() {
        if (userInfoService.getUserInfo() == null) {
            notifyInterrupt();
            return;
        }
        // The callback is registered before the page opens so the result can reach this step. A
        // null bundle or an empty bundle_web_value finishes without recording anything.
        CallbackManager.getInstance().registerCallback("cb_web", new CallbackManager.DataCallback() {
            @Override
            public void callback(Bundle bundle) {
                try {
                    if (bundle == null || TextUtils.isEmpty(bundle.getString("bundle_web_value"))) {
                        notifyFinish();
                        return;
                    }
                    String json = bundle.getString("bundle_web_value");
                    JSResModel model = new JSON().fromJson(json, JSResModel.class);
                    if (TextUtils.equals(model.status, "0")) {
                        UserInfoUtils.trackData("sdk_offline");
                        notifyInterrupt();
                        UserInfoUtils.callback2GameExit();
                        return;
                    }
                    if (TextUtils.equals(model.status, "1")) {
                        GSCBaseConfig.getInstance().setUserAgreed(userInfoService.getUserInfo().uid);
                    }
                } catch (Throwable ex) {
                }
                // This is reached after status "1", after any other status, and after any
                // exception while parsing or recording, so each of those ends the step as
                // finished.
                notifyFinish();
            }
        });
        if (userInfoService.getUserInfo() == null) {
            notifyInterrupt();
            return;
        }
        if (UserInfoUtils.isNoTourist(userInfoService.getUserInfo().login_type) && GSCBaseConfig.getInstance().isAgreementEnabled() && GSCBaseConfig.getInstance().isUserAgreementEnabled()) {
            if (GSCBaseConfig.getInstance().isUserAgreementUpdated(userInfoService.getUserInfo().uid)) {
                AgreementUtils.openAgreement(0, 0);
                return;
            } else if (!GSCBaseConfig.getInstance().hasUserAgreed(userInfoService.getUserInfo().uid)) {
                AgreementUtils.openAgreement(0, 1);
                return;
            }
        }
        notifyFinish();
    }

}
