package com.obratix.android.activity;

/**
 * Stand-in for the payment SDK's billing screen: only the id of the order it is paying, which the
 * pre-pay screen clears.
 */
public class PaymentActivity {
    public static String orderId;
}
