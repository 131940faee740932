/*
 * Decides the "/common/jigsawService" step. When the Jigsaw view config exists and is open, it
 * opens the jigsaw container activity and forwards the incoming params. A missing or closed config
 * finishes the step. On the navigation branch this method reports neither finish nor interrupt.
 */
package com.calvalio.route_service.service;

import com.base.autopathbase.ChangeQuickRedirect;
import com.base.jigsaw.Jigsaw;
import com.base.router.launcher.Router;
import com.calvalio.base.service.BaseRouteProcessService;
import com.calvalio.cobbler.patch.PatchProxy;

public class JigsawContainerService extends BaseRouteProcessService {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public String name() {
        return "/common/jigsawService";
    }

    @Override
    public void process() {
        // A supported patch result replaces the whole body, so neither the navigation nor
        // notifyFinish runs.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6828, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (Jigsaw.getInstance().getViewConfig() != null && Jigsaw.getInstance().getViewConfig().isOpen()) {
            Router.getInstance().build("/gsc_jigsaw/ContainerActivity").with(params).navigation();
        } else {
            notifyFinish();
        }
    }
}
