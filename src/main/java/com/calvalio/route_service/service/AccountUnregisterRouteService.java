/*
 * Handles the close-account route. It builds the unregister description fragment through the
 * Router, passing the incoming extra_path parameter (empty when absent) as game_role, and shows it
 * in the current activity.
 */
package com.calvalio.route_service.service;

import android.app.DialogFragment;

import com.base.router.launcher.Router;
import com.calvalio.base.service.BaseRouteProcessService;
import com.calvalio.base.utils.CommonUtils;

/**
 * @description:玩家主动注销
 */
public class AccountUnregisterRouteService extends BaseRouteProcessService {

    @Override
    public String name() {
        return "/auth/close_account";
    }

    @Override
    public void process() {
        DialogFragment fragment = (DialogFragment) Router.getInstance().build("/gsc_account_unregister_library/AccountUnregisterDescFragment")
                .withString("game_role", params.getString("extra_path", ""))
                .navigation();
        // process calls no notify method. Without a current activity, the fragment is built but
        // not shown.
        if (CommonUtils.getCurrentActivity() != null) {
            fragment.show(CommonUtils.getCurrentActivity().getFragmentManager(), "/gsc_account_unregister_library/AccountUnregisterDescFragment");
        }
    }
}
