/*
 * Sends the stored user to real-name verification for the "/auth/realname" step. With no stored
 * user the chain is interrupted. The web verification page opens only when real-name checking is
 * enabled in GSCBaseConfig, realname_verified is not "1", and UserInfoUtils.isNoTourist accepts
 * the login type. Every other case finishes the step.
 */
package com.calvalio.route_service.service;

import android.text.TextUtils;

import com.base.autopathbase.ChangeQuickRedirect;
import com.base.router.launcher.Router;
import com.calvalio.base.GSCBaseConfig;
import com.calvalio.base.model.UserInfoModel;
import com.calvalio.base.service.BaseRouteProcessService;
import com.calvalio.base.service.UserInfoService;
import com.calvalio.base.utils.UserInfoUtils;
import com.calvalio.cobbler.patch.PatchProxy;

public class RealNameRouteService extends BaseRouteProcessService {
    public static ChangeQuickRedirect changeQuickRedirect;

    public UserInfoService userInfoService;

    @Override
    public String name() {
        return "/auth/realname";
    }

    @Override
    public void process() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6837, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        UserInfoModel userInfoModel = userInfoService.getUserInfo();
        if (userInfoModel == null) {
            notifyInterrupt();
        } else {
            // All three conditions must hold. A null realname_verified counts as unverified, so a
            // non-tourist with "0" or null is sent to verification while the feature is on.
            if (GSCBaseConfig.getInstance().isRealNameEnabled() && !TextUtils.equals("1", userInfoModel.realname_verified) && UserInfoUtils.isNoTourist(userInfoModel.login_type)) {
                // This branch only navigates and does not call notifyFinish; the model and the
                // "key_from_login" source value go along as extras.
                Router.getInstance().build("/gsc_realname_auth_web_library/RealNameWebActivity")
                        .withParcelable("model", userInfoModel)
                        .withString("key_from", "key_from_login")
                        .navigation();
            } else {
                notifyFinish();
            }
        }
    }
}
