/*
 * Payment callback: every outcome carries the game's order number; success adds the billing side's
 * number, failure and error an ObraTixError.
 */
package com.obratix.android.callbacklistener;

/**
 * Answer of a payment: the game's order number (out_trade_no) with the billing side's order number,
 * or with the error.
 */
public interface OrderCallbackListener {
    void onSuccess(String outTradeNo, String bsTradeNo);

    void onFailed(String outTradeNo, ObraTixError error);

    void onError(String outTradeNo, ObraTixError error);
}
