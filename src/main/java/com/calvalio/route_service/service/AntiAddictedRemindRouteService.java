/*
 * Shows a reminder before the auth flow continues. When the current user model has a non-empty
 * friendly_reminder, the text goes as anti_msg with anti_type "anti_remind" to one of two
 * activities, and the step stays open. Otherwise the step finishes, and a missing user interrupts
 * it.
 */
package com.calvalio.route_service.service;

import android.text.TextUtils;

import com.base.router.launcher.Router;
import com.calvalio.base.model.UserInfoModel;
import com.calvalio.base.service.BaseRouteProcessService;
import com.calvalio.base.service.UserInfoService;
import com.calvalio.base.utils.UserInfoUtils;

public class AntiAddictedRemindRouteService extends BaseRouteProcessService {
    public UserInfoService userInfoService;

    @Override
    public String name() {
        return "/auth/anti_remind";
    }

    @Override
    public void process() {
        // 防沉迷
        UserInfoModel model = userInfoService.getUserInfo();
        if (model == null) {
            notifyInterrupt();
            return;
        }
        if (!TextUtils.isEmpty(model.friendly_reminder)) {
            // Tourists go to the tourist activity, which also receives key_from "key_from_login".
            // Every other login type goes to the minor activity without that extra or key_from.
            if (UserInfoUtils.isTourist(model.login_type)) {
                Router.getInstance().build("/gsc_tourist_anti_library/TouristAntiActivity")
                        .withString("key_from", "key_from_login")
                        .withParcelable("model", model)
                        .withString("anti_msg", model.friendly_reminder)
                        .withString("anti_type", "anti_remind")
                        .navigation();
            } else {
                Router.getInstance().build("/gsc_minor_anti_library/MinorAntiActivity")
                        .withParcelable("model", model)
                        .withString("anti_msg", model.friendly_reminder)
                        .withString("anti_type", "anti_remind")
                        .navigation();
            }
            return;
        }
        notifyFinish();
    }
}
