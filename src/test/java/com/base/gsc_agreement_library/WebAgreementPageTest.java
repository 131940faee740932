/*
 * Robolectric tests for AgreementWebActivity, which loads an agreement url in a CommonWebView and
 * answers its caller through the cb_web callback and a stored agreement state. setUp starts the
 * SDK, registers a callback that keeps the last Bundle, and stores state 2. Each test then opens
 * the page by Intent and checks one behaviour: how it finishes, how destroy without finish stores
 * state by the url's type, how back works, or how http and ssl errors are handled.
 */
package com.base.gsc_agreement_library;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.net.http.SslCertificate;
import android.net.http.SslError;
import android.os.Bundle;
import android.os.Looper;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceResponse;
import android.webkit.WebViewClient;

import com.base.commonlib.callback.CallbackManager;
import com.calvalio.base.GSCBaseConfig;
import com.calvalio.base.GSCBaseSdk;
import com.calvalio.base.SdkConfig;
import com.calvalio.base.db.KeyValueStore;
import com.calvalio.base.model.ConfigAgreementResModel;
import com.calvalio.base.utils.AgreementUtils;
import com.calvalio.base.utils.TagUtils;
import com.calvalio.webcontainer.CommonWebView;

import copy.google.json.JSON;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowWebView;

/**
 * The agreement web page opened by an Intent with its url.
 */
@RunWith(RobolectricTestRunner.class)
public class WebAgreementPageTest {
    private static final String URL = "https://agreement.example.com/page?type=1";
    /**
     * A one-slot array, so the lambda registered in setUp can store the Bundle it receives; tests
     * read bundle_web_value from it.
     */
    private final Bundle[] cbWeb = new Bundle[1];

    @Before
    public void setUp() {
        GSCBaseSdk.init(RuntimeEnvironment.getApplication());
        CallbackManager.getInstance().registerCallback("cb_web", bundle -> cbWeb[0] = bundle);
        // A non-empty starting state lets the tests see it cleared to empty on finish or
        // overwritten on destroy.
        TagUtils.saveAgreementState("2");
    }

