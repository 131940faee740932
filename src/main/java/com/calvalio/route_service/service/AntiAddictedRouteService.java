/*
 * Stops entry on the anti route when the current user model has code 500051, a non-empty message
 * and a non-tourist login type. In that case the message is shown in the minor activity with
 * anti_type "anti_ban" and the step stays open. Any other model finishes the step, and a missing
 * model interrupts it.
 */
package com.calvalio.route_service.service;

import android.text.TextUtils;

import com.base.router.launcher.Router;
import com.calvalio.base.model.UserInfoModel;
import com.calvalio.base.service.BaseRouteProcessService;
import com.calvalio.base.service.UserInfoService;
import com.calvalio.base.utils.UserInfoUtils;

public class AntiAddictedRouteService extends BaseRouteProcessService {
    public UserInfoService userInfoService;

    @Override
    public String name() {
        return "/auth/anti";
    }

    @Override
    public void process() {
        // 防沉迷
        UserInfoModel model = userInfoService.getUserInfo();
        if (model == null) {
            notifyInterrupt();
            return;
        }
        // 防沉迷
        if (TextUtils.equals(String.valueOf(500051), model.code) && !TextUtils.isEmpty(model.message) && !UserInfoUtils.isTourist(model.login_type)) {
            Router.getInstance().build("/gsc_minor_anti_library/MinorAntiActivity")
                    .withString("anti_msg", model.message)
                    .withString("anti_type", "anti_ban")
                    .navigation();
            return;
        }
        notifyFinish();
    }
}
