/*
 * Shows the announcement activity during init. The step finishes only when the "cb_announcement"
 * callback fires, and the bundle it receives is not inspected.
 */
package com.calvalio.route_service.service;

import android.os.Bundle;

import com.base.commonlib.callback.CallbackManager;
import com.base.router.launcher.Router;
import com.calvalio.base.service.BaseRouteProcessService;

/**
 * @description: 显示公告
 */
public class InitAnnouncementRouteService extends BaseRouteProcessService {

    @Override
    public String name() {
        return "/init/announcement";
    }

    @Override
    public void process() {
        CallbackManager.getInstance().registerCallback("cb_announcement", new CallbackManager.DataCallback() {
            @Override
            public void callback(Bundle bundle) {
                notifyFinish();
            }
        });
        // If navigation throws, the step is interrupted instead of waiting for the callback.
        try {
            Router.getInstance().build("/gsc_announcement/AnnouncementActivity").navigation();
        } catch (Exception e) {
            notifyInterrupt();
        }
    }
}
