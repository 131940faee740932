/*
 * Reads the current user from the injected UserInfoService on the activate route. It opens the
 * closed-beta code activity with that model when the model's code is 500001 and finishes
 * otherwise; a missing user interrupts the step.
 */
package com.calvalio.route_service.service;

import android.text.TextUtils;

import com.base.router.launcher.Router;
import com.calvalio.base.model.UserInfoModel;
import com.calvalio.base.service.BaseRouteProcessService;
import com.calvalio.base.service.UserInfoService;

public class ActivateRouteService extends BaseRouteProcessService {
    public UserInfoService userInfoService;

    @Override
    public String name() {
        return "/auth/activate";
    }

    @Override
    public void process() {
        // 需要激活
        UserInfoModel model = userInfoService.getUserInfo();
        if (model == null) {
            notifyInterrupt();
            return;
        }
        // The code is compared as a string. When it matches, the step stays open for the opened
        // activity, with no finish call here.
        if (TextUtils.equals(String.valueOf(500001), model.code)) {
            Router.getInstance().build("/gsc_activate_library/ClosedBetaCodeActivity")
                    .withParcelable("model", model)
                    .navigation();
            return;
        }
        notifyFinish();
    }
}
