/*
 * Plays the aggregator host as a printed walkthrough rather than as assertions. It points the SDK
 * API at a local MockWebServer that holds two canned successes and starts the plug-in through
 * ChannelProxyApplication. It then configures the host SDK and signs the facade in. step then runs
 * each host action in order: login, role event, pay, logout and back key. For each action it
 * prints what the host's fetchers logged. At the end it prints up to two requests that the server
 * recorded.
 */
package com.zenrotor.huounion.biligame;

import android.app.Activity;

import com.calvalio.base.interfaces.ApiRequestHelper;
import com.calvalio.pub.GSCPubCommon;
import com.zenrotor.huounion.sdk.HuoUnionSDK;
import com.zenrotor.huounion.sdk.domain.pojo.UserToken;
import com.zenrotor.huounion.sdk.pay.PayInfoWrapper;
import com.zenrotor.huounion.sdk.user.HuoUnionUserInfo;
import com.zenrotor.huounion.sdk.util.SDKParams;

import java.util.Arrays;
import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

/**
 * Example: plays the aggregator host that loads the channel plug-in and prints what the host receives.
 * Run alone with {@code mvn -q test -Dtest=ChannelHostExample}.
 */
@RunWith(RobolectricTestRunner.class)
public class ChannelHostExample {

    @Test
    public void hostDrivesThePlugin() throws Exception {
        // Raises MockWebServer's JDK logger to WARNING so that its info lines do not mix with the
        // host printout.
        java.util.logging.Logger.getLogger(MockWebServer.class.getName()).setLevel(java.util.logging.Level.WARNING);
        MockWebServer sdkApi = new MockWebServer();
        // Two canned successes are queued. If the plug-in sends fewer requests, the final loop
        // waits 10 seconds for each missing one and prints nothing for it.
        for (int i = 0; i < 2; i++) {
            sdkApi.enqueue(new MockResponse().setBody("{\"code\":\"0\",\"message\":\"ok\"}"));
        }
        sdkApi.start();
        // url("") ends with a slash. Trimming it and filling every entry of hostUrls sends SDK API
        // calls to this server whichever entry is used.
        Arrays.fill(ApiRequestHelper.hostUrls, sdkApi.url("").toString().replaceAll("/$", ""));

        step("onProxyCreate", () -> new ChannelProxyApplication().onProxyCreate(RuntimeEnvironment.getApplication()));
        Activity game = Robolectric.buildActivity(Activity.class).setup().get();
        HuoUnionSDK.getInstance().setContext(game);
        HuoUnionSDK.getInstance().setSDKParams(new SDKParams().put("merchant_id", "1001").put("app_id", "2002")
                .put("server_id", "1").put("server_name", "Server One").put("app_key", "demo-key"));
        UserImpl user = step("new UserImpl", () -> new UserImpl(game));
        // The facade is signed in before login, so login has an account to hand to the host.
        GSCPubCommon.getInstance().signIn("42", "alice", "token-42", "3600", "refresh-42", "Alice");
        step("login", user::login);
        step("submitRoleEvent", () -> user.submitRoleEvent(new HuoUnionUserInfo("2", "1", "Server One", "R1", "Hero")));
        String ext = "{\"uid\":42,\"username\":\"alice\",\"role\":\"Hero\",\"server_id\":\"1\",\"total_fee\":600,"
                + "\"game_money\":60,\"out_trade_no\":\"T1\",\"subject\":\"gems\",\"body\":\"60 gems\","
                + "\"extension_info\":\"\",\"notify_url\":\"http://localhost/notify\",\"order_sign\":\"sig\"}";
        step("pay", () -> new PayImpl(game).pay(new PayInfoWrapper("HU-1", ext), new UserToken()));
        step("logout", user::logout);
        step("back key", () -> System.out.println("  onBackPressed -> "
                + HuoUnionSDK.getInstance().getActivityListener().onBackPressed()));
        for (int i = 0; i < 2; i++) {
            // takeRequest returns null when the 10 second wait runs out, which is printed as
            // nothing.
            RecordedRequest request = sdkApi.takeRequest(10, TimeUnit.SECONDS);
            System.out.println("SDK API got " + (request == null ? "nothing" : request.getPath() + " " + request.getBody().readUtf8()));
        }
        sdkApi.shutdown();
    }

    /**
     * Clears the captured log before the action, so only the lines this step produced are printed.
     * The host's fetchers log what they receive under the HuoUnionFetcher tag. The action's result
     * is passed back so that a step can also build an object, as with UserImpl.
     */
    private static <T> T step(String name, java.util.concurrent.Callable<T> action) throws Exception {
        ShadowLog.reset();
        System.out.println("host: " + name);
        T result = action.call();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("HuoUnionFetcher")) {
            System.out.println("  host received " + item.msg);
        }
        if (ShadowLog.getLogsForTag("HuoUnionFetcher").isEmpty()) {
            System.out.println("  host received nothing");
        }
        return result;
    }

    /**
     * Handles void actions by wrapping them as a Callable that returns null, so both kinds share
     * one printing path.
     */
    private static void step(String name, Runnable action) throws Exception {
        step(name, () -> {
            action.run();
            return null;
        });
    }
}
