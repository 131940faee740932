/*
 * Drives the channel plug-in the way its host does and checks the results through Robolectric's
 * captured log. Lines under the HuoUnionFetcher tag record what the host was told. Lines under
 * GSCPubCommon record what the sign-in facade was asked to do. setUp gives every test an activity
 * as the SDK context, fixed SDK params and a signed-in facade account. The tests then call
 * UserImpl, PayImpl and the registered activity listener and compare the logged sequences.
 */
package com.zenrotor.huounion.biligame;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.net.ConnectivityManager;

import com.calvalio.base.GSCBaseSdk;
import com.calvalio.base.interfaces.ApiRequestHelper;
import com.calvalio.pub.GSCPubCommon;
import com.zenrotor.huounion.sdk.HuoUnionSDK;
import com.zenrotor.huounion.sdk.domain.pojo.Mem;
import com.zenrotor.huounion.sdk.domain.pojo.UserToken;
import com.zenrotor.huounion.sdk.pay.PayInfoWrapper;
import com.zenrotor.huounion.sdk.plugin.IActivityListener;
import com.zenrotor.huounion.sdk.user.HuoUnionUserFetcher;
import com.zenrotor.huounion.sdk.user.HuoUnionUserInfo;
import com.zenrotor.huounion.sdk.util.SDKParams;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

/**
 * The channel plug-in driven as its host (the aggregator stand-in) drives it.
 */
@RunWith(RobolectricTestRunner.class)
public class ChannelPluginTest {
    /**
     * A complete pay extension. payAnswersOnlyWhenPaid removes order_sign from it to build the
     * missing-key case. Its uid 7 and out_trade_no T1 reappear in the facade log.
     */
    private static final String PAY_EXT = "{\"uid\":7,\"username\":\"alice\",\"role\":\"Hero\",\"server_id\":\"s1\","
            + "\"total_fee\":600,\"game_money\":60,\"out_trade_no\":\"T1\",\"subject\":\"gems\",\"body\":\"60 gems\","
            + "\"extension_info\":\"x\",\"notify_url\":\"http://localhost/notify\",\"order_sign\":\"sig\"}";
    private Activity activity;

    @Before
    public void setUp() {
        // Every test starts with a new activity as the SDK context, the same five params and a
        // facade account (id 42, token tok, username alice). Login later hands that account to the
        // host.
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        HuoUnionSDK.getInstance().setContext(activity);
        HuoUnionSDK.getInstance().setSDKParams(new SDKParams().put("merchant_id", "m1").put("app_id", "a1")
                .put("server_id", "s1").put("server_name", "Server One").put("app_key", "k1"));
        GSCPubCommon.getInstance().signIn("42", "alice", "tok", "3600", "rt", "Ali");
    }

