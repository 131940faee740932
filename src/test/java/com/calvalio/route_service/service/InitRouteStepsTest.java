/*
 * Tests the route steps that RouteProcessRunner reaches after the SDK starts, under Robolectric.
 * Every flow outcome and every game-side callback is written into one ordered list. Each test
 * starts a one-path flow with run and drains the main looper. It then plays the screen's part by
 * firing CallbackManager callbacks under keys such as cb_web or cb_announcement, and compares the
 * recorded sequence. Agreement state held in GSCBaseConfig, TagUtils, KeyValueStore and
 * LocalDataStore persists between runs inside a test, so the order of runs matters. The network
 * step points ApiRequestHelper.hostUrls at a MockWebServer and polls until its answer is
 * delivered.
 */
package com.calvalio.route_service.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Bundle;
import android.os.Looper;
import android.util.Log;

import com.base.commonlib.callback.CallbackManager;
import com.base.gsc_agreement_library.AgreementWebActivity;
import com.base.jigsaw.Jigsaw;
import com.calvalio.base.GSCBaseConfig;
import com.calvalio.base.GSCBaseSdk;
import com.calvalio.base.db.KeyValueStore;
import com.calvalio.base.db.LocalDataStore;
import com.calvalio.base.interfaces.ApiRequestHelper;
import com.calvalio.base.model.ConfigAgreementResModel;
import com.calvalio.base.model.ConfigResModel;
import com.calvalio.base.model.UserInfoModel;
import com.calvalio.base.service.RouteProcessRunner;
import com.calvalio.base.utils.CommonUtils;
import com.calvalio.base.utils.TagUtils;

import copy.google.json.JSON;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The init and common route steps, run by the runner after the SDK start.
 */
@RunWith(RobolectricTestRunner.class)
public class InitRouteStepsTest {
    /**
     * Robolectric's application, used both to init the SDK and to read the activities the steps
     * start.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    /** What the flow's caller and the game's callbacks heard, in order. */
    private final List<String> heard = new ArrayList<>();

    @Before
    public void setUp() {
        // The SDK is initialised first so the config singletons reset below exist.
        GSCBaseSdk.init(app);
        // Clearing both configs and the failure flag leaves both agreement switches unset, which
        // the first run in initAgreement relies on to finish without any page.
        GSCBaseConfig.getInstance().setConfig(null);
        GSCBaseConfig.getInstance().setAgreementConfig(null);
        CommonUtils.isAgreementFailed = false;
        // One recorder per game-facing key; each adds its own key, so a test sees which
        // notification a step sent and where it fell relative to finish or interrupt.
        for (final String key : new String[]{"key_exit", "key_agreement", "key_floating"}) {
            CallbackManager.getInstance().registerCallback(key, new CallbackManager.DataCallback() {
                public void callback(Bundle bundle) {
                    heard.add(key);
                }
            });
        }
    }

