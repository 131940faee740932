/*
 * Sends real HTTP calls through the SDK's shared OkHttp client to a local MockWebServer, so the
 * interceptors that SDK init installs act on every request and response. Each test queues canned
 * bodies, which the server hands out in order, and then checks three things: what the caller got,
 * what the server recorded, and which screens the Router was asked for. A screen request is read
 * from Robolectric's log: the tests count "Router" lines containing "no route: " plus the path.
 * tearDown clears the SDK config so the watermark setting from one test never marks another test's
 * requests.
 */
package com.calvalio.base.interceptors;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;
import android.os.Looper;

import com.base.commonlib.callback.CallbackManager;
import com.calvalio.base.GSCBaseConfig;
import com.calvalio.base.GSCBaseSdk;
import com.calvalio.base.db.LocalDataStore;
import com.calvalio.base.interfaces.ApiRequestHelper;
import com.calvalio.base.model.CaptchaH5Model;
import com.calvalio.base.model.ConfigResModel;
import com.calvalio.base.model.UserInfoModel;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;

import okhttp3.FormBody;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import unnamed.HttpClientHolder;

/** Requests through the SDK's shared client, with the interceptors the SDK start installs. */
@RunWith(RobolectricTestRunner.class)
public class PresenterInterceptorTest {
    /**
     * Restarted for every test on a free port; every request URL is built from that port.
     */
    private MockWebServer server;
    private OkHttpClient client;

    @Before
    public void setUp() throws Exception {
        GSCBaseSdk.init(RuntimeEnvironment.getApplication());
        // Taken after init so it is the client the SDK itself uses, with its interceptor chain
        // already in place.
        client = HttpClientHolder.getInstance().getClient(null);
        server = new MockWebServer();
        server.start();
    }

    @After
    public void tearDown() throws Exception {
        // The watermark test switches marking on through this config; resetting it keeps later
        // tests' requests unmarked.
        GSCBaseConfig.getInstance().setConfig(null);
        server.shutdown();
    }

    /**
     * Runs the call synchronously and reads the whole body, and try-with-resources closes the
     * response. A cancelled or failed call reaches the test as an IOException.
     */
    private String call(Request request) throws IOException {
        try (Response response = client.newCall(request).execute()) {
            return response.body().string();
        }
    }

    private Request get(String path) {
        return new Request.Builder().url("http://localhost:" + server.getPort() + path).build();
    }

    private Request post(String path) {
        // Every POST carries the single form field a=1, so tests can check that added fields come
        // after it, as in "a=1&captcha_type=1…".
        return get(path).newBuilder().post(new FormBody.Builder().add("a", "1").build()).build();
    }

    private boolean routed(String path) {
        return routes(path) > 0;
    }

