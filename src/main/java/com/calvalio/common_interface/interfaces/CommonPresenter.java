/*
 * Static helpers that build request parameter maps, start network tasks with RequestCallback
 * handlers, and turn their responses into shared state. Role reporting and device activation each
 * run a retry loop on RealTimeThreadPool: sleep, check a volatile success flag, then make a
 * blocking request that waits on a CountDownLatch until onComplete; after three attempts a
 * dedicated thread takes over. Login goes from refreshLoginStatus through an optional RenewalTask
 * into doAutoLogin, which saves or removes the stored user and reports to the LoginCallback.
 * Activation persists as the "activate" flag in KeyValueStore, which also decides whether bd info
 * is added to login parameters.
 */
package com.calvalio.common_interface.interfaces;

import android.content.Context;
import android.text.TextUtils;

import com.calvalio.base.ErrorMessageHelper;
import com.calvalio.base.area.CountryModel;
import com.calvalio.base.area.CountryRepository;
import com.calvalio.base.db.KeyValueStore;
import com.calvalio.base.db.LocalDataStore;
import com.calvalio.base.interfaces.LoginCallback;
import com.calvalio.base.interfaces.StringCallback;
import com.calvalio.base.model.BaseResModel;
import com.calvalio.base.model.UpDataModel;
import com.calvalio.base.model.UserInfoModel;
import com.calvalio.base.mvp.RequestCallback;
import com.calvalio.base.utils.CommonParamUtils;
import com.calvalio.base.utils.CommonTools;
import com.calvalio.base.utils.RealTimeThreadPool;
import com.calvalio.base.utils.UserInfoUtils;
import com.calvalio.common_interface.model.RenewalResModel;
import com.calvalio.common_interface.thread.ActivationRetryThread;
import com.calvalio.common_interface.thread.RoleReportThread;

import copy.google.json.JSON;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CountDownLatch;

import org.json.JSONArray;
import org.json.JSONObject;

import unnamed.ResponseHandler;

public class CommonPresenter {

    /**
     * Milliseconds slept before each role-report attempt; reportRole resets it to 0 so the first
     * attempt runs at once, and the loop raises it to 5000 for later attempts.
     */
    public static volatile int retryInterval = 0;
    /**
     * Only waitForActivation sets this true, on a response code of "0"; only reportRole sets it
     * back to false, so a success stays visible until the next report starts.
     */
    public static volatile boolean requestSucceeded = false;
    /**
     * Loop copy of the persisted "activate" flag, refreshed from KeyValueStore at the start of
     * each activation attempt.
     */
    public static volatile boolean activateSucceeded = false;
    /**
     * Milliseconds slept before each activation attempt, 0 for the first and 5000 afterwards.
     */
    public static volatile int activateRetryInterval = 0;

    public static int getRetryInterval() {
        return retryInterval;
    }

    /**
     * Returns the stored value so the call can be used inline.
     */
    public static int setRetryInterval(int retryInterval) {
        CommonPresenter.retryInterval = retryInterval;
        return retryInterval;
    }

