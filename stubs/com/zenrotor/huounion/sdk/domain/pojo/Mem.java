/*
 * Holds four channel-account strings set one by one; toString prints all four, unset ones as null.
 */
package com.zenrotor.huounion.sdk.domain.pojo;

/**
 * Stand-in for the aggregator's signed-in channel account that a plug-in hands back after login.
 */
public class Mem {
    private String sdkMemId;
    private String sdkToken;
    private String hUsername;
    private String sdkExt;

    public void setSdkMemId(String sdkMemId) {
        this.sdkMemId = sdkMemId;
    }

    public void setSdkToken(String sdkToken) {
        this.sdkToken = sdkToken;
    }

    public void setHUsername(String hUsername) {
        this.hUsername = hUsername;
    }

    public void setSdkExt(String sdkExt) {
        this.sdkExt = sdkExt;
    }

    public String getSdkMemId() {
        return sdkMemId;
    }

    public String getSdkToken() {
        return sdkToken;
    }

    public String getHUsername() {
        return hUsername;
    }

    public String getSdkExt() {
        return sdkExt;
    }

    @Override
    public String toString() {
        return "sdkMemId=" + sdkMemId + " sdkToken=" + sdkToken + " hUsername=" + hUsername + " sdkExt=" + sdkExt;
    }
}
