/*
 * Handles the "/auth/triple_no" step. A missing stored user interrupts the chain. A response code
 * of 500031 routes the user to a binding screen chosen by login_type. Any other code finishes the
 * step. Both binding screens receive the user model, and on those branches this method does not
 * finish the step itself.
 */
package com.calvalio.route_service.service;

import android.text.TextUtils;

import com.base.autopathbase.ChangeQuickRedirect;
import com.base.router.launcher.Router;
import com.calvalio.base.model.UserInfoModel;
import com.calvalio.base.service.BaseRouteProcessService;
import com.calvalio.base.service.UserInfoService;
import com.calvalio.cobbler.patch.PatchProxy;

public class TripleNoRouteService extends BaseRouteProcessService {
    public static ChangeQuickRedirect changeQuickRedirect;

    public UserInfoService userInfoService;

    @Override
    public String name() {
        return "/auth/triple_no";
    }

    @Override
    public void process() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6843, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        UserInfoModel userInfoModel = userInfoService.getUserInfo();

        if (userInfoModel == null) {
            notifyInterrupt();
        } else {
            // The code is compared as the string "500031", so a null or differently formatted code
            // finishes the step.
            if (TextUtils.equals(String.valueOf(500031), userInfoModel.code)) {//需要三不管绑定
                // This is an exact match on the string "3"; any other login_type, including null,
                // opens ThreeNoSelectActivity.
                if (TextUtils.equals(userInfoModel.login_type, "3")) {//apple 绑定账号
                    Router.getInstance().build("/gsc_three_no_account_library/AppleThreeNoBindActivity").withParcelable("model", userInfoModel).navigation();
                } else {//跳转绑定选择
                    Router.getInstance().build("/gsc_three_no_account_library/ThreeNoSelectActivity").withParcelable("model", userInfoModel).navigation();
                }
            } else {
                notifyFinish();
            }

        }
    }
}
