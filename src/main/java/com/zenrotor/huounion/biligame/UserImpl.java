/*
 * Maps host account calls onto the ChannelSDK singleton, and creating it starts channel init
 * through sdkInitWrapper. login first checks whether the SDK is initialized. If not, it reports a
 * failed login, then either reports a load failure when there is no context or retries init, and
 * the user has to log in again. Before sdkLogin, switchAccount or logout, the switch flag is set,
 * so failure results show whether a switch was under way: switchLogin sets it true, the others
 * false.
 */
package com.zenrotor.huounion.biligame;

import android.app.Activity;

import com.zenrotor.huounion.sdk.HuoUnionSDK;
import com.zenrotor.huounion.sdk.app.HuoUnionAppFetcher;
import com.zenrotor.huounion.sdk.user.HuoUnionUserFetcher;
import com.zenrotor.huounion.sdk.user.HuoUnionUserInfo;
import com.zenrotor.huounion.sdk.user.IUser;

public class UserImpl implements IUser {
    public UserImpl(Activity activity) {
        ChannelSDK.getInstance().sdkInitWrapper();
    }

    @Override
    public void login() {
        if (!HuoUnionAppFetcher.isSDKInitialized()) {
            // The failure goes out before the retry; the retry only re-runs init, and no sdkLogin
            // follows in this call.
            HuoUnionUserFetcher.accountResult(-1, "登录失败", false);
            if(HuoUnionSDK.getInstance().getContext() == null){
                HuoUnionAppFetcher.onResult(-1, "游戏资源加载失败");
                return;
            }
            ChannelSDK.getInstance().sdkInitWrapper();
            return;
        }
        ChannelSDK.getInstance().setSwitchAccount(false);
        ChannelSDK.getInstance().sdkLogin();
    }

    @Override
    public void switchLogin() {
        ChannelSDK.getInstance().setSwitchAccount(true);
        ChannelSDK.getInstance().switchAccount();
    }

    @Override
    public void logout() {
        ChannelSDK.getInstance().setSwitchAccount(false);
        ChannelSDK.getInstance().logout();
    }

    @Override
    public void showAccountCenter() {
        ChannelSDK.getInstance().showAccountCenter();
    }

    @Override
    public void hideFloatButton() {
        ChannelSDK.getInstance().hideFloatButton();
    }

    @Override
    public void showFloatButton() {
        ChannelSDK.getInstance().showFloatButton();
    }


    @Override
    public void submitRoleEvent(HuoUnionUserInfo userInfo) {
        ChannelSDK.getInstance().submitRoleEvent(userInfo);
    }


    @Override
    public boolean isSupportMethod(String methodname) {
        // Returns true for every name, including methods whose ChannelSDK bodies are empty.
        return true;
    }


}
