package com.calvalio.pub;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.util.Log;

import com.calvalio.base.GSCBaseSdk;
import com.calvalio.common_interface.interfaces.CommonPresenter;
import com.obratix.android.callbacklistener.AccountCallBackListener;
import com.obratix.android.callbacklistener.CallbackListener;
import com.obratix.android.callbacklistener.ExitCallbackListener;
import com.obratix.android.callbacklistener.InitCallbackListener;
import com.obratix.android.callbacklistener.ObraTixError;
import com.obratix.android.callbacklistener.OrderCallbackListener;

/**
 * Stand-in for the sign-in and billing SDK facade that the channel plug-in wraps. init answers
 * onSuccess; login answers the account that the example or a test signed in with signIn, else
 * onFailed; logout answers onSuccess with "tips"; exit answers onExit; pay answers unpaid (onFailed)
 * unless a test's own markPaid call marked the next payment paid. applicationAttach runs the SDK start;
 * createRole and notifyZone hand on to CommonPresenter. Heartbeat, online/offline, destroy and the
 * account listener are logged.
 */
public class GSCPubCommon {
    private static final String TAG = "GSCPubCommon";
    private static final GSCPubCommon INSTANCE = new GSCPubCommon();

    private Bundle account;
    private String paidTradeNo;

    public static GSCPubCommon getInstance() {
        return INSTANCE;
    }

    public static void applicationAttach(Application application) {
        Log.i(TAG, "applicationAttach " + application);
        GSCBaseSdk.init(application);
    }

    /** Signs an account in on the stand-in: the next logins answer it. */
    public void signIn(String uid, String username, String accessToken, String expireTimes, String refreshToken, String nickname) {
        account = new Bundle();
        account.putString("uid", uid);
        account.putString("username", username);
        account.putString("access_token", accessToken);
        account.putString("expire_times", expireTimes);
        account.putString("refresh_token", refreshToken);
        account.putString("nickname", nickname);
    }

    public void signOut() {
        account = null;
    }

    /** Marks the next payment paid, answered with this billing order number. */
    public void markPaid(String bsTradeNo) {
        paidTradeNo = bsTradeNo;
    }

    public void init(Activity activity, String merchantId, String appId, String serverId, String appKey,
                     InitCallbackListener initListener, ExitCallbackListener exitListener) {
        Log.i(TAG, "init merchant_id=" + merchantId + " app_id=" + appId + " server_id=" + serverId + " app_key=" + appKey);
        initListener.onSuccess();
    }

    public void setAccountListener(AccountCallBackListener listener) {
        Log.i(TAG, "setAccountListener " + listener);
    }

    public void login(CallbackListener listener) {
        Log.i(TAG, "login " + (account == null ? "none signed in" : account.getString("uid")));
        if (account == null) {
            listener.onFailed(new ObraTixError(-1, "not signed in"));
            return;
        }
        listener.onSuccess(new Bundle(account));
    }

    public void logout(CallbackListener listener) {
        Log.i(TAG, "logout");
        Bundle bundle = new Bundle();
        bundle.putString("tips", "logged out");
        listener.onSuccess(bundle);
    }

    public void exit(ExitCallbackListener listener) {
        Log.i(TAG, "exit");
        listener.onExit();
    }

    public void pay(long uid, String username, String role, String serverId, int totalFee, int gameMoney,
                    String outTradeNo, String subject, String body, String extensionInfo, String notifyUrl,
                    String orderSign, OrderCallbackListener listener) {
        Log.i(TAG, "pay uid=" + uid + " out_trade_no=" + outTradeNo + " total_fee=" + totalFee + " paid=" + (paidTradeNo != null));
        String bsTradeNo = paidTradeNo;
        paidTradeNo = null;
        if (bsTradeNo == null) {
            listener.onFailed(outTradeNo, new ObraTixError(-1, "unpaid"));
            return;
        }
        listener.onSuccess(outTradeNo, bsTradeNo);
    }

    public void createRole(String roleName, String roleId) {
        Log.i(TAG, "createRole " + roleName + " " + roleId);
        CommonPresenter.reportRole(roleName, roleId);
    }

    public void notifyZone(String serverId, String serverName, String roleId, String roleName) {
        String uid = account == null ? null : account.getString("uid");
        Log.i(TAG, "notifyZone " + uid + " " + serverId + " " + serverName + " " + roleId + " " + roleName);
        CommonPresenter.uploadRoleInfo(uid, serverId, serverName, roleId, roleName);
    }

    public void startHeart(Activity activity) {
        Log.i(TAG, "startHeart");
    }

    public void stopHeart(Activity activity) {
        Log.i(TAG, "stopHeart");
    }

    public void appOnline(Activity activity) {
        Log.i(TAG, "appOnline");
    }

    public void appOffline(Activity activity) {
        Log.i(TAG, "appOffline");
    }

    public void appDestroy(Activity activity) {
        Log.i(TAG, "appDestroy");
    }
}
