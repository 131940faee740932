/*
 * Shows the welcome screen for the "/auth/welcome" step when the stored response has code "0". A
 * missing response interrupts the chain. Any other code, including null, finishes the step without
 * showing the screen.
 */
package com.calvalio.route_service.service;

import android.text.TextUtils;

import com.base.autopathbase.ChangeQuickRedirect;
import com.base.router.launcher.Router;
import com.calvalio.base.model.BaseResModel;
import com.calvalio.base.service.BaseRouteProcessService;
import com.calvalio.base.service.UserInfoService;
import com.calvalio.cobbler.patch.PatchProxy;

public class WelcomeRouteService extends BaseRouteProcessService {
    public static ChangeQuickRedirect changeQuickRedirect;

    public UserInfoService userInfoService;

    @Override
    public String name() {
        return "/auth/welcome";
    }

    @Override
    public void process() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6847, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        BaseResModel userInfoModel = userInfoService.getUserInfo();
        if (userInfoModel == null) {
            notifyInterrupt();
        } else {
            if (TextUtils.equals("0", userInfoModel.code)) {
                // getUserInfo is called a second time for the extra, so the screen receives
                // whatever the service returns at that moment rather than the checked variable.
                Router.getInstance().build("/gsc_welcome_library/WelcomeActivity").
                        withParcelable("model", userInfoService.getUserInfo()).navigation();
            } else {
                notifyFinish();
            }
        }
    }
}
