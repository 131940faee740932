/*
 * Flattens one payment outcome into a string map and sends it as a custom pay_result event through
 * BaseSDKConnectManager. The uid is fixed per instance, so one reporter serves one user. Each
 * report call builds a fresh map, so nothing carries over between calls.
 */
package com.obratix.android.api;

import android.content.Context;

import com.base.baseconnnect.BaseSDKConnectManager;

import java.util.HashMap;
import java.util.Map;

/**
 * Hands a payment result of one user to the event reporter.
 */
public class PayReporter {
    private final String uid;

    public PayReporter(Context context, String uid) {
        this.uid = uid;
    }

    public void report(int result, String totalFee, String username, String role, String gameMoney, String rechargeOrderNo,
                       String outTradeNo, String subject, int code, String orderSign, String message, String payMethod,
                       String originMessage, String originCode, String productId) {
        // HashMap accepts null values, so a string argument left null is still put under its key
        // rather than dropped.
        Map<String, String> params = new HashMap<String, String>();
        params.put("uid", uid);
        // The two int arguments become decimal text, e.g. result 1 and code 8001 give "1" and
        // "8001".
        params.put("result", String.valueOf(result));
        params.put("code", String.valueOf(code));
        params.put("message", message);
        params.put("total_fee", totalFee);
        params.put("username", username);
        params.put("recharge_order_no", rechargeOrderNo);
        params.put("role", role);
        params.put("game_money", gameMoney);
        params.put("out_trade_no", outTradeNo);
        params.put("payMethod", payMethod);
        params.put("originMessage", originMessage);
        params.put("originCode", originCode);
        params.put("subject", subject);
        params.put("order_sign", orderSign);
        params.put("product_id", productId);
        BaseSDKConnectManager.getInstance().reportCustomEvent(true, "obratix", "pay_result", "PayReporter", "1", params);
    }
}
