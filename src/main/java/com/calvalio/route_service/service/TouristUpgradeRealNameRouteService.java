/*
 * Tourist counterpart of the real-name step for "/auth/tourist_upgrade_realname". A missing stored
 * user interrupts the chain. The verification web page opens when TouristConfig enables tourist
 * real-name checks, UserInfoUtils.isTourist accepts the login type, and realname_verified is not
 * "1". Otherwise the step finishes.
 */
package com.calvalio.route_service.service;

import android.text.TextUtils;

import com.base.autopathbase.ChangeQuickRedirect;
import com.base.router.launcher.Router;
import com.calvalio.base.TouristConfig;
import com.calvalio.base.model.UserInfoModel;
import com.calvalio.base.service.BaseRouteProcessService;
import com.calvalio.base.service.UserInfoService;
import com.calvalio.base.utils.UserInfoUtils;
import com.calvalio.cobbler.patch.PatchProxy;

public class TouristUpgradeRealNameRouteService extends BaseRouteProcessService {
    public static ChangeQuickRedirect changeQuickRedirect;

    public UserInfoService userInfoService;

    @Override
    public String name() {
        return "/auth/tourist_upgrade_realname";
    }

    @Override
    public void process() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6839, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        UserInfoModel userInfoModel = userInfoService.getUserInfo();
        if (userInfoModel == null) {
            notifyInterrupt();
        } else {
            // The checks are evaluated left to right and all must pass. A tourist whose
            // realname_verified is null is treated as unverified and sent to the page.
            if (TouristConfig.getInstance().isTouristRealNameEnabled() && UserInfoUtils.isTourist(userInfoModel.login_type) && !TextUtils.equals("1", userInfoModel.realname_verified)) {
                // The same verification activity and "key_from_login" marker are used as in the
                // non-tourist step; only the gating conditions differ.
                Router.getInstance().build("/gsc_realname_auth_web_library/RealNameWebActivity")
                        .withString("key_from", "key_from_login")
                        .withParcelable("model", userInfoModel)
                        .navigation();
            } else {
                notifyFinish();
            }
        }
    }
}
