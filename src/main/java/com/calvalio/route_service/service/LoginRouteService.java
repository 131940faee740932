/*
 * Chooses which login screen the "/auth/login" route opens. Cloud-game mode goes straight to the
 * cloud login activity. Otherwise a non-empty "login_type" param is mapped to a screen by
 * generatePostcardByType. Without one, the fallbacks are tried in order: auto login for a current
 * user, the record screen for the first stored account, OAuth login when OAuthUtils.isLogin passes
 * for a fixed package name, and phone login last. For the "record" and "auto" types,
 * generatePostcardByType also attaches the chosen user model and stores it in userInfoService.
 */
package com.calvalio.route_service.service;

import android.text.TextUtils;

import com.base.autopathbase.ChangeQuickRedirect;
import com.base.router.facade.Postcard;
import com.base.router.launcher.Router;
import com.calvalio.base.db.LocalDataStore;
import com.calvalio.base.model.UserInfoModel;
import com.calvalio.base.service.BaseRouteProcessService;
import com.calvalio.base.service.UserInfoService;
import com.calvalio.base.utils.CommonTools;
import com.calvalio.base.utils.OAuthUtils;
import com.calvalio.base.utils.UserInfoUtils;
import com.calvalio.cobbler.patch.PatchProxy;
import com.calvalio.cobbler.patch.PatchProxyResult;

import java.util.List;

public class LoginRouteService extends BaseRouteProcessService {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Holds the login_type last read by process; every non-cloud call overwrites it, and it may be
     * null or empty.
     */
    public String type;
    /**
     * Scratch slot for generatePostcardByType. It is cleared at the start of each call and set
     * only by the "record" and "auto" branches.
     */
    public UserInfoModel userInfo;

    /**
     * Needed only when generatePostcardByType finds a model to store; a null service then throws
     * on setUserInfo.
     */
    public UserInfoService userInfoService;

    @Override
    public String name() {
        return "/auth/login";
    }

    @Override
    public void process() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6831, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The cloud-game check wins over any login_type param, and the params are not forwarded to
        // the cloud login screen.
        if (CommonTools.isCloudGame()) {
            Router.getInstance().build("/gsc_cloud_login_library/YyxLoginActivity").navigation();
            return;
        } else {
            // With null params there is no type, so the fallback order below applies.
            type = params != null ? params.getString("login_type") : null;
            if (!TextUtils.isEmpty(type)) {
                generatePostcardByType(type).navigation();
            } else {
                // The current user is attached here directly but, unlike the "auto" type path, is
                // not stored in userInfoService.
                UserInfoModel loginUser = UserInfoUtils.isLogin();
                if (loginUser != null) {
                    Router.getInstance().build("/gsc_auto_login_library/AutoLoginActivity").withParcelable("model", loginUser).navigation();
                    return;
                }
                List<UserInfoModel> userInfoModels = LocalDataStore.getInstance().getUserInfoList();
                // The first stored account is used: with three saved accounts, the record screen
                // opens for index 0.
                if (userInfoModels != null && userInfoModels.size() > 0) {
                    Router.getInstance().build("/gsc_login_record_library/LoginRecordActivity").withParcelable("model", userInfoModels.get(0)).navigation();
                    return;
                }
                if (OAuthUtils.isLogin("tv.danmaku.bili")) {
                    Router.getInstance().build("/gsc_oauth_login_library/OAuthLoginActivity").navigation();
                } else {
                    Router.getInstance().build("/gsc_phone_login_library/PhoneLoginActivity").navigation();
                }
            }
        }
    }

    private Postcard generatePostcardByType(String type) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{type}, this, changeQuickRedirect, false, 6832, new Class[]{String.class}, Postcard.class);
        if (proxy.isSupported) {
            return (Postcard) proxy.result;
        }
        // process never passes an empty type, but an empty or null argument is treated as "phone"
        // so the switch below cannot receive null.
        if (TextUtils.isEmpty(type)) {
            type = "phone";
        }
    //登录方式 oauth 一键登录 account 账号登录 phone 手机号登录 apple apple 登录
    // record 上次登录的账号登录 again 再次登录, auto 自动登录
        Postcard postcard;
        userInfo = null;
        // The String switch compares with equals, so an unknown value such as "xyz" falls to
        // default and opens phone login.
        switch (type) {
            case "oauth": // 一键登录
                postcard = Router.getInstance().build("/gsc_oauth_login_library/OAuthLoginActivity");
                break;
            case "account": // 账号登录
                postcard = Router.getInstance().build("/gsc_account_login_library/AccountLoginActivity");
                break;
            case "apple": // apple登录
                postcard = Router.getInstance().build("/gsc_apple_library/AppleLoginWebActivity");
                break;
            case "again": // 再登录的登录
                postcard = Router.getInstance().build("/gsc_login_failure_library/AgainLoginActivity");
                break;
            case "record": // 历史账号登录
                List<UserInfoModel> userInfoModels = LocalDataStore.getInstance().getUserInfoList();
                if (userInfoModels != null && userInfoModels.size() > 0) {
                    // Left null when the list is empty or null.
                    userInfo = userInfoModels.get(0);
                }
                postcard = Router.getInstance().build("/gsc_login_record_library/LoginRecordActivity");
                break;
            case "auto": // 自动登录
                UserInfoModel userInfoLogin = UserInfoUtils.isLogin();
                // With no logged-in user, the auto-login screen still opens, but without a model
                // and without touching userInfoService.
                if (userInfoLogin != null) {
                    userInfo = userInfoLogin;
                }
                postcard = Router.getInstance().build("/gsc_auto_login_library/AutoLoginActivity");
                break;
            case "phone": // 手机号登录
            default:
                postcard = Router.getInstance().build("/gsc_phone_login_library/PhoneLoginActivity");
                break;
        }
        // userInfo is reset above, so only a "record" or "auto" model of this call is attached.
        if (userInfo != null) {
            postcard.withParcelable("model", userInfo);
            userInfoService.setUserInfo(userInfo);
        }
        return postcard;
    }
}
