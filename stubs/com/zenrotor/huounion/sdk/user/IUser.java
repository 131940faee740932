package com.zenrotor.huounion.sdk.user;

/**
 * Stand-in for the aggregator's account interface that a channel plug-in implements.
 */
public interface IUser {
    void login();

    void switchLogin();

    void logout();

    void showAccountCenter();

    void hideFloatButton();

    void showFloatButton();

    void submitRoleEvent(HuoUnionUserInfo userInfo);

    boolean isSupportMethod(String methodName);
}
