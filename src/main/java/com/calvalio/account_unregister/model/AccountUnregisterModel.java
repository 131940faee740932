/*
 * Sends the two account unregister calls, one for init data and one to cancel a pending
 * unregister, through the base model's execute with a new random request_id each time. Each call
 * wraps the caller's RequestCallback in a ResponseHandler. That handler forwards a JSON object
 * result to onSuccess, turns any other result or an HTTP error into onFailure, and then calls
 * onComplete. Both handlers also answer line switches by passing getUrls and a copy of the new
 * domain list to the shared GSCBaseConfig instance.
 */
package com.calvalio.account_unregister.model;

import com.base.autopathbase.ChangeQuickRedirect;
import com.calvalio.base.GSCBaseConfig;
import com.calvalio.base.ErrorMessageHelper;
import com.calvalio.base.mvp.BaseModel;
import com.calvalio.base.mvp.RequestCallback;
import com.calvalio.base.utils.CommonTools;
import com.calvalio.cobbler.patch.PatchProxy;
import com.calvalio.cobbler.patch.PatchProxyResult;
import com.http.lib.exception.HttpException;
import com.http.lib.model.SwitchState;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import okhttp3.Request;

import unnamed.ResponseHandler;

/**
 * Model for the account unregister requests. getUrls returns the SDK API's lines, the same list
 * whose order switchLines keeps.
 */
public class AccountUnregisterModel extends BaseModel {
    public static  ChangeQuickRedirect changeQuickRedirect;

    @Override
    public List<String> getUrls() {
        // Returns the proxy result when supported; otherwise defers unchanged to BaseModel's list.
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3851, new Class[0], List.class);
        if (proxy.isSupported) {
            return (List) proxy.result;
        }
        return super.getUrls();
    }

    //撤销注销申请
    public void executeCancelUnregister(String access_key, final RequestCallback<String> callback) {
        if (PatchProxy.proxy(new Object[]{access_key, callback}, this, changeQuickRedirect, false, 3850, new Class[]{String.class, RequestCallback.class}, Void.TYPE).isSupported) {
            return;
        }
        // Sends access_key as given plus a new UUID string as request_id, so two calls with the
        // same access_key still carry different request_id values.
        Map<String, Object> params = new HashMap<>();
        params.put("access_key", access_key);
        params.put("request_id", UUID.randomUUID().toString());
        execute(params, "/api/external/account/close/cancel", new ResponseHandler() {
            public static  ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onSuccess(Request request, String result) {
                if (PatchProxy.proxy(new Object[]{request, result}, this, changeQuickRedirect, false, 3857, new Class[]{Request.class, String.class}, Void.TYPE).isSupported) {
                    return;
                }
                // The base handler runs before the callback check, so it still sees results when
                // callback is null; with no callback the handler stops here and onComplete is
                // never called.
                super.onSuccess(request, result);
                if (callback == null) {
                    return;
                }
                // Only a result the JSON object check accepts counts as success; any other result
                // goes to onFailure, with a custom message built from the code -10001 and the same
                // -10001 passed as the error code.
                if (CommonTools.checkIsJSONObject(result)) {
                    callback.onSuccess(result);
                } else {
                    callback.onFailure(ErrorMessageHelper.buildCustomMessage("", "", String.valueOf(-10001)), -10001);
                }
                // onComplete follows both the success and the failure branch, so the callback gets
                // one onSuccess or onFailure and then onComplete.
                callback.onComplete();
            }

            @Override
            public void onError(Request request, HttpException e) {
                if (PatchProxy.proxy(new Object[]{request, e}, this, changeQuickRedirect, false, 3856, new Class[]{Request.class, HttpException.class}, Void.TYPE).isSupported) {
                    return;
                }
                super.onError(request, e);
                if (callback == null) {
                    return;
                }
                // The failure message is built from the exception, and the code comes from
                // e.getErrorCode(), so the caller sees the HTTP layer's error code rather than
                // -10001.
                callback.onFailure(ErrorMessageHelper.buildCustomMessage(e), e.getErrorCode());
                callback.onComplete();
            }

            @Override
            public void switchLines(List<String> domainList, SwitchState stateCode) {
                if (PatchProxy.proxy(new Object[]{domainList, stateCode}, this, changeQuickRedirect, false, 3858, new Class[]{List.class, SwitchState.class}, Void.TYPE).isSupported) {
                    return;
                }
                // stateCode is ignored. domainList is copied into a new LinkedList, so later
                // changes to the caller's list do not affect what keepLineOrder receives.
                GSCBaseConfig.getInstance().keepLineOrder(getUrls(), new LinkedList<String>(domainList));
            }
        });
    }

    //获取注销初始化信息
    public void executeInit(final RequestCallback<String> callback) {
        if (PatchProxy.proxy(new Object[]{callback}, this, changeQuickRedirect, false, 3849, new Class[]{RequestCallback.class}, Void.TYPE).isSupported) {
            return;
        }
        // Unlike the cancel call, init sends no access_key; request_id is its only parameter.
        Map<String, Object> params = new HashMap<>();
        params.put("request_id", UUID.randomUUID().toString());
        execute(params, "/api/external/account/close/init", new ResponseHandler() {
            public static  ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onSuccess(Request request, String result) {
                if (PatchProxy.proxy(new Object[]{request, result}, this, changeQuickRedirect, false, 3853, new Class[]{Request.class, String.class}, Void.TYPE).isSupported) {
                    return;
                }
                // Follows the same flow as the cancel handler: the base handler first, then the
                // JSON check, then onComplete, with everything after the base call skipped when
                // callback is null.
                super.onSuccess(request, result);
                if (callback == null) {
                    return;
                }
                if (CommonTools.checkIsJSONObject(result)) {
                    callback.onSuccess(result);
                } else {
                    callback.onFailure(ErrorMessageHelper.buildCustomMessage("", "", String.valueOf(-10001)), -10001);
                }
                callback.onComplete();
            }

            @Override
            public void onError(Request request, HttpException e) {
                if (PatchProxy.proxy(new Object[]{request, e}, this, changeQuickRedirect, false, 3852, new Class[]{Request.class, HttpException.class}, Void.TYPE).isSupported) {
                    return;
                }
                super.onError(request, e);
                if (callback == null) {
                    return;
                }
                callback.onFailure(ErrorMessageHelper.buildCustomMessage(e), e.getErrorCode());
                callback.onComplete();
            }

            @Override
            public void switchLines(List<String> domainList, SwitchState stateCode) {
                if (PatchProxy.proxy(new Object[]{domainList, stateCode}, this, changeQuickRedirect, false, 3854, new Class[]{List.class, SwitchState.class}, Void.TYPE).isSupported) {
                    return;
                }
                // Applies the same line reordering as the cancel handler.
                GSCBaseConfig.getInstance().keepLineOrder(getUrls(), new LinkedList<String>(domainList));
            }
        });
    }
}
