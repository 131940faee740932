/*
 * Runs the login flow's route steps through RouteProcessRunner and checks how each one ends for a
 * given user and config. A step either ends the flow at once, reported as finish, interrupt or
 * cancel through the FlowCallback, or opens a screen and leaves the flow waiting. The screen is
 * then read from the last "Router" log line, shaped as "path Bundle[{extras}]". The user comes
 * from the UserInfoService that the Router injects into a test Screen, which is the same store the
 * steps read. setUp and tearDown clear the three config singletons so each test chooses its own
 * switches, and "key_exit" callbacks are collected in `exits`.
 */
package com.calvalio.route_service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Bundle;
import android.os.Looper;
import android.os.Parcel;
import android.widget.TextView;

import com.base.commonlib.callback.CallbackManager;
import com.base.gsc_agreement_library.AgreementWebActivity;
import com.base.router.launcher.Router;
import com.calvalio.base.GSCBaseConfig;
import com.calvalio.base.GSCBaseSdk;
import com.calvalio.base.TouristConfig;
import com.calvalio.base.interfaces.ApiRequestHelper;
import com.calvalio.base.model.ConfigAgreementResModel;
import com.calvalio.base.model.ConfigResModel;
import com.calvalio.base.model.UserInfoModel;
import com.calvalio.base.service.BaseRouteProcessService;
import com.calvalio.base.service.RouteProcessRunner;
import com.calvalio.base.service.UserInfoService;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The login flow's route steps, the runner and the user store, through the SDK start.
 */
@RunWith(RobolectricTestRunner.class)
public class RouteStepsTest {
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * How the last flow ended, one entry per callback; cleared at the start of every flow.
     */
    private final List<String> ends = new ArrayList<>();
    /**
     * Bundles sent to the "key_exit" callback; the agreement and notice tests count these.
     */
    private final List<Bundle> exits = new ArrayList<>();
    /**
     * The service instance the Router injected; setting a user here is what the steps see.
     */
    private UserInfoService users;

    /** Plays a screen of another library: the Router fills its service fields as it does the steps'. */
    public static class Screen {
        public UserInfoService userInfoService;
    }

    /** A step that stops its flow with a cancel. */
    public static class CancelStep extends BaseRouteProcessService {
        public String name() {
            return "/test/cancel";
        }

        public void process() {
            // The runner reports this step's path through onCancel and runs no later step.
            notifyCancel();
        }
    }

    @Before
    public void setUp() {
        GSCBaseSdk.init(app);
        // Steps read these configs; clearing them means every switch starts off unless a test sets
        // it.
        GSCBaseConfig.getInstance().setConfig(null);
        GSCBaseConfig.getInstance().setAgreementConfig(null);
        TouristConfig.getInstance().setConfig(null);
        Router.getInstance().register("/test/screen", Screen.class);
        // navigation() returns the new Screen with its service field filled, which gives the test
        // the steps' own user store.
        users = ((Screen) Router.getInstance().build("/test/screen").navigation()).userInfoService;
        CallbackManager.getInstance().registerCallback("key_exit", exits::add);
    }

    @After
    public void tearDown() {
        GSCBaseConfig.getInstance().setConfig(null);
        GSCBaseConfig.getInstance().setAgreementConfig(null);
        TouristConfig.getInstance().setConfig(null);
    }

    private static UserInfoModel user(String code, String loginType) {
        UserInfoModel model = new UserInfoModel();
        model.uid = "7";
        model.code = code;
        model.login_type = loginType;
        return model;
    }

    private void flow(String... paths) {
        // Clearing the ends and the log makes ends and routed() describe only this flow.
        ends.clear();
        ShadowLog.clear();
        new RouteProcessRunner(Arrays.asList(paths), null, new RouteProcessRunner.FlowCallback() {
            public void onFinish() {
                ends.add("finish");
            }

            public void onInterrupt(String path) {
                ends.add("interrupt " + path);
            }

            public void onCancel(String path) {
                ends.add("cancel " + path);
            }
        }).start();
    }