    /** What the host's fetchers received, in order. */
    private static List<String> received() {
        List<String> out = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("HuoUnionFetcher")) {
            out.add(item.msg);
        }
        return out;
    }

    /** What the sign-in SDK facade was asked to do. */
    private static List<String> facadeCalls() {
        List<String> out = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("GSCPubCommon")) {
            // Keeps only the first word of each facade line, which is the call's name, so tests
            // compare call sequences rather than arguments.
            out.add(item.msg.split(" ")[0]);
        }
        return out;
    }

    /**
     * Constructing UserImpl runs the channel init, which logs its own onResult line. Clearing the
     * log afterwards keeps that line out of later assertions.
     */
    private UserImpl initialized() {
        UserImpl user = new UserImpl(activity);
        ShadowLog.reset();
        return user;
    }

    @Test
    public void appAttachRunsTheSdkStart() {
        Application app = RuntimeEnvironment.getApplication();
        // The activity is built after onProxyCreate, and it must still become the SDK's current
        // activity.
        new ChannelProxyApplication().onProxyCreate(app);
        Activity game = Robolectric.buildActivity(Activity.class).setup().get();
        assertSame(app, GSCBaseSdk.getContext());
        assertSame(game, GSCBaseSdk.getCurrentActivity());
    }

    @Test
    public void initRegistersTheChannelOrFailsWithoutActivity() {
        // With an activity set, construction reports onResult 1 and installs the ChannelSDK
        // singleton as the host's activity listener. The facade's first log line carries the four
        // params in order.
        new UserImpl(activity);
        assertEquals(Arrays.asList("onResult 1 初始化成功"), received());
        assertSame(ChannelSDK.getInstance(), HuoUnionSDK.getInstance().getActivityListener());
        assertTrue(ShadowLog.getLogsForTag("GSCPubCommon").get(0).msg.contains("merchant_id=m1 app_id=a1 server_id=s1 app_key=k1"));

        ShadowLog.reset();
        // Clearing both the SDK context and the constructor's activity makes init report -1.
        HuoUnionSDK.getInstance().setContext(null);
        new UserImpl(null);
        assertEquals(Arrays.asList("onResult -1 初始化失败"), received());
    }

    @Test
    public void loginHandsTheSignedInAccountToTheHost() throws Exception {
        UserImpl user = initialized();
        user.login();
        // lastMem is the Mem the host fetcher was last given. Its ext JSON carries the expire
        // time, refresh token and nickname from the signIn in setUp.
        Mem mem = HuoUnionUserFetcher.lastMem;
        assertEquals(Arrays.asList("42", "tok", "alice"), Arrays.asList(mem.getSdkMemId(), mem.getSdkToken(), mem.getHUsername()));
        JSONObject ext = new JSONObject(mem.getSdkExt());
        assertEquals("3600 rt Ali", ext.getString("expire_times") + " " + ext.getString("refresh_token") + " " + ext.getString("nickname"));
        // The facade sees login followed by startHeart.
        assertEquals(Arrays.asList("login", "startHeart"), facadeCalls());
    }

    @Test
    public void loginFailures() {
        HuoUnionSDK.getInstance().setContext(null);
        // This user is built while there is no activity, so its init failed. Login after the
        // context is restored reports a login failure, followed by a successful init line.
        UserImpl user = new UserImpl(null);
        HuoUnionSDK.getInstance().setContext(activity);
        ShadowLog.reset();
        user.login();
        assertEquals(Arrays.asList("accountResult -1 登录失败 false", "onResult 1 初始化成功"), received());

        ShadowLog.reset();
        // Without a signed-in facade account, login fails with the same message.
        GSCPubCommon.getInstance().signOut();
        user.login();
        assertEquals(Arrays.asList("accountResult -1 登录失败 false"), received());

        ShadowLog.reset();
        ConnectivityManager cm = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network, login gives the network message instead. The trailing false is
        // the switch flag, which switchLogin sets to true.
        shadowOf(cm).setActiveNetworkInfo(null);
        user.login();
        assertEquals(Arrays.asList("accountResult -1 网络不给力 false"), received());
    }

    @Test
    public void logoutStopsTheHeartbeat() {
        UserImpl user = initialized();
        // Logout reports 0 to the host. The facade logs out and then stops the heartbeat.
        user.logout();
        assertEquals(Arrays.asList("onLogoutFinished 0"), received());
        assertEquals(Arrays.asList("logout", "stopHeart"), facadeCalls());
    }

    @Test
    public void switchAccountLogsOutWithTheSwitchFlag() {
        UserImpl user = initialized();
        // With a network, switching first logs out. Without one, it reports the same network
        // message as login, but with the flag true.
        user.switchLogin();
        assertEquals(Arrays.asList("onLogoutFinished 0"), received());
        ConnectivityManager cm = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(null);
        ShadowLog.reset();
        user.switchLogin();
        assertEquals(Arrays.asList("accountResult -1 网络不给力 true"), received());
    }

    @Test
    public void payAnswersOnlyWhenPaid() {
        PayImpl pay = new PayImpl(activity);
        // These three calls fail in turn. An empty extension gives the parameter error. A missing
        // order_sign echoes the whole extension back as the message. A complete extension that the
        // facade has not marked paid gives the pay failure, and the facade logs paid=false.
        pay.pay(new PayInfoWrapper("HU-1", ""), new UserToken());
        String noKey = PAY_EXT.replace(",\"order_sign\":\"sig\"", "");
        pay.pay(new PayInfoWrapper("HU-1", noKey), new UserToken());
        pay.pay(new PayInfoWrapper("HU-1", PAY_EXT), new UserToken());
        assertEquals(Arrays.asList("onChannelPayResult -1 获取支付参数失败", "onChannelPayResult -1 " + noKey, "onChannelPayResult -1 支付失败"), received());
        assertTrue(ShadowLog.getLogsForTag("GSCPubCommon").get(0).msg.contains("uid=7 out_trade_no=T1 total_fee=600 paid=false"));

        // After markPaid the same request succeeds, and the host gets the order id HU-1 from the
        // PayInfoWrapper. The log was not reset, so this is the fourth entry.
        GSCPubCommon.getInstance().markPaid("BS-9");
        pay.pay(new PayInfoWrapper("HU-1", PAY_EXT), new UserToken());
        assertEquals("onChannelPaySuccess HU-1", received().get(3));
    }

    @Test
    public void submitRoleReportsZoneOnceAndCreateRoleOnce() throws Exception {
        MockWebServer server = new MockWebServer();
        // The test expects exactly two SDK API requests, so two canned successes are queued.
        for (int i = 0; i < 2; i++) {
            server.enqueue(new MockResponse().setBody("{\"code\":\"0\",\"message\":\"ok\"}"));
        }
        server.start();
        String url = server.url("").toString().replaceAll("/$", "");
        Arrays.fill(ApiRequestHelper.hostUrls, url);
        // Starts the SDK through the proxy application so that role events can reach the API.
        new ChannelProxyApplication().onProxyCreate(RuntimeEnvironment.getApplication());
        UserImpl user = initialized();
        user.login();
        // Event type 1 is sent once, then type 2 twice. The facade calls notifyZone once and
        // createRole once, and the repeated type 2 adds no call. The host still hears success for
        // all three events.
        user.submitRoleEvent(new HuoUnionUserInfo("1", "s1", "Server One", "R1", "Hero"));
        user.submitRoleEvent(new HuoUnionUserInfo("2", "s1", "Server One", "R1", "Hero"));
        user.submitRoleEvent(new HuoUnionUserInfo("2", "s1", "Server One", "R1", "Hero"));
        assertEquals(Arrays.asList("login", "startHeart", "notifyZone", "createRole"), facadeCalls());
        assertEquals(3, received().stream().filter("onSubmitRoleEventResult 1 提交成功"::equals).count());

        StringBuilder sent = new StringBuilder();
        for (int i = 0; i < 2; i++) {
            RecordedRequest request = server.takeRequest(10, TimeUnit.SECONDS);
            assertNotNull(request);
            sent.append(request.getPath()).append(request.getBody().readUtf8()).append('\n');
        }
        server.shutdown();
        // Each part must appear in at least one of the two request bodies. user_id 42 is the
        // facade account from setUp.
        for (String part : new String[]{"user_id=42", "server_id=s1", "role_id=R1", "role=Hero"}) {
            assertTrue(sent + " lacks " + part, sent.toString().contains(part));
        }
    }

    @Test
    public void backKeyExitsOnlyWithAnActivity() {
        initialized();
        IActivityListener host = HuoUnionSDK.getInstance().getActivityListener();
        // With an activity, the back key returns true and the host hears onExistResult 1. The
        // facade then exits and stops the heartbeat.
        assertTrue(host.onBackPressed());
        assertEquals(Arrays.asList("onExistResult 1"), received());
        assertEquals(Arrays.asList("exit", "stopHeart"), facadeCalls());

        HuoUnionSDK.getInstance().setContext(null);
        // Without an SDK context, the same listener returns false.
        assertFalse(host.onBackPressed());
    }

    @Test
    public void lifecycleIsForwarded() {
        initialized();
        IActivityListener host = HuoUnionSDK.getInstance().getActivityListener();
        // Resume, stop and destroy map to appOnline, appOffline and appDestroy, in the same order.
        host.onResume();
        host.onStop();
        host.onDestroy();
        assertEquals(Arrays.asList("appOnline", "appOffline", "appDestroy"), facadeCalls());
    }
}
