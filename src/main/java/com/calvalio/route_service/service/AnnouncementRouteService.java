/*
 * Handles the /auth/announcement route by navigating to the announcement activity through the
 * Router; process itself calls none of the notify methods.
 */
package com.calvalio.route_service.service;

import com.base.router.launcher.Router;
import com.calvalio.base.service.BaseRouteProcessService;

public class AnnouncementRouteService extends BaseRouteProcessService {
    @Override
    public String name() {
        return "/auth/announcement";
    }

    @Override
    public void process() {
        Router.getInstance().build("/gsc_announcement/AnnouncementActivity").navigation();
    }
}
