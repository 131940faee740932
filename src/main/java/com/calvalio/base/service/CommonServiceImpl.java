/*
 * Fetches the notice list from the SDK API hosts and always answers through onSuccess: the body,
 * or "" when the request returns null, fails or throws. Callers never see an error, only an empty
 * body.
 */
package com.calvalio.base.service;

import com.calvalio.base.interfaces.ApiRequestHelper;
import com.calvalio.base.interfaces.SuccessCallback;

import java.util.Arrays;
import java.util.HashMap;

import unnamed.ResponseHandler;

/**
 * Asks the SDK API (ApiRequestHelper.hostUrls) and answers on the main thread.
 */
public class CommonServiceImpl implements ICommonService {
    /**
     * Public and non-final, so a change here takes effect on every later getNoticeList call.
     */
    public static String noticeListPath = "/api/external/notice.list/v3";

    @Override
    public void getNoticeList(final SuccessCallback callback) {
        // The request goes out with an empty param map and tries the default host list in order.
        ApiRequestHelper.requestHostsWithParamsDefault(new HashMap<String, Object>(), Arrays.asList(ApiRequestHelper.hostUrls), noticeListPath, new ResponseHandler() {
            @Override
            public void onSuccess(String result) {
                callback.onSuccess(result == null ? "" : result);
            }

            @Override
            public void onFailure(String errorMessage, String errorCode) {
                // The failure message and code are dropped; the caller cannot tell a failure from
                // an empty body.
                callback.onSuccess("");
            }

            @Override
            public void onError(Throwable t) {
                callback.onSuccess("");
            }
        });
    }
}
