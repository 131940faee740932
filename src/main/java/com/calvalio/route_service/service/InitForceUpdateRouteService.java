/*
 * Runs the init force-update check by taking the force-update service from the Router and calling
 * getForceUpData. Success finishes the step whatever state string comes back, and failure cancels
 * it.
 */
package com.calvalio.route_service.service;

import com.base.router.launcher.Router;
import com.calvalio.base.interfaces.ResultCallback;
import com.calvalio.base.service.BaseRouteProcessService;
import com.calvalio.base.service.IFroceService;

public class InitForceUpdateRouteService extends BaseRouteProcessService {
    @Override
    public String name() {
        return "/init/force_update";
    }

    @Override
    public void process() {
        //检查更新
        IFroceService forceUpdateService = (IFroceService) Router.getInstance().build("/gsc_force_update_library/ForceUpdateInterface")
                .navigation();
        forceUpdateService.getForceUpData(new ResultCallback() {
            @Override
            public void onSuccess(String forceUpState) {
                notifyFinish();
            }

            @Override
            public void onFailed(String message) {
                // A failed check reports notifyCancel rather than notifyInterrupt, and the failure
                // message is not used.
                notifyCancel();
            }
        });
    }
}