    /**
     * Resets the shared flags, so concurrent calls share one state. Timing example: attempt 1
     * sleeps 0 ms and attempts 2 and 3 sleep 5000 ms each, so a report that keeps failing reaches
     * RoleReportThread after at least 10 s plus three request round trips.
     */
    public static void reportRole(String role, String role_id) {
        retryInterval = 0;
        requestSucceeded = false;
        Map<String, Object> query = new HashMap();
        query.put("role", CommonTools.params2Str(role));
        query.put("role_id", CommonTools.params2Str(role_id));

        // Try the request up to three times, then hand over to a background thread
        RealTimeThreadPool.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                for (int i = 0; i < 3; i++) {
                    try {
                        // An interrupted sleep is ignored and the attempt goes ahead.
                        Thread.sleep(getRetryInterval());
                    } catch (Throwable e) {
                    }
                    // The return value of the request below is not used; a success is only seen
                    // here after the next 5000 ms sleep, and then the loop returns.
                    if (isRequestSucceeded()) {
                        return;
                    }
                    setRetryInterval(5000);
                    // Blocks this pool thread until the request's onComplete releases the latch.
                    waitForActivation(query);
                }
                // Final check after the third attempt, since the last request's result has not
                // been read yet.
                if (!isRequestSucceeded()) {
                    new RoleReportThread(role, role_id).start();
                }
            }
        });
    }

    public static boolean isRequestSucceeded() {
        return requestSucceeded;
    }

    /**
     * Fire-and-forget: all callback results are ignored. userId is sent as user_id.
     */
    public static void uploadRoleInfo(String userId, String server_id, String server_name, String role_id, String role_name) {
        Map<String, Object> data = new HashMap();
        data.put("server_id", CommonTools.params2Str(server_id));
        data.put("server_name", CommonTools.params2Str(server_name));
        data.put("role_id", CommonTools.params2Str(role_id));
        data.put("role_name", CommonTools.params2Str(role_name));
        data.put("user_id", CommonTools.params2Str(userId));
        new RoleInfoUploadTask().execute(data, new RequestCallback() {
            @Override
            public void onSuccess(Object response) {
            }

            @Override
            public void onFailure(String customMsg, int code) {
            }

            @Override
            public void onComplete() {
            }
        });
    }

    /**
     * Does nothing when bdInfo is empty; the value is URL-encoded as UTF-8 and posted to
     * /api/device/update over the hostUrls list. Every exception, including from encoding, is
     * swallowed.
     */
    public static void uploadBdInfo() {
        try {
            String bdInfo = UpDataModel.bdInfo();
            if (!TextUtils.isEmpty(bdInfo)) {
                Map<String, Object> params = new HashMap();
                params.put("bd_info", URLEncoder.encode(bdInfo, "UTF-8"));
                com.calvalio.base.interfaces.ApiRequestHelper.requestHostsWithParamsDefault(params, Arrays.asList(com.calvalio.base.interfaces.ApiRequestHelper.hostUrls), "/api/device/update", new ResponseHandler() {
                });
            }
        } catch (Exception e) {
        }
    }

    /**
     * The response must be JSON whose "countryList" field is itself JSON text holding an array
     * "list"; getString and getJSONArray throw when those are missing, which is what makes
     * fetchCountryList fall back to the cache.
     */
    public static void applyCountryList(String response, boolean fromCache) throws Throwable {
        JSONObject jsonObject = new JSONObject(response);
        String countryListText = jsonObject.getString("countryList");
        JSONObject countryListObject = new JSONObject(countryListText);

        JSONArray countryListJson = countryListObject.getJSONArray("list");
        List<CountryModel> countries = new ArrayList<>();
        for (int i = 0; i < countryListJson.length(); i++) {
            JSONObject countryObj = countryListJson.getJSONObject(i);
            // optString yields an empty string for a missing key, so incomplete entries are still
            // added.
            String countryId = countryObj.optString("id");
            String name = countryObj.optString("cname");
            String countryCode = countryObj.optString("country_id");
            countries.add(new CountryModel(countryId, name, countryCode));
        }

        // An empty list changes neither the repository nor the cache; fromCache true avoids
        // rewriting the cache with the text just read from it.
        if (countries.size() > 0) {
            CountryRepository.getInstance().setCountries(countries);
            if (!fromCache) {
                KeyValueStore.getInstance().putString("base_area", response);
            }
        }
    }

    /**
     * Each attempt reads the persisted flag before sleeping, so an already activated device
     * returns after the first 0 ms sleep without sending a request.
     */
    public static void startActivationRetry() {
        activateRetryInterval = 0;
        activateSucceeded = false;
        RealTimeThreadPool.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                for (int retryCount = 0; retryCount < 3; retryCount++) {
                    activateSucceeded = KeyValueStore.getInstance().getFlag("activate");
                    try {
                        Thread.sleep(getActivateRetryInterval());
                    } catch (Throwable throwable) {
                    }
                    if (isActivateSucceeded()) {
                        return;
                    }
                    setActivateRetryInterval(5000);
                    // activateDevice blocks and returns the persisted flag, not just this
                    // response's outcome.
                    activateSucceeded = activateDevice();
                }
                if (!isActivateSucceeded()) {
                    // Reached only when all three attempts leave the flag false.
                    new ActivationRetryThread().start();
                }
            }
        });
    }

    public static boolean isActivateSucceeded() {
        return activateSucceeded;
    }

    public static int getActivateRetryInterval() {
        return activateRetryInterval;
    }

    public static int setActivateRetryInterval(int activateRetryInterval) {
        CommonPresenter.activateRetryInterval = activateRetryInterval;
        return activateRetryInterval;
    }

    /**
     * A fresh response is parsed with fromCache false; a parse failure or a request failure falls
     * back to the cached "base_area" text, and errors from that are swallowed too, so nothing
     * reaches the caller.
     */
    public static void fetchCountryList() {
        new CountryListTask().execute(new HashMap(), new RequestCallback() {
            @Override
            public void onSuccess(Object result) {
                try {
                    applyCountryList((String) result, false);
                } catch (Throwable throwable) {
                    try {
                        String cachedData = KeyValueStore.getInstance().getString("base_area");
                        if (!TextUtils.isEmpty(cachedData)) {
                            CommonPresenter.applyCountryList(cachedData, true);
                        }
                    } catch (Throwable ignored) {
                    }
                }
            }

            @Override
            public void onFailure(String errorMessage, int errorCode) {
                try {
                    String cachedData = KeyValueStore.getInstance().getString("base_area");
                    if (!TextUtils.isEmpty(cachedData)) {
                        CommonPresenter.applyCountryList(cachedData, true);
                    }
                } catch (Throwable throwable) {
                }
            }

            @Override
            public void onComplete() {
            }
        });
    }

    /**
     * Failure is reported as onSuccess with an empty string, so callers must treat "" as no
     * config.
     */
    public static void fetchRemoteConfig(final StringCallback callback) {
        new RemoteConfigTask().execute(new HashMap(), new RequestCallback() {
            @Override
            public void onSuccess(Object result) {
                callback.onSuccess((String) result);
            }

            @Override
            public void onFailure(String errorMessage, int errorCode) {
                callback.onSuccess("");
            }

            @Override
            public void onComplete() {
            }
        });
    }

    /**
     * Used as the step after token renewal in refreshLoginStatus.
     */
    public static void startAutoLogin(UserInfoModel user, Context context, LoginCallback callback) {
        doAutoLogin(user, context, callback);
    }

    /**
     * Blocks the caller until onComplete counts down the latch. The result is the shared
     * requestSucceeded, which this method never sets false, so an earlier true is returned even if
     * this response fails.
     */
    public static boolean waitForActivation(Map<String, Object> query) {
        final CountDownLatch latch = new CountDownLatch(1);
        new ActivationCheckTask().execute(query, new RequestCallback() {
            @Override
            public void onSuccess(Object jsonData) {
                BaseResModel response = new JSON().fromJson((String) jsonData, BaseResModel.class);
                // The server code is compared as the string "0"; a null parse result counts as
                // failure.
                if (response != null && TextUtils.equals("0", response.code)) {
                    setRequestSucceeded(true);
                }
            }

            @Override
            public void onFailure(String errorMessage, int errorCode) {
            }

            @Override
            public void onComplete() {
                latch.countDown();
            }
        });
        try {
            latch.await();
        } catch (Throwable throwable) {
        }
        return CommonPresenter.requestSucceeded;
    }

    /**
     * False for a null user or an empty uid or access_key.
     */
    public static boolean hasValidCredentials(UserInfoModel userInfo) {
        return userInfo != null && !TextUtils.isEmpty(userInfo.uid) && !TextUtils.isEmpty(userInfo.access_key);
    }

    /**
     * The map's instance initializer adds bd_info only when non-empty; an encoding failure prints
     * the trace and sends the request without it.
     */
    public static boolean activateDevice() {
        final CountDownLatch latch = new CountDownLatch(1);
        new ActivateDeviceTask().execute(new HashMap() {
            {
                try {
                    String bdInfo = UpDataModel.bdInfo();
                    if (!TextUtils.isEmpty(bdInfo)) {
                        put("bd_info", URLEncoder.encode(bdInfo, "UTF-8"));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }, new RequestCallback() {
            @Override
            public void onSuccess(Object data) {
                BaseResModel rspData = new JSON().fromJson((String) data, BaseResModel.class);
                if (rspData != null && TextUtils.equals("0", rspData.code)) {
                    // Success is persisted, and addBDInfo is set so later requests may include bd
                    // info.
                    KeyValueStore.getInstance().setFlag("activate");
                    CommonParamUtils.addBDInfo = true;
                }
            }

            @Override
            public void onFailure(String errorMessage, int errorCode) {
            }

            @Override
            public void onComplete() {
                latch.countDown();
            }
        });
        try {
            latch.await();
        } catch (Throwable throwable) {
        }
        // Read back from the store, so a flag set earlier still yields true when this request
        // fails.
        return KeyValueStore.getInstance().getFlag("activate");
    }

    public static void refreshLoginStatus(UserInfoModel user, Context context, LoginCallback callback) {
        // Statuses 1002 and 1003 need the token renewed before logging in again
        boolean needsRenewal = CommonTools.checkLoginStatus(user) == CommonTools.LOGIN_STATUS_RENEW || CommonTools.checkLoginStatus(user) == CommonTools.LOGIN_STATUS_EXPIRED;
        if (needsRenewal) {
            // Renewal sends the current access_key with version "3".
            new RenewalTask().execute(buildBaseParams(user.access_key), new RequestCallback() {
                @Override
                public void onSuccess(Object result) {
                    try {
                        RenewalResModel rspInfo = new JSON().fromJson((String) result, RenewalResModel.class);
                        // An empty expires keeps the user's old value; parse errors leave the user
                        // unchanged.
                        if (!TextUtils.isEmpty(rspInfo.expires)) {
                            user.expires = rspInfo.expires;
                        }
                    } catch (Throwable e) {
                    }
                }

                @Override
                public void onFailure(String errorMessage, int errorCode) {
                }

                @Override
                public void onComplete() {
                    // Login runs from onComplete, so it follows the renewal whether or not expires
                    // was updated.
                    CommonPresenter.startAutoLogin(user, context, callback);
                }
            });
        } else {
            doAutoLogin(user, context, callback);
        }
    }

    public static boolean setRequestSucceeded(boolean requestSucceeded) {
        CommonPresenter.requestSucceeded = requestSucceeded;
        return requestSucceeded;
    }

    public static boolean setActivateSucceeded(boolean activateSucceeded) {
        CommonPresenter.activateSucceeded = activateSucceeded;
        return activateSucceeded;
    }

    /**
     * Code "0" saves the user when credentials are valid and reports success; any other code
     * copies the error fields onto the passed user, removes that user from LocalDataStore, logs it
     * and reports failure with false.
     */
    public static void doAutoLogin(final UserInfoModel userInfo, Context context, final LoginCallback loginCallback) {
        Map<String, Object> params = buildActivateParams(userInfo.access_key);
        new AutoLoginTask().execute(params, new RequestCallback() {
            @Override
            public void onSuccess(Object data) {
                try {
                    UserInfoModel loginResponse = new JSON().fromJson((String) data, UserInfoModel.class);
                    // The caller's login_type is kept because the response is parsed afresh.
                    loginResponse.login_type = userInfo.login_type;
                    if (TextUtils.equals("0", loginResponse.code)) {
                        CommonParamUtils.addBDInfo = true;
                        // A response without uid or access_key is still passed to onLoginSuccess
                        // but is not stored.
                        if (checkCredentials(loginResponse)) {
                            LocalDataStore.getInstance().saveUser(loginResponse.uid, loginResponse.copy());
                        }
                        loginCallback.onLoginSuccess(loginResponse);
                    } else {
                        userInfo.code = loginResponse.code;
                        userInfo.message = loginResponse.message;
                        userInfo.account_close_info = loginResponse.account_close_info;
                        userInfo.custom_message = ErrorMessageHelper.buildCustomMessage(loginResponse.server_message, loginResponse.message, loginResponse.code);
                        LocalDataStore.getInstance().removeUser(userInfo.uid);
                        UserInfoUtils.logData("login", "auto_login", "0", userInfo, userInfo.code, userInfo.message, userInfo.login_type, CommonTools.expiredFlag(userInfo), CommonTools.renewalDueFlag(userInfo), "0");
                        loginCallback.onLoginFailure(userInfo, false);
                    }
                } catch (Throwable e) {
                    // An unparsable response yields a new user with code "-11" and the default
                    // message rather than the caller's user, reported with true.
                    UserInfoModel user = new UserInfoModel();
                    user.custom_message = ErrorMessageHelper.DEFAULT_MESSAGE;
                    user.code = String.valueOf(-11);
                    loginCallback.onLoginFailure(user, true);
                }
            }

            @Override
            public void onFailure(String errorMessage, int errorCode) {
                userInfo.custom_message = errorMessage;
                userInfo.code = String.valueOf(errorCode);
                // A failure with no message and code 0 is reported with false; any other failure
                // with true.
                if (TextUtils.isEmpty(errorMessage) && errorCode == 0) {
                    loginCallback.onLoginFailure(userInfo, false);
                    return;
                }
                loginCallback.onLoginFailure(userInfo, true);
            }

            @Override
            public void onComplete() {
                loginCallback.onComplete();
            }
        });
    }

    /**
     * Same test as hasValidCredentials.
     */
    public static boolean checkCredentials(UserInfoModel userInfo) {
        return hasValidCredentials(userInfo);
    }

    /**
     * As with fetchRemoteConfig, failure arrives as onSuccess with an empty string.
     */
    public static void fetchPagedData(UserInfoModel sdkUserInfo, String queryPeriod, String pageToken, final StringCallback callback) {
        Map<String, Object> params = buildQueryParams(queryPeriod, pageToken, sdkUserInfo);
        new PagedDataTask().execute(params, new RequestCallback() {
            @Override
            public void onSuccess(Object result) {
                callback.onSuccess((String) result);
            }

            @Override
            public void onFailure(String errorMessage, int errorCode) {
                callback.onSuccess("");
            }

            @Override
            public void onComplete() {
            }
        });
    }

    /**
     * The version is fixed at "3"; a null token is stored as null since HashMap accepts it.
     */
    public static Map<String, Object> buildBaseParams(String accessToken) {
        Map<String, Object> params = new HashMap<>();
        params.put("access_key", accessToken);
        params.put("version", "3");
        return params;
    }

    /**
     * Like buildBaseParams, but bd info is added only once the persisted "activate" flag is set.
     */
    public static Map<String, Object> buildActivateParams(String accessToken) {
        Map<String, Object> params = new HashMap<>();
        params.put("access_key", accessToken);
        params.put("version", "3");
        if (KeyValueStore.getInstance().getFlag("activate")) {
            CommonParamUtils.paramAddBDInfo(params);
        }
        return params;
    }

    /**
     * sdkUserInfo is dereferenced, so it must not be null; queryPeriod and pageToken are stored as
     * given, null included.
     */
    public static Map<String, Object> buildQueryParams(String queryPeriod, String pageToken, UserInfoModel sdkUserInfo) {
        Map<String, Object> params = new HashMap<>();
        params.put("uid", sdkUserInfo.uid);
        params.put("access_key", sdkUserInfo.access_key);
        params.put("query_period", queryPeriod);
        params.put("page_token", pageToken);
        return params;
    }

}
