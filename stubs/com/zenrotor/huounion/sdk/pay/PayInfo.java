package com.zenrotor.huounion.sdk.pay;

/**
 * Stand-in for the aggregator's product data of a payment (the plug-in reads nothing from it).
 */
public class PayInfo {
}
