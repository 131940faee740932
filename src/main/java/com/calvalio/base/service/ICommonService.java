package com.calvalio.base.service;

import com.calvalio.base.interfaces.SuccessCallback;

/**
 * Common requests to the SDK API that the route steps make.
 */
public interface ICommonService {
    /** Answers the notice list's body, or "" when the request fails. */
    void getNoticeList(SuccessCallback callback);
}
