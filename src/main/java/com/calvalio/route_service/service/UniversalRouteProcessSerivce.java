/*
 * Generic forwarding step for "/common/universal". It navigates to whatever path the "extra_path"
 * param names and passes all params along. A missing key, or an exception while building or
 * navigating, interrupts the chain.
 */
package com.calvalio.route_service.service;

import com.base.autopathbase.ChangeQuickRedirect;
import com.base.router.launcher.Router;
import com.calvalio.base.service.BaseRouteProcessService;
import com.calvalio.cobbler.patch.PatchProxy;

public class UniversalRouteProcessSerivce extends BaseRouteProcessService {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public String name() {
        return "/common/universal";
    }

    @Override
    public void process() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6845, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // params is used without a null check, so it must be present when this step runs.
        if (!params.containsKey("extra_path")) {
            notifyInterrupt();

            return;
        }
        // Exceptions from build or navigation become an interrupt instead of propagating; success
        // is not reported here.
        try {
            Router.getInstance().build(params.getString("extra_path")).with(params).navigation();
        } catch (Exception ignored) {
            notifyInterrupt();
        }
    }
}
