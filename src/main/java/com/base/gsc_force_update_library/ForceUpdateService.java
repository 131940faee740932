/*
 * Sends an empty parameter map to the force-update path through BaseModel.execute and maps the
 * reply onto the caller's ResultCallback. Exactly one of onSuccess or onFailed is called per
 * request. Transport errors and unparseable bodies both pass through HttpException.handleException
 * before the message is built.
 */
package com.base.gsc_force_update_library;

import com.calvalio.base.ErrorMessageHelper;
import com.calvalio.base.interfaces.ApiRequestHelper;
import com.calvalio.base.interfaces.ResultCallback;
import com.calvalio.base.mvp.BaseModel;
import com.calvalio.base.service.IFroceService;
import com.http.lib.exception.HttpException;

import org.json.JSONObject;

import java.util.HashMap;

import unnamed.ResponseHandler;

/**
 * The force-update check at "/gsc_force_update_library/ForceUpdateInterface": asks the SDK API at
 * ApiRequestHelper.forceUpdatePath. An answer with code 0 gives onSuccess with its "state"; any
 * other answer, or no answer, gives onFailed with the message.
 */
public class ForceUpdateService extends BaseModel implements IFroceService {

    @Override
    public void getForceUpData(final ResultCallback callback) {
        execute(new HashMap<String, Object>(), ApiRequestHelper.forceUpdatePath, new ResponseHandler() {
            @Override
            public void onSuccess(String result) {
                try {
                    JSONObject json = new JSONObject(result);
                    // optString returns "0" for both a numeric 0 and a string "0"; a missing code
                    // gives "" and counts as failure.
                    if ("0".equals(json.optString("code"))) {
                        callback.onSuccess(json.optString("state"));
                    } else {
                        // The server's own text wins over message, and the code is appended, e.g.
                        // "busy(1001)".
                        callback.onFailed(ErrorMessageHelper.buildCustomMessage(json.optString("server_message"), json.optString("message"), json.optString("code")));
                    }
                } catch (Exception e) {
                    // A body that is not JSON lands here, as does an exception thrown by the
                    // caller's onSuccess.
                    callback.onFailed(ErrorMessageHelper.buildCustomMessage(HttpException.handleException(e)));
                }
            }

            @Override
            public void onError(Throwable t) {
                callback.onFailed(ErrorMessageHelper.buildCustomMessage(HttpException.handleException(t)));
            }
        });
    }
}