    private ActivityController<AgreementWebActivity> open(String url) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AgreementWebActivity.class).putExtra("url", url);
        // setup runs create, start and resume, so the WebView exists and has loaded the url before
        // the test looks.
        return Robolectric.buildActivity(AgreementWebActivity.class, intent).setup();
    }

    private static SslError ssl(int primary) {
        // The client here only needs the primary error code; no certificate is given.
        return new SslError(primary, (SslCertificate) null, URL);
    }

    private static String state() {
        return KeyValueStore.getInstance().getString(TagUtils.AGREEMENT_STATE);
    }

    @Test
    public void openAgreementLoadsUrlAndFinishesWithPageJson() {
        // The config supplies the agreement link that openAgreement reads; it is cleared right
        // after the call so later tests do not see it.
        GSCBaseConfig.getInstance().setAgreementConfig(new JSON().fromJson(
                "{\"agreement_link\":\"https://agreement.example.com/page\"}", ConfigAgreementResModel.class));
        Activity game = Robolectric.buildActivity(Activity.class).setup().get();
        // With arguments 1 and 1, the started Intent's url is the link with type=1 and mode=1,
        // which is why loadedUrl equals URL plus &mode=1.
        AgreementUtils.openAgreement(1, 1);
        GSCBaseConfig.getInstance().setAgreementConfig(null);
        Intent started = shadowOf(game).getNextStartedActivity();
        AgreementWebActivity page = Robolectric.buildActivity(AgreementWebActivity.class, started).setup().get();
        ShadowWebView web = shadowOf(page.mWebView);
        assertEquals(URL + "&mode=1", page.loadedUrl);
        Uri loaded = Uri.parse(web.getLastLoadedUrl());
        // The WebView loads loadedUrl with more query params added, platform=android among them.
        assertTrue(loaded.toString().startsWith(page.loadedUrl));
        assertEquals("android", loaded.getQueryParameter("platform"));

        String json = "{\"status\":\"1\"}";
        ((CommonWebView.JsBridge) web.getJavascriptInterface(CommonWebView.BRIDGE_NAME)).callHandler("finishWithJson", json, "");
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(page.isFinishing());
        assertEquals(json, cbWeb[0].getString("bundle_web_value"));
        // Finishing through the bridge sends the JSON back unchanged and clears the stored state
        // to empty.
        assertEquals("", state());
    }

    @Test
    public void closeButtonAnswersEmpty() {
        AgreementWebActivity page = open(URL).get();
        // The close button finishes the page with an empty answer and clears the state as well.
        page.mWebView.closeBtn.performClick();
        assertTrue(page.isFinishing());
        assertEquals("", cbWeb[0].getString("bundle_web_value"));
        assertEquals("", state());
    }

    @Test
    public void destroyWithoutFinishSavesStateByUrlType() {
        // Destroying without finish stores a state chosen by the url's type: type=0 gives 3 and
        // type=1 gives 2.
        open("https://agreement.example.com/page?type=0").pause().stop().destroy();
        assertEquals("3", state());
        open(URL).pause().stop().destroy();
        assertEquals("2", state());
    }

    @Test
    public void backKeyStepsBackOnlyOffSdkHosts() {
        // Off the SDK's own hosts, back steps through WebView history while it can and keeps the
        // page open.
        AgreementWebActivity page = open("https://www.example.com/a").get();
        shadowOf(page.mWebView).setCanGoBack(true);
        page.onBackPressed();
        assertEquals(1, shadowOf(page.mWebView).getGoBackInvocations());
        assertFalse(page.isFinishing());

        // On the SDK's own host, back never steps the WebView back, even when it could.
        AgreementWebActivity own = open("https://game.bilibili.com/a").get();
        shadowOf(own.mWebView).setCanGoBack(true);
        own.onBackPressed();
        assertEquals(0, shadowOf(own.mWebView).getGoBackInvocations());
    }

    @Test
    public void httpErrorDialogCancelHandsErrorToWebView() {
        AgreementWebActivity page = open(URL).get();
        WebViewClient client = shadowOf(page.mWebView).getWebViewClient();
        // A 403 raises no dialog while a 404 does, so only some status codes prompt the user.
        client.onReceivedHttpError(page.mWebView, null, new WebResourceResponse("text/html", "utf-8", 403, "Forbidden", null, null));
        assertNull(ShadowAlertDialog.getLatestAlertDialog());

        client.onReceivedHttpError(page.mWebView, null, new WebResourceResponse("text/html", "utf-8", 404, "Not Found", null, null));
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("加载存在异常，是否继续加载", shadowOf(dialog).getMessage());
        // The negative button passes the error on to the WebView, which logs it as http error 404
        // under the CommonWebView tag.
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(ShadowLog.getLogsForTag("CommonWebView").stream().anyMatch(l -> l.msg.startsWith("http error 404")));
    }

    @Test
    public void sslErrorsCancelledUnlessWebViewChecks() {
        AgreementWebActivity page = open(URL).get();
        WebViewClient client = shadowOf(page.mWebView).getWebViewClient();
        int[] cancels = new int[1];
        // Counts cancel calls; in this test every ssl error ends in one, whatever the check flag
        // says.
        SslErrorHandler handler = new SslErrorHandler() {
            @Override
            public void cancel() {
                cancels[0]++;
            }
        };
        SdkConfig.getInstance().setSslCheckEnabled(true);
        // With checking on, SSL_INVALID is cancelled with no log line, while SSL_UNTRUSTED, value
        // 3, is cancelled and logged as ssl error 3.
        client.onReceivedSslError(page.mWebView, handler, ssl(SslError.SSL_INVALID));
        assertEquals(1, cancels[0]);
        assertTrue(ShadowLog.getLogsForTag("CommonWebView").isEmpty());

        client.onReceivedSslError(page.mWebView, handler, ssl(SslError.SSL_UNTRUSTED));
        assertEquals(2, cancels[0]);
        assertTrue(ShadowLog.getLogsForTag("CommonWebView").get(0).msg.startsWith("ssl error 3"));

        SdkConfig.getInstance().setSslCheckEnabled(false);
        // With checking off, SSL_EXPIRED is still cancelled but adds no log line.
        client.onReceivedSslError(page.mWebView, handler, ssl(SslError.SSL_EXPIRED));
        assertEquals(3, cancels[0]);
        assertEquals(1, ShadowLog.getLogsForTag("CommonWebView").size());
        // Restores the check flag, which is global SdkConfig state that other tests see.
        SdkConfig.getInstance().setSslCheckEnabled(true);
    }
}
