/*
 * Plain holder of the code and message the pay-condition check returns.
 */
package com.obratix.android.model;

/**
 * The outcome of the pay-condition check that the pre-pay screen acts on.
 */
public class PayConditionModel {
    public int code;
    public String message;
}
