/*
 * Checks the stored login response for the "/auth/login_result" step. A missing response
 * interrupts the chain, and code "0" finishes the step. Any other code shows the response's
 * custom_message as a toast before interrupting.
 */
package com.calvalio.route_service.service;

import android.text.TextUtils;

import com.base.autopathbase.ChangeQuickRedirect;
import com.base.commonlib.toast.ToastUtils;
import com.calvalio.base.model.BaseResModel;
import com.calvalio.base.service.BaseRouteProcessService;
import com.calvalio.base.service.UserInfoService;
import com.calvalio.cobbler.patch.PatchProxy;

public class LoginResultRouteService extends BaseRouteProcessService {
    public static ChangeQuickRedirect changeQuickRedirect;

    public UserInfoService userInfoService;

    @Override
    public String name() {
        return "/auth/login_result";
    }

    @Override
    public void process() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6829, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // userInfoService is a public field that is never assigned in this class, so it must be
        // set before process runs or this call throws.
        BaseResModel userInfoModel = userInfoService.getUserInfo();
        if (userInfoModel == null) {
            notifyInterrupt();
        } else {
            // TextUtils.equals accepts null, so a null code counts as a failure and takes the
            // toast-and-interrupt branch.
            if (TextUtils.equals("0", userInfoModel.code)) {
                notifyFinish();
            } else {
                ToastUtils.showToast(userInfoModel.custom_message);
                notifyInterrupt();
            }
        }
    }
}