    /**
     * Counts how many times that path was asked for in this test. For example, one PaidActivity
     * route gives 1, and no route gives 0 and makes routed() false.
     */
    private int routes(String path) {
        int count = 0;
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("Router")) {
            if (item.msg.contains("no route: " + path)) {
                count++;
            }
        }
        return count;
    }

    @Test
    public void retryGoesToBackupHost() throws Exception {
        // Code -500 names a backup server, so the interceptor resends the request there and keeps
        // the port. Both hosts reach this one mock server, so it records both requests.
        server.enqueue(new MockResponse().setBody("{\"code\":\"-500\",\"backup_server\":\"http://127.0.0.1\"}"));
        server.enqueue(new MockResponse().setBody("{\"code\":\"0\"}"));
        // The caller sees only the second body, never the -500 answer.
        assertEquals("{\"code\":\"0\"}", call(get("/api/a")));
        assertEquals("localhost:" + server.getPort(), server.takeRequest().getHeader("Host"));
        assertEquals("127.0.0.1:" + server.getPort(), server.takeRequest().getHeader("Host"));
    }

    @Test
    public void preWebRouteAndResponseUnchanged() throws Exception {
        // Code 500081 carries a dispatch_path; the interceptor routes to the pre-web screen with
        // that URL but leaves the body for the caller as it was.
        String body = "{\"code\":\"500081\",\"dispatch_path\":\"https://pre.example/x\"}";
        server.enqueue(new MockResponse().setBody(body));
        assertEquals(body, call(get("/api/b")));
        assertTrue(routed("/gsc_pre_web_library/PreWebActivity"));
        assertTrue(ShadowLog.getLogsForTag("Router").get(0).msg.contains("https://pre.example/x"));
    }

    @Test
    public void purchaseTipOnLoginClearsUsersAndCancels() throws Exception {
        LocalDataStore.getInstance().saveUser("9", new UserInfoModel());
        // A response on the login path with h5_paid_download "1" and a sign opens the paid screen,
        // empties the stored users and cancels the call.
        server.enqueue(new MockResponse().setBody("{\"code\":\"0\",\"h5_paid_download\":\"1\",\"h5_paid_download_sign\":\"x\"}"));
        try {
            call(post("/api/external/login/v3"));
            // Reached only if the call returned normally, meaning the cancel did not happen.
            fail("call not cancelled");
        } catch (IOException expected) {
        }
        assertTrue(routed("/gsc_paid_library/PaidActivity"));
        assertTrue(LocalDataStore.getInstance().getUserInfoList().isEmpty());
    }

    @Test
    public void cancelledLoginSwitchesNoLine() throws Exception {
        MockWebServer other = new MockWebServer();
        other.enqueue(new MockResponse().setBody("ok"));
        other.enqueue(new MockResponse().setBody("{\"code\":\"0\"}"));
        other.start();
        server.enqueue(new MockResponse().setBody("{\"code\":\"0\",\"uid\":\"1001\",\"h5_paid_download\":\"1\",\"h5_paid_download_sign\":\"00ff\"}"));
        // Both host lines point at the two servers, so a fallback to the second line would show up
        // as a request to `other`.
        ApiRequestHelper.hostUrls[0] = "http://localhost:" + server.getPort();
        ApiRequestHelper.hostUrls[1] = "http://localhost:" + other.getPort();
        List<String> events = new ArrayList<>();
        // The first line answers with a paid-download login. The expected outcome is error then
        // finish, one paid route, and no request to the second line.
        ApiRequestHelper.requestHostsWithParamsTimed(new HashMap<>(), Arrays.asList(ApiRequestHelper.hostUrls), "/api/external/login/v3", -1, -1, new unnamed.RequestCallback<String>() {
            public void onSuccess(String result) { events.add("success"); }
            public void onError(Throwable t) { events.add("error"); }
            public void onFinish() { events.add("finish"); }
        });
        long end = System.currentTimeMillis() + 10000;
        while (!events.contains("finish") && System.currentTimeMillis() < end) {
            // Idles the main looper so that callbacks delivered through it can run, until finish
            // arrives or 10 s pass.
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        // Shut down before the assertions, so the second server is closed even if one of them
        // fails.
        other.shutdown();
        assertEquals("[error, finish]", events.toString());
        assertEquals(1, routes("/gsc_paid_library/PaidActivity"));
        assertEquals(1, server.getRequestCount() + other.getRequestCount());
    }

    @Test
    public void noTipOffLoginPathOrWhenNotPaidDownload() throws Exception {
        LocalDataStore.getInstance().saveUser("9", new UserInfoModel());
        server.enqueue(new MockResponse().setBody("{\"code\":\"0\",\"h5_paid_download\":\"1\"}"));
        server.enqueue(new MockResponse().setBody("{\"code\":\"0\",\"h5_paid_download\":\"0\"}"));
        // Two responses that must not trigger the tip. The first has a trailing slash, so it is
        // not the exact login path (and it has no sign). The second is the exact path, but
        // h5_paid_download is "0".
        call(post("/api/external/login/v3/"));
        call(post("/api/external/login/v3"));
        assertFalse(routed("/gsc_paid_library/PaidActivity"));
        // The user saved at the start survives both calls.
        assertEquals(1, LocalDataStore.getInstance().getUserInfoList().size());
    }

    private CaptchaInterceptor captcha() {
        // Looks among the client's application interceptors; the captcha helper below needs the
        // installed instance to watch its latch.
        for (Interceptor interceptor : client.interceptors()) {
            if (interceptor instanceof CaptchaInterceptor) {
                return (CaptchaInterceptor) interceptor;
            }
        }
        throw new AssertionError("CaptchaInterceptor not installed");
    }

    /** Sends the request on another thread, plays the captcha page with the model, returns the body. */
    private String callWithCaptcha(Request request, CaptchaH5Model model) throws Exception {
        // The call blocks while the captcha waits, so it runs on its own thread and leaves the
        // test thread free to answer.
        ExecutorService executor = Executors.newSingleThreadExecutor();
        try {
            Future<String> result = executor.submit(() -> call(request));
            CaptchaInterceptor interceptor = captcha();
            long end = System.currentTimeMillis() + 10000;
            // Waits until the interceptor holds a latch that is still counting, which means it is
            // waiting for an answer. Answering earlier would reach nobody.
            while ((interceptor.captchaLatch == null || interceptor.captchaLatch.getCount() == 0) && System.currentTimeMillis() < end) {
                Thread.sleep(10);
            }
            Bundle bundle = new Bundle();
            bundle.putParcelable("cb_captcha", model);
            // Plays the captcha page's reply through the "cb_captcha" callback, which releases the
            // waiting request. A null model stands for a page that gives no result.
            CallbackManager.getInstance().getCallback().callback("cb_captcha", bundle);
            return result.get(10, TimeUnit.SECONDS);
        } finally {
            // shutdownNow interrupts the worker if the call is still blocked after a timeout.
            executor.shutdownNow();
        }
    }

    private CaptchaH5Model model() {
        CaptchaH5Model model = new CaptchaH5Model();
        // These three values reappear as captcha_type=1, ctoken=ct and img_code=im in the resent
        // request. The challenge, validate and seccode fields go out empty.
        model.captcha_type = "1";
        model.ctoken = "ct";
        model.code = "im";
        return model;
    }

    @Test
    public void captchaRouteThenResentWithFieldsOnGet() throws Exception {
        // Code 200000 triggers the captcha. The log line must name the captcha screen, the code
        // and the original path with its query.
        server.enqueue(new MockResponse().setBody("{\"code\":\"200000\"}"));
        server.enqueue(new MockResponse().setBody("{\"code\":\"0\"}"));
        assertEquals("{\"code\":\"0\"}", callWithCaptcha(get("/api/c?x=1"), model()));
        String log = ShadowLog.getLogsForTag("Router").get(0).msg;
        assertTrue(log, routed("/gsc_captcha_library/CaptchaActivity") && log.contains("200000") && log.contains("/api/c?x=1"));
        server.takeRequest();
        String path = server.takeRequest().getPath();
        // On a GET the fields are appended to the existing query after x=1; startsWith allows more
        // parameters after img_code.
        assertTrue(path, path.startsWith("/api/c?x=1&captcha_type=1&ctoken=ct&challenge=&validate=&seccode=&img_code=im"));
    }

    @Test
    public void postFormGetsFieldsAndNoModelFailsTheCall() throws Exception {
        // Three answers: 200006 asks for a captcha, 0 accepts the resent POST, and 200007 asks
        // again for the second call.
        server.enqueue(new MockResponse().setBody("{\"code\":\"200006\"}"));
        server.enqueue(new MockResponse().setBody("{\"code\":\"0\"}"));
        server.enqueue(new MockResponse().setBody("{\"code\":\"200007\"}"));
        callWithCaptcha(post("/api/d"), model());
        server.takeRequest();
        // On a POST form the fields follow the original a=1.
        assertTrue(server.takeRequest().getBody().readUtf8().startsWith("a=1&captcha_type=1&ctoken=ct"));
        try {
            callWithCaptcha(post("/api/d"), null);
            fail("call not failed");
        } catch (java.util.concurrent.ExecutionException expected) {
            assertTrue(expected.getCause() instanceof IOException);
        }
        // With no model the call fails as an IOException wrapped by the Future, and nothing is
        // resent, so the total stays 3.
        assertEquals(3, server.getRequestCount());
    }

    @Test
    public void watermarkOffUnchangedOnFetchesKeyAndMarksGetAndPost() throws Exception {
        server.enqueue(new MockResponse().setBody("ok"));
        call(post("/api/g"));
        RecordedRequest plain = server.takeRequest();
        // Packs path, body and request count into one string. "/api/g a=1 1" means the request
        // went out unchanged and there was no key request.
        assertEquals("/api/g a=1 1", plain.getPath() + " " + plain.getBody().readUtf8() + " " + server.getRequestCount());
        ConfigResModel config = new ConfigResModel();
        config.config_waterMark = "1";
        GSCBaseConfig.getInstance().setConfig(config);
        for (int i = 0; i < 2; i++) {
            // Two key/answer pairs, because each marked request is preceded by its own key fetch;
            // a cached key would leave the last takeRequest waiting.
            server.enqueue(new MockResponse().setBody("{\"key\":\"k1\"}"));
            server.enqueue(new MockResponse().setBody("ok"));
        }
        call(get("/api/e"));
        call(post("/api/f"));
        RecordedRequest key = server.takeRequest();
        assertEquals("/api/client/get.key", key.getPath());
        assertTrue(key.getBody().readUtf8().contains("platform=android"));
        // The key "k1" becomes mark_key, and mark_value must be exactly 64 lowercase hex
        // characters.
        assertTrue(server.takeRequest().getPath().matches("/api/e\\?mark_key=k1&mark_value=[0-9a-f]{64}"));
        // Skips the second key fetch, the one made for the POST.
        server.takeRequest();
        assertTrue(server.takeRequest().getBody().readUtf8().matches("a=1&mark_key=k1&mark_value=[0-9a-f]{64}"));
    }
}
