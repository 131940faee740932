/*
 * Handles tourist accounts for the "/auth/tourist_upgrade" step. A missing stored user interrupts
 * the chain. A tourist response with code 500051 and a non-empty message opens the anti-addiction
 * screen with that message. Any other tourist gets the account-upgrade screen, while non-tourists
 * finish the step.
 */
package com.calvalio.route_service.service;

import android.text.TextUtils;

import com.base.autopathbase.ChangeQuickRedirect;
import com.base.router.launcher.Router;
import com.calvalio.base.model.UserInfoModel;
import com.calvalio.base.service.BaseRouteProcessService;
import com.calvalio.base.service.UserInfoService;
import com.calvalio.base.utils.UserInfoUtils;
import com.calvalio.cobbler.patch.PatchProxy;

public class TouristUpgradeRouteService extends BaseRouteProcessService {
    public static ChangeQuickRedirect changeQuickRedirect;

    public UserInfoService userInfoService;

    @Override
    public String name() {
        return "/auth/tourist_upgrade";
    }

    @Override
    public void process() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6841, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        UserInfoModel userInfoModel = userInfoService.getUserInfo();
        if (userInfoModel == null) {
            // The 500051 check comes first, so it takes priority over upgrade guidance. The
            // message is forwarded as anti_msg, with anti_type "anti_ban".
            notifyInterrupt();
        } else if (TextUtils.equals(String.valueOf(500051), userInfoModel.code) && !TextUtils.isEmpty(userInfoModel.message) && UserInfoUtils.isTourist(userInfoModel.login_type)) {//防沉迷通知
            Router.getInstance().build("/gsc_tourist_anti_library/TouristAntiActivity")
                    .withString("key_from", "key_from_login")
                    .withParcelable("model", userInfoModel)
                    .withString("anti_msg", userInfoModel.message)
                    .withString("anti_type", "anti_ban")
                    .navigation();
        } else {//处理游客升级引导
            // This branch is also reached for code 500051 with an empty message. A tourist with
            // code 500051 and an empty message still opens TouristAccountUpgradeActivity.
            if (UserInfoUtils.isTourist(userInfoModel.login_type)) {
                Router.getInstance().build("/gsc_tourist_library/TouristAccountUpgradeActivity").withParcelable("model", userInfoModel).navigation();
            } else {
                notifyFinish();
            }
        }
    }
}