    /** The last screen the Router was asked for: "path extras". */
    private static String routed() {
        // Stays empty when no Router route was asked for, for example when the agreement step
        // starts its page as a plain activity.
        String last = "";
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("Router")) {
            // Keeps only the last line, with the "no route: " prefix removed.
            last = item.msg.replace("no route: ", "");
        }
        return last;
    }

    /** Runs one step for the user: how its flow ended, or the screen it opened while the flow waits. */
    private String step(String path, UserInfoModel user) {
        users.setUserInfo(user);
        flow(path);
        // A step that ended synchronously wins; otherwise the flow is waiting and the opened
        // screen is the result.
        return ends.isEmpty() ? routed() : ends.get(0);
    }

    /** Whether the result is that screen, asked for with these extras (in any order). */
    private static boolean opened(String result, String path, String... extras) {
        // " Bundle[{" begins the extras' printed form; the extras are checked with contains
        // because their order is not fixed.
        boolean all = result.startsWith(path + " Bundle[{");
        for (String extra : extras) {
            all &= result.contains(extra);
        }
        return all;
    }

    private String login(Bundle extras) {
        ShadowLog.clear();
        // Null extras are allowed and stand for the default choice.
        Router.getInstance().build("/auth/login").with(extras).navigation();
        return routed();
    }

    @Test
    public void loginChoosesItsScreen() {
        Bundle byType = new Bundle();
        byType.putString("login_type", "account");
        // An explicit login_type "account" picks the account screen with no extras.
        assertTrue(login(byType).startsWith("/gsc_account_login_library/AccountLoginActivity Bundle[{}]"));
        assertTrue(login(null).startsWith("/gsc_phone_login_library/PhoneLoginActivity"));
        PackageInfo oauthApp = new PackageInfo();
        oauthApp.packageName = "tv.danmaku.bili";
        shadowOf(app.getPackageManager()).installPackage(oauthApp);
        // Once that package is installed, the default choice becomes the OAuth screen.
        assertTrue(login(null).startsWith("/gsc_oauth_login_library/OAuthLoginActivity"));
        UserInfoModel stored = user("0", "1");
        users.insertLoginInfo("tag7", stored);
        // A stored login record with a current login state wins and opens auto login with the
        // model.
        assertTrue(login(null).startsWith("/gsc_auto_login_library/AutoLoginActivity Bundle[{model="));
        users.clearCurrentUserLoginState();
        // After the current state is cleared, the record is still offered, this time on the record
        // screen.
        assertTrue(login(null).startsWith("/gsc_login_record_library/LoginRecordActivity Bundle[{model="));
        byType.putString("login_type", "record");
        assertTrue(login(byType).startsWith("/gsc_login_record_library/LoginRecordActivity Bundle[{model="));
        // The current user is now the stored record's uid 7.
        assertEquals("7", users.getUserInfo().uid);
        Bundle meta = new Bundle();
        meta.putBoolean("gsc_cloud_game", true);
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).applicationInfo.metaData = meta;
        // The cloud-game meta-data flag overrides even an explicit login_type.
        assertTrue(login(byType).startsWith("/gsc_cloud_login_library/YyxLoginActivity"));
    }

    @Test
    public void loginResultGoesOnOnlyForCodeZero() {
        // A missing user interrupts, code 0 goes on, and any other code interrupts with a toast of
        // custom_message.
        assertEquals("interrupt /auth/login_result", step("/auth/login_result", null));
        assertEquals("finish", step("/auth/login_result", user("0", "1")));
        UserInfoModel refused = user("500002", "1");
        refused.custom_message = "refused";
        assertEquals("interrupt /auth/login_result", step("/auth/login_result", refused));
        assertEquals("refused", ((TextView) ShadowToast.getLatestToast().getView()).getText().toString());
    }

    @Test
    public void welcomeShowsForCodeZero() {
        // Only code 0 shows the welcome screen; another code skips it, and no user interrupts.
        assertTrue(step("/auth/welcome", user("0", "1")).startsWith("/gsc_welcome_library/WelcomeActivity Bundle[{model="));
        assertEquals("finish", step("/auth/welcome", user("500001", "1")));
        assertEquals("interrupt /auth/welcome", step("/auth/welcome", null));
    }

    @Test
    public void realNameAsksUnverifiedPlayersWhenSwitchedOn() {
        UserInfoModel unverified = user("0", "1");
        unverified.realname_verified = "0";
        // Switched off by default, so the step finishes even for an unverified player.
        assertEquals("finish", step("/auth/realname", unverified));
        ConfigResModel config = new ConfigResModel();
        config.config_realname = "1";
        GSCBaseConfig.getInstance().setConfig(config);
        // With config_realname "1", an unverified player of login_type "1" is sent to the
        // real-name page; login_type "2" is passed through.
        assertTrue(step("/auth/realname", unverified).startsWith("/gsc_realname_auth_web_library/RealNameWebActivity"));
        unverified.login_type = "2";
        assertEquals("finish", step("/auth/realname", unverified));
    }

    @Test
    public void touristRealNameAsksUnverifiedTourists() {
        UserInfoModel tourist = user("0", "2");
        // Without a tourist config the step finishes.
        assertEquals("finish", step("/auth/tourist_upgrade_realname", tourist));
        ConfigResModel config = new ConfigResModel();
        // In this config, config_login_realname "0" is the value that makes unverified tourists go
        // to the page.
        config.config_login_realname = "0";
        TouristConfig.getInstance().setConfig(config);
        assertTrue(opened(step("/auth/tourist_upgrade_realname", tourist), "/gsc_realname_auth_web_library/RealNameWebActivity", "key_from=key_from_login", "model="));
        tourist.realname_verified = "1";
        assertEquals("finish", step("/auth/tourist_upgrade_realname", tourist));
    }

    @Test
    public void touristUpgradeShowsBanOrGuide() {
        UserInfoModel banned = user("500051", "2");
        banned.message = "ban";
        // Code 500051 for a tourist opens the tourist anti screen with the ban message and type.
        assertTrue(opened(step("/auth/tourist_upgrade", banned), "/gsc_tourist_anti_library/TouristAntiActivity", "key_from=key_from_login", "model=", "anti_msg=ban", "anti_type=anti_ban"));
        assertTrue(step("/auth/tourist_upgrade", user("0", "2")).startsWith("/gsc_tourist_library/TouristAccountUpgradeActivity"));
        // Only tourists are sent to the upgrade screen; login_type "1" finishes.
        assertEquals("finish", step("/auth/tourist_upgrade", user("0", "1")));
    }

    @Test
    public void tripleNoBindsForItsCode() {
        // Code 500031 opens a bind screen chosen by login_type, and code 0 finishes.
        assertTrue(step("/auth/triple_no", user("500031", "3")).startsWith("/gsc_three_no_account_library/AppleThreeNoBindActivity"));
        assertTrue(step("/auth/triple_no", user("500031", "1")).startsWith("/gsc_three_no_account_library/ThreeNoSelectActivity"));
        assertEquals("finish", step("/auth/triple_no", user("0", "3")));
    }

    @Test
    public void antiAddictionBansMinors() {
        UserInfoModel banned = user("500051", "1");
        banned.message = "minor";
        // 500051 bans only when login_type is "1"; a tourist passes this step.
        assertTrue(opened(step("/auth/anti", banned), "/gsc_minor_anti_library/MinorAntiActivity", "anti_msg=minor", "anti_type=anti_ban"));
        banned.login_type = "2";
        assertEquals("finish", step("/auth/anti", banned));
    }

    @Test
    public void antiRemindShowsTheReminder() {
        UserInfoModel reminded = user("0", "2");
        reminded.friendly_reminder = "late";
        // With a reminder, tourists get the tourist screen with key_from, while login_type "1"
        // gets the minor screen without it; no reminder finishes.
        assertTrue(opened(step("/auth/anti_remind", reminded), "/gsc_tourist_anti_library/TouristAntiActivity", "key_from=key_from_login", "anti_msg=late", "anti_type=anti_remind"));
        reminded.login_type = "1";
        String minor = step("/auth/anti_remind", reminded);
        assertTrue(opened(minor, "/gsc_minor_anti_library/MinorAntiActivity", "model=", "anti_msg=late", "anti_type=anti_remind"));
        assertFalse(minor.contains("key_from"));
        assertEquals("finish", step("/auth/anti_remind", user("0", "1")));
    }

    @Test
    public void activateAsksForTheClosedBetaCode() {
        // Code 500001 asks for the closed-beta code, code 0 finishes, and no user interrupts.
        assertTrue(step("/auth/activate", user("500001", "1")).startsWith("/gsc_activate_library/ClosedBetaCodeActivity"));
        assertEquals("finish", step("/auth/activate", user("0", "1")));
        assertEquals("interrupt /auth/activate", step("/auth/activate", null));
    }

    private static ConfigAgreementResModel agreement(String version) {
        Parcel parcel = Parcel.obtain();
        // Nine strings written in the constructor's read order: the third is the version, the
        // fourth the page URL and the fifth the update URL.
        for (String value : new String[]{"0", "1", version, "https://agreement.test/page", "https://agreement.test/update", "1", "1", "", ""}) {
            parcel.writeString(value);
        }
        // Rewinds the parcel so the constructor reads from the first string.
        parcel.setDataPosition(0);
        return new ConfigAgreementResModel(parcel);
    }

    private String pageUrl() {
        // Consumes the next started activity, which must be the agreement page; its url extra is
        // returned.
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(AgreementWebActivity.class.getName(), intent.getComponent().getClassName());
        return intent.getStringExtra("url");
    }

    private void answerPage(String json) {
        Bundle bundle = new Bundle();
        bundle.putString("bundle_web_value", json);
        // Plays the page's answer through the "cb_web" callback, which is what the waiting step
        // listens for.
        CallbackManager.getInstance().getCallback().callback("cb_web", bundle);
    }

    @Test
    public void agreementAsksUntilAgreedAndAgainWhenUpdated() {
        // With agreement_status unset, the step finishes without a page.
        assertEquals("finish", step("/auth/agreement", user("0", "1")));
        ConfigResModel config = new ConfigResModel();
        config.agreement_status = "1";
        GSCBaseConfig.getInstance().setConfig(config);
        GSCBaseConfig.getInstance().setAgreementConfig(agreement("1.2"));
        // The page opens (no screen route) and the step waits for its answer.
        assertEquals("", step("/auth/agreement", user("0", "1")));
        assertEquals("https://agreement.test/page?type=0&mode=1", pageUrl());
        // Status "1" agrees, the waiting flow finishes, and a rerun at the same version finishes
        // at once.
        answerPage("{\"status\":\"1\"}");
        assertEquals(Arrays.asList("finish"), ends);
        assertEquals("finish", step("/auth/agreement", user("0", "1")));
        // A different version asks again, through the update URL with mode=0.
        GSCBaseConfig.getInstance().setAgreementConfig(agreement("1.10"));
        step("/auth/agreement", user("0", "1"));
        assertEquals("https://agreement.test/update?type=0&mode=0", pageUrl());
        // Status "0" refuses: the flow is interrupted and one exit bundle is sent.
        answerPage("{\"status\":\"0\"}");
        assertEquals("interrupt /auth/agreement", ends.get(0));
        assertEquals(1, exits.size());
        // A user with login_type "2" passes the step even with the agreement pending.
        assertEquals("finish", step("/auth/agreement", user("0", "2")));
    }

    @Test
    public void noticeClosesLoginOnlyWhenTheServerSaysSo() throws Exception {
        MockWebServer server = new MockWebServer();
        server.start();
        // server.url("/") ends with a slash, which is stripped so the request paths join cleanly.
        String host = server.url("/").toString().replaceAll("/$", "");
        // A copy of the old hosts, put back at the end.
        String[] hosts = ApiRequestHelper.hostUrls.clone();
        ApiRequestHelper.hostUrls[0] = host;
        ApiRequestHelper.hostUrls[1] = host;
        server.enqueue(new MockResponse().setBody("{\"code\":\"0\",\"open_login\":\"0\"}"));
        server.enqueue(new MockResponse().setBody("{\"code\":\"0\",\"open_login\":\"1\"}"));
        server.enqueue(new MockResponse().setResponseCode(500));
        // open_login "0" interrupts, while "1" and an HTTP 500 both finish; only the first sends
        // an exit, with code 91001.
        String[] expected = {"interrupt /auth/notice", "finish", "finish"};
        for (String end : expected) {
            flow("/auth/notice");
            // Idles the main looper until the network step reports an end or 10 s pass; "running"
            // then marks a flow that never ended.
            for (long stop = System.currentTimeMillis() + 10000; ends.isEmpty() && System.currentTimeMillis() < stop; ) {
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(20);
            }
            assertEquals(end, ends.isEmpty() ? "running" : ends.get(0));
        }
        assertEquals("91001", exits.get(0).getString("code"));
        assertEquals(1, exits.size());
        server.shutdown();
        System.arraycopy(hosts, 0, ApiRequestHelper.hostUrls, 0, hosts.length);
    }

    @Test
    public void announcementOpensItsScreenAndWaits() {
        flow("/auth/announcement");
        // The step opens its screen with empty extras and leaves the flow waiting.
        assertTrue(ends.isEmpty());
        assertEquals("/gsc_announcement/AnnouncementActivity Bundle[{}]", routed());
    }

    @Test
    public void runnerRunsStepsInOrderUntilOneStops() {
        users.setUserInfo(user("0", "1"));
        // Steps that all pass give a single finish.
        flow("/auth/login_result", "/auth/activate", "/auth/triple_no");
        assertEquals(Arrays.asList("finish"), ends);
        Router.getInstance().register("/test/cancel", CancelStep.class);
        // The cancel stops the flow, so activate never runs.
        flow("/auth/login_result", "/test/cancel", "/auth/activate");
        assertEquals(Arrays.asList("cancel /test/cancel"), ends);
        // A path with no step interrupts with that path.
        flow("/auth/login_result", "/auth/nowhere", "/auth/activate");
        assertEquals(Arrays.asList("interrupt /auth/nowhere"), ends);
        users.setUserInfo(user("500001", "1"));
        // activate opens its screen and waits, so triple_no does not run yet.
        flow("/auth/activate", "/auth/triple_no");
        assertTrue(ends.isEmpty());
        assertTrue(routed().startsWith("/gsc_activate_library/ClosedBetaCodeActivity"));
        users.setUserInfo(null);
        flow("/auth/activate", "/auth/login_result");
        // A null user interrupts at the first step, before login_result.
        assertEquals(Arrays.asList("interrupt /auth/activate"), ends);
    }

    @Test
    public void userStoreNotifiesAndKeepsLoginRecords() {
        List<Object> seen = new ArrayList<>();
        // Subscribers get every value set, including null.
        users.subscribe((observable, value) -> seen.add(value));
        UserInfoModel first = user("0", "1");
        UserInfoModel second = user("0", "1");
        second.uid = "8";
        users.setUserInfo(first);
        users.setUserInfo(null);
        assertEquals(Arrays.asList(first, null), seen);
        users.insertLoginInfo("tag7", first);
        users.insertLoginInfo("tag8", second);
        assertEquals("8", users.queryLastLoginInfo().uid);
        // Inserting tag7 again makes it the latest, so the last login follows the most recent
        // insert.
        users.insertLoginInfo("tag7", first);
        assertEquals("7", users.queryLastLoginInfo().uid);
        // Clearing a record that is not the latest leaves uid 7 as the last login; clearing that
        // one leaves none.
        users.clearUserLoginStateById("tag8");
        assertEquals("7", users.queryLastLoginInfo().uid);
        users.clearUserLoginStateById("tag7");
        assertNull(users.queryLastLoginInfo());
        users.insertLoginInfo("tag8", second);
        // Clearing the current login state leaves no last login again, after tag8 was inserted
        // anew.
        users.clearCurrentUserLoginState();
        assertNull(users.queryLastLoginInfo());
    }
}
