/*
 * Gates the "/auth/notice" step on the notice list fetched through commonService. The request
 * completes through a callback, so process returns at once and the step ends only inside
 * onSuccess. A parsed open_login of "0" interrupts the chain and passes code "91001" with a
 * message to UserInfoUtils.callback2GameClose. An empty response or any other open_login value
 * finishes the step.
 */
package com.calvalio.route_service.service;

import android.text.TextUtils;

import com.base.autopathbase.ChangeQuickRedirect;
import com.calvalio.base.interfaces.SuccessCallback;
import com.calvalio.base.model.NoticeListResModel;
import com.calvalio.base.service.BaseRouteProcessService;
import com.calvalio.base.service.ICommonService;
import com.calvalio.base.utils.UserInfoUtils;
import com.calvalio.cobbler.patch.PatchProxy;

import copy.google.json.JSON;

public class NoticeRouteService extends BaseRouteProcessService {
    public static ChangeQuickRedirect changeQuickRedirect;

    public ICommonService commonService;

    @Override
    public String name() {
        return "/auth/notice";
    }

    @Override
    public void process() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6834, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        commonService.getNoticeList(new SuccessCallback() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onSuccess(String response) {
                if (PatchProxy.proxy(new Object[]{response}, this, changeQuickRedirect, false, 6836, new Class[]{String.class}, Void.TYPE).isSupported) {
                    return;
                }
                if (!TextUtils.isEmpty(response)) {
                    NoticeListResModel noticeListResModel = new JSON().fromJson(response, NoticeListResModel.class);
                    // A null open_login is not equal to "0", so a response without that field lets
                    // the step finish.
                    if (TextUtils.equals("0", noticeListResModel.open_login)) {
                        // The interrupt is sent before the close callback, and the return keeps
                        // notifyFinish from also being called for the same step.
                        notifyInterrupt();
                        UserInfoUtils.callback2GameClose("91001", "关闭登入");
                        return;
                    }
                }
                notifyFinish();
            }


        });
    }
}
