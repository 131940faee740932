/*
 * Routes host payment requests to ChannelSDK.pay, passing the order's ext string as the channel
 * payment parameters. A missing context fails the payment at once with -1. The constructor ignores
 * its activity, and every method name is reported as supported.
 */
package com.zenrotor.huounion.biligame;

import android.app.Activity;

import com.zenrotor.huounion.sdk.HuoUnionSDK;
import com.zenrotor.huounion.sdk.domain.pojo.UserToken;
import com.zenrotor.huounion.sdk.pay.HuoUnionPayFetcher;
import com.zenrotor.huounion.sdk.pay.IPay;
import com.zenrotor.huounion.sdk.pay.PayInfoWrapper;

public class PayImpl implements IPay {

    public PayImpl(Activity activity) {
    }

    @Override
    public void pay(PayInfoWrapper payInfoWrapper, UserToken userToken) {
        if (HuoUnionSDK.getInstance().getContext() == null) {
            HuoUnionPayFetcher.onChannelPayResult(-1, "支付失败，关闭游戏重启试试");
            return;
        }
        String ext = payInfoWrapper.orderInfo.getExt();
        ChannelSDK.getInstance().pay(payInfoWrapper, ext, userToken);
    }

    @Override
    public boolean isSupportMethod(String method) {
        return true;
    }


}