    /**
     * Runs a flow of a single path with the given extras (null is allowed). When this returns, a
     * step that is waiting for a screen has left nothing in heard.
     */
    private void run(String path, Bundle params) {
        // Cleared first so events from an earlier run, or a late callback, never leak into the
        // next assertion.
        heard.clear();
        new RouteProcessRunner(Collections.singletonList(path), params, new RouteProcessRunner.FlowCallback() {
            public void onFinish() {
                heard.add("finish");
            }

            public void onInterrupt(String p) {
                heard.add("interrupt");
            }

            public void onCancel(String p) {
                heard.add("cancel");
            }
        }).start();
        // Work the runner posts to the main looper only runs when the looper is idled; without
        // this, heard would look empty even for steps that finish at once.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** A screen answering the open step under cb_web. */
    private void answerWeb(String key, String json) {
        // The answer key goes under bundle_value and the page's JSON under bundle_web_value.
        // Below, "0" makes the step interrupt, "1" with status 1 makes it finish, and null is used
        // for a player's consent.
        Bundle bundle = new Bundle();
        bundle.putString("bundle_value", key);
        bundle.putString("bundle_web_value", json);
        CallbackManager.getInstance().getCallback().callback("cb_web", bundle);
    }

    /**
     * Consumes the next started activity from the shadow application, so successive calls read
     * successive pages. The assertion checks that it is the agreement web screen.
     */
    private String openedPage() {
        android.content.Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(AgreementWebActivity.class.getName(), intent.getComponent().getClassName());
        return intent.getStringExtra("url");
    }

    @Test
    public void initAgreement() {
        // Both switches off: nothing to ask.
        run("/init/agreement", null);
        // With no config set, the step only notifies key_agreement and finishes.
        assertEquals("[key_agreement, finish]", heard.toString());

        ConfigResModel config = new ConfigResModel();
        config.agreement_status = "1";
        config.agreement_mode = "1";
        GSCBaseConfig.getInstance().setConfig(config);
        // Both switches set to "1", plus a link with privacy_tips_switch on, make the step open
        // the start agreement page.
        GSCBaseConfig.getInstance().setAgreementConfig(new JSON().fromJson("{\"agreement_link\":\"https://a.example/p\",\"privacy_tips_switch\":\"1\"}", ConfigAgreementResModel.class));
        // First start: the page opens and the flow waits; a refusal interrupts and asks the game to exit.
        run("/init/agreement", null);
        // The step appends query parameters to agreement_link: type=0&mode=5 for this first-start
        // page, against type=1&mode=1 for the player page below.
        assertEquals("https://a.example/p?type=0&mode=5", openedPage());
        // Empty because the flow neither finishes nor calls back while the page is open.
        assertTrue(heard.isEmpty());
        answerWeb("0", "");
        // A refusal reports interrupt to the caller before key_exit reaches the game, and no tag
        // is written.
        assertEquals("[interrupt, key_exit]", heard.toString());
        assertFalse(TagUtils.isInitialAgreementTagExist());

        // Agreeing stores the tag, the device's consent and the start agreement's version.
        run("/init/agreement", null);
        // The page must be consumed so a later openedPage reads the player page, not this one.
        openedPage();
        answerWeb("1", "{\"status\":\"1\"}");
        assertEquals("[key_agreement, finish]", heard.toString());
        assertTrue(TagUtils.isInitialAgreementTagExist());
        assertTrue(KeyValueStore.getInstance().getFlag("device_agree_privacy_policy"));

        // A player who has not agreed yet is asked; his consent is stored by uid.
        LocalDataStore.getInstance().insert("u1", "u1", new UserInfoModel());
        run("/init/agreement", null);
        assertEquals("https://a.example/p?type=1&mode=1", openedPage());
        answerWeb(null, "{\"status\":\"1\"}");
        assertTrue(GSCBaseConfig.getInstance().hasUserAgreedPrivacy("u1"));
        // Once u1's consent is stored, the same run opens no page and goes straight to
        // key_agreement and finish.
        run("/init/agreement", null);
        assertEquals("[key_agreement, finish]", heard.toString());

        // An answer that cannot be read counts as failed, yet the flow goes on.
        LocalDataStore.getInstance().insert("u2", "u2", new UserInfoModel());
        run("/init/agreement", null);
        // Unparseable JSON sets CommonUtils.isAgreementFailed, but the flow still notifies
        // key_agreement and finishes.
        answerWeb(null, "not json");
        assertTrue(CommonUtils.isAgreementFailed);
        assertEquals("[key_agreement, finish]", heard.toString());
    }

    @Test
    public void updatedStartAgreementIsAskedAgainOfTheDeviceThenOfEachPlayer() {
        ConfigResModel config = new ConfigResModel();
        config.effective_agreement_version = "1.0.0";
        GSCBaseConfig.getInstance().setConfig(config);
        GSCBaseConfig.getInstance().setAgreementConfig(new JSON().fromJson("{\"agreement_link\":\"https://a.example/p\",\"update_tips_switch\":\"1\",\"update_tips_link\":\"https://a.example/u\"}", ConfigAgreementResModel.class));
        // Tag, device consent and both players' consent are all preset, so with version 1.0.0 the
        // run opens no page.
        TagUtils.putInitialAgreementTag();
        GSCBaseConfig.getInstance().setPrivacyAgreed();
        GSCBaseConfig.getInstance().setUserPrivacyAgreed("u1");
        GSCBaseConfig.getInstance().setUserPrivacyAgreed("u2");
        LocalDataStore.getInstance().insert("u1", "u1", new UserInfoModel());
        run("/init/agreement", null);
        assertEquals("[key_agreement, finish]", heard.toString());

        // This changes the object already passed to setConfig, and the step is expected to see
        // "1.1", so GSCBaseConfig must read this same object.
        config.effective_agreement_version = "1.1";
        run("/init/agreement", null);
        // A version change uses update_tips_link rather than agreement_link, with type=1&mode=0.
        assertEquals("https://a.example/u?type=1&mode=0", openedPage());
        answerWeb(null, "{\"status\":\"1\"}");
        assertEquals("[key_agreement, finish]", heard.toString());
        LocalDataStore.getInstance().insert("u2", "u2", new UserInfoModel());
        // u2 agreed before the version changed, yet the update page opens again and the flow
        // waits, so that older consent does not cover "1.1".
        run("/init/agreement", null);
        assertEquals("https://a.example/u?type=1&mode=0", openedPage());
        assertTrue(heard.isEmpty());
    }

    @Test
    public void initAnnouncementFinishesWhenTheScreenAnswers() {
        // The announcement step waits until cb_announcement fires; an empty bundle is enough to
        // finish it.
        run("/init/announcement", null);
        assertTrue(heard.isEmpty());
        CallbackManager.getInstance().getCallback().callback("cb_announcement", new Bundle());
        assertEquals("[finish]", heard.toString());
    }

    @Test
    public void floatingBallFinishesOnceOnThePluginsAnswer() {
        run("/init/floating_ball", null);
        assertEquals("[key_floating, finish]", heard.toString());
        // Idling four more seconds adds nothing, so the step finishes once and posts no delayed
        // second finish.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        assertEquals("[key_floating, finish]", heard.toString());
    }

    @Test
    public void forceUpdateFinishesOnSuccessAndCancelsOnFailure() throws Exception {
        MockWebServer server = new MockWebServer();
        // Responses are served in order: code 0 with state "1" answers the first run, and code 500
        // answers the second.
        server.enqueue(new MockResponse().setBody("{\"code\":0,\"state\":\"1\"}"));
        server.enqueue(new MockResponse().setBody("{\"code\":500,\"message\":\"busy\"}"));
        String host = "http://" + server.getHostName() + ":" + server.getPort();
        // Both hosts point at the same server, so whichever one the helper tries gets the queued
        // answer.
        ApiRequestHelper.hostUrls[0] = host;
        ApiRequestHelper.hostUrls[1] = host;
        run("/init/force_update", null);
        // The reply comes back off the main thread, so one idle is not enough; waitFor polls until
        // the callback lands.
        waitFor("finish");
        assertEquals("[finish]", heard.toString());
        assertEquals(ApiRequestHelper.forceUpdatePath, server.takeRequest(1, java.util.concurrent.TimeUnit.SECONDS).getRequestUrl().encodedPath());
        run("/init/force_update", null);
        waitFor("cancel");
        assertEquals("[cancel]", heard.toString());
        server.shutdown();
    }

    /**
     * Idles the main looper every 10 ms for up to 10 s. It returns silently on timeout, leaving
     * the next assertEquals to report the failure.
     */
    private void waitFor(String event) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (!heard.contains(event) && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }

    /** The last "no route" the Router logged: the screen it would open, with the extras. */
    private String lastNoRoute() {
        // Returns the message of the newest Router log, or "" when there is none, so the compared
        // prefix simply fails to match.
        List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag("Router");
        return logs.isEmpty() ? "" : logs.get(logs.size() - 1).msg;
    }

    @Test
    public void commonStepsOpenTheirScreensWithAllParams() {
        Bundle params = new Bundle();
        params.putString("k", "v");
        // Jigsaw: closed or no config finishes; open shows the container.
        run("/common/jigsawService", params);
        // With no jigsaw view config, the step finishes at once.
        assertEquals("[finish]", heard.toString());
        Jigsaw.getInstance().setViewConfig(new Jigsaw.ViewConfig(true));
        run("/common/jigsawService", params);
        // With an open config the step waits. The log shows that the container route got the
        // caller's extras unchanged.
        assertTrue(heard.isEmpty());
        assertEquals("no route: /gsc_jigsaw/ContainerActivity Bundle[{k=v}]", lastNoRoute());
        // Jigsaw is a singleton, so the config is cleared again before the next steps.
        Jigsaw.getInstance().setViewConfig(null);

        run("/common/web", params);
        assertEquals("no route: /gsc_web/ContainerActivity Bundle[{k=v}]", lastNoRoute());

        run("/common/universal", params);
        // Without extra_path the universal step has no screen to open and interrupts.
        assertEquals("[interrupt]", heard.toString());
        params.putString("extra_path", "/gsc_other/Page");
        run("/common/universal", params);
        // The order of two keys in Bundle's toString is not fixed, so the prefix and each key are
        // checked apart. The first argument prints the actual log on failure.
        assertTrue(lastNoRoute(), lastNoRoute().startsWith("no route: /gsc_other/Page Bundle[{"));
        assertTrue(lastNoRoute().contains("k=v") && lastNoRoute().contains("extra_path=/gsc_other/Page"));
    }
}
