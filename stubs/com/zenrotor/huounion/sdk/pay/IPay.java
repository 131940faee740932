package com.zenrotor.huounion.sdk.pay;

import com.zenrotor.huounion.sdk.domain.pojo.UserToken;

/**
 * Stand-in for the aggregator's payment interface that a channel plug-in implements.
 */
public interface IPay {
    void pay(PayInfoWrapper payInfoWrapper, UserToken userToken);

    boolean isSupportMethod(String method);
}
