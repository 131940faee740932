/*
 * Calls CommonPresenter's static methods after SDK init, with both host lines pointed at one
 * MockWebServer, and checks the recorded requests, the stored values and the callbacks. Results
 * arrive asynchronously, so every test waits in await(), which idles the main looper until a
 * condition holds or 30 s pass. Callbacks append strings to `events` in arrival order, and most
 * assertions compare that list or its string form. dead() stops the server while the hosts still
 * name its port, which turns later calls into transport failures.
 */
package com.calvalio.common_interface.interfaces;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.calvalio.base.GSCBaseSdk;
import com.calvalio.base.area.CountryRepository;
import com.calvalio.base.db.KeyValueStore;
import com.calvalio.base.db.LocalDataStore;
import com.calvalio.base.interfaces.ApiRequestHelper;
import com.calvalio.base.interfaces.LoginCallback;
import com.calvalio.base.interfaces.StringCallback;
import com.calvalio.base.model.UserInfoModel;
import com.calvalio.common_interface.thread.RoleReportThread;

import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** CommonPresenter's static calls after the SDK start, the SDK API played by MockWebServer. */
@RunWith(RobolectricTestRunner.class)
public class PresenterCommonTest {
    private MockWebServer server;
    /**
     * Filled by both callbacks below; for example, a refused login leaves
     * "failure:61000:过期(61000):false".
     */
    private final List<String> events = new ArrayList<>();

    private final LoginCallback login = new LoginCallback() {
        public void onLoginSuccess(UserInfoModel user) { events.add("success:" + user.uid); }
        // Records code, custom_message and the network flag, so the tests can tell a server
        // refusal (false) from a transport failure (true).
        public void onLoginFailure(UserInfoModel user, boolean network) { events.add("failure:" + user.code + ":" + user.custom_message + ":" + network); }
        public void onComplete() { events.add("complete"); }
    };

    private final StringCallback text = new StringCallback() {
        public void onSuccess(String result) { events.add("text:" + result); }
        // Records only that a failure happened; the remote-config test expects success with an
        // empty body instead.
        public void onFailure(String message, int code) { events.add("textFailure"); }
    };

    @Before
    public void setUp() throws Exception {
        GSCBaseSdk.init(RuntimeEnvironment.getApplication());
        server = new MockWebServer();
        server.start();
        String host = "http://" + server.getHostName() + ":" + server.getPort();
        // Both lines get the same server, so a call that falls back to the second line still lands
        // here.
        ApiRequestHelper.hostUrls[0] = host;
        ApiRequestHelper.hostUrls[1] = host;
        // Dropping the cached repository makes each test build its country list from the current
        // store and server rather than from an earlier test.
        CountryRepository.instance = null;
    }

    @After
    public void tearDown() throws Exception {
        server.shutdown();
    }

    /** The lines stay on the stopped server's port, where nothing listens. */
    private void dead() throws Exception {
        server.shutdown();
    }

    private static void await(BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 30000;
        // Idles the main looper on every pass so callbacks delivered through it can run; the final
        // assert fails with "timed out" once the 30 s have passed.
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertTrue("timed out", done.getAsBoolean());
    }

    private String form(RecordedRequest request) throws Exception {
        // Decodes the form so that fields, including the Chinese values, can be matched as plain
        // text.
        return URLDecoder.decode(request.getBody().readUtf8(), "UTF-8");
    }

    private UserInfoModel user(long expiresInSeconds) {
        UserInfoModel user = new UserInfoModel();
        user.uid = "7";
        user.access_key = "ak";
        // Expiry is in epoch seconds. For example, user(3600) expires an hour from now, while
        // 99999999 puts it years ahead.
        user.expires = String.valueOf(System.currentTimeMillis() / 1000 + expiresInSeconds);
        return user;
    }

    @Test
    public void reportRoleThreeTriesThenThreadUntilAccepted() throws Exception {
        long delay = RoleReportThread.retryDelayMillis;
        // Shortens the retry delay to 50 ms so the background retries finish within await; the old
        // value is put back after the wait.
        RoleReportThread.retryDelayMillis = 50;
        for (int i = 0; i < 3; i++) {
            server.enqueue(new MockResponse().setBody("{\"code\":\"1\"}"));
        }
        // Three refusals followed by one acceptance. The four requests in total are the three
        // direct tries plus the thread's retry that is accepted.
        server.enqueue(new MockResponse().setBody("{\"code\":\"0\"}"));
        CommonPresenter.reportRole("hero", "r1");
        await(CommonPresenter::isRequestSucceeded);
        RoleReportThread.retryDelayMillis = delay;
        assertEquals(4, server.getRequestCount());
        RecordedRequest first = server.takeRequest();
        assertEquals("/api/client/role.report", first.getPath());
        String body = form(first);
        assertTrue(body, body.contains("role=hero") && body.contains("role_id=r1"));
    }

    @Test
    public void uploadRoleInfo() throws Exception {
        server.enqueue(new MockResponse().setBody("{\"code\":\"0\"}"));
        CommonPresenter.uploadRoleInfo("7", "s1", "东区", "r1", "勇者");
        // Waits up to 10 s for the request, because the upload runs off the test thread.
        String body = form(server.takeRequest(10, TimeUnit.SECONDS));
        for (String field : new String[]{"server_id=s1", "server_name=东区", "role_id=r1", "role_name=勇者", "user_id=7"}) {
            assertTrue(body, body.contains(field));
        }
    }

    @Test
    public void uploadBdInfo() throws Exception {
        server.enqueue(new MockResponse().setBody("{\"code\":\"0\"}"));
        CommonPresenter.uploadBdInfo();
        RecordedRequest request = server.takeRequest(10, TimeUnit.SECONDS);
        assertEquals("/api/device/update", request.getPath());
        // bd_info carries a JSON object whose first key is brand.
        assertTrue(form(request).contains("bd_info={\"brand\""));
    }

    @Test
    public void countryListReplacesAndCaches() throws Exception {
        // countryList holds JSON encoded as a string. The whole body is cached verbatim under
        // "base_area" and yields one country.
        String body = "{\"countryList\":\"{\\\"list\\\":[{\\\"id\\\":\\\"99\\\",\\\"cname\\\":\\\"测试国\\\",\\\"country_id\\\":\\\"999\\\"}]}\"}";
        server.enqueue(new MockResponse().setBody(body));
        CommonPresenter.fetchCountryList();
        await(() -> !KeyValueStore.getInstance().getString("base_area").isEmpty());
        assertEquals(body, KeyValueStore.getInstance().getString("base_area"));
        assertEquals(1, CountryRepository.getInstance().getCountries().size());
    }

    @Test
    public void failingServerUsesCacheElseDefaults() throws Exception {
        // With the server down, the fetches fail and the built-in list applies, which has more
        // than ten countries.
        dead();
        CommonPresenter.fetchCountryList();
        CommonPresenter.fetchRemoteConfig(text);
        // Waits for the remote-config callback before the country check.
        await(() -> events.size() == 1);
        assertTrue(CountryRepository.getInstance().getCountries().size() > 10);
        // Seeds the cache with a one-country body; the next failing fetch must use it instead of
        // the built-in list.
        KeyValueStore.getInstance().putString("base_area", "{\"countryList\":\"{\\\"list\\\":[{\\\"id\\\":\\\"99\\\"}]}\"}");
        CommonPresenter.fetchCountryList();
        await(() -> CountryRepository.getInstance().getCountries().size() == 1);
    }

    @Test
    public void activationStoresFlagThenSendsNothing() throws Exception {
        server.enqueue(new MockResponse().setBody("{\"code\":\"0\"}"));
        CommonPresenter.startActivationRetry();
        // A code 0 answer stores the "activate" flag.
        await(() -> KeyValueStore.getInstance().getFlag("activate"));
        assertEquals("/api/device/activate", server.takeRequest().getPath());
        CommonPresenter.startActivationRetry();
        // With the flag set, a second start sends nothing; 300 ms gives a request time to show up
        // if one were made.
        Thread.sleep(300);
        assertEquals(1, server.getRequestCount());
    }

    @Test
    public void activationAnswerNotJsonReturnsStoredFlag() throws Exception {
        server.enqueue(new MockResponse().setResponseCode(502).setBody("<html>Bad Gateway</html>"));
        // activateDevice returns its answer directly, so it runs on a plain thread while the test
        // idles the looper.
        FutureTask<Boolean> activated = new FutureTask<>(CommonPresenter::activateDevice);
        new Thread(activated).start();
        await(activated::isDone);
        // A 502 with an HTML body is not JSON, so the stored flag is returned, and it is unset in
        // this fresh test.
        assertFalse(activated.get());
    }

    @Test
    public void remoteConfigBodyOrEmpty() throws Exception {
        server.enqueue(new MockResponse().setBody("{\"config_waterMark\":\"1\"}"));
        CommonPresenter.fetchRemoteConfig(text);
        await(() -> events.size() == 1);
        dead();
        // With the server dead, the callback still reports success, with an empty string, as the
        // expected "text:" shows.
        CommonPresenter.fetchRemoteConfig(text);
        await(() -> events.size() == 2);
        assertEquals("[text:{\"config_waterMark\":\"1\"}, text:]", events.toString());
    }

    @Test
    public void autoLoginSavesUser() throws Exception {
        server.enqueue(new MockResponse().setBody("{\"code\":\"0\",\"uid\":\"7\",\"access_key\":\"ak2\"}"));
        CommonPresenter.startAutoLogin(user(99999999), RuntimeEnvironment.getApplication(), login);
        await(() -> events.contains("complete"));
        assertEquals("[success:7, complete]", events.toString());
        // The stored record takes the access_key from the server's answer, not the one sent.
        assertEquals("ak2", LocalDataStore.getInstance().getUserInfoList().get(0).access_key);
    }

    @Test
    public void refusedRemovesUserAndTransportFailureIsNetwork() throws Exception {
        LocalDataStore.getInstance().saveUser("7", user(99999999));
        // Code 61000 is a refusal: the stored user is removed, and custom_message gets the code
        // appended, as in "过期(61000)".
        server.enqueue(new MockResponse().setBody("{\"code\":\"61000\",\"message\":\"过期\"}"));
        CommonPresenter.startAutoLogin(user(99999999), RuntimeEnvironment.getApplication(), login);
        await(() -> events.contains("complete"));
        assertTrue(LocalDataStore.getInstance().getUserInfoList().isEmpty());
        dead();
        CommonPresenter.startAutoLogin(user(99999999), RuntimeEnvironment.getApplication(), login);
        // Events 0 and 1 come from the refusal and events 2 and 3 from the dead server, whose
        // failure reports code 1 and network true.
        await(() -> events.size() == 4);
        assertEquals("failure:61000:过期(61000):false", events.get(0));
        assertTrue(events.get(2), events.get(2).startsWith("failure:1:") && events.get(2).endsWith(":true"));
        assertEquals("complete", events.get(3));
    }

    @Test
    public void renewalFirstWhenNearExpiryElseLoginAtOnce() throws Exception {
        String renewed = String.valueOf(System.currentTimeMillis() / 1000 + 30 * 86400);
        server.enqueue(new MockResponse().setBody("{\"code\":\"0\",\"expires\":\"" + renewed + "\"}"));
        for (int i = 0; i < 2; i++) {
            server.enqueue(new MockResponse().setBody("{\"code\":\"0\",\"uid\":\"7\"}"));
        }
        // Expiring within the hour counts as near expiry, so the first refresh renews the token
        // before logging in and copies the new expiry into this object.
        UserInfoModel user = user(3600);
        CommonPresenter.refreshLoginStatus(user, RuntimeEnvironment.getApplication(), login);
        await(() -> events.contains("complete"));
        assertEquals(renewed, user.expires);
        // Now 30 days out, so the second refresh goes straight to auto login; three requests in
        // all, in the order checked below.
        CommonPresenter.refreshLoginStatus(user, RuntimeEnvironment.getApplication(), login);
        await(() -> events.size() == 4);
        assertEquals("/api/external/token.renewal/v3", server.takeRequest().getPath());
        assertEquals("/api/external/auto.login/v3", server.takeRequest().getPath());
        assertEquals("/api/external/auto.login/v3", server.takeRequest().getPath());
    }

    @Test
    public void pagedData() throws Exception {
        server.enqueue(new MockResponse().setBody("{\"list\":[]}"));
        // Sends the user's uid and access_key with the period and the page token; the body comes
        // back through onSuccess unchanged.
        CommonPresenter.fetchPagedData(user(99999999), "30", "p2", text);
        await(() -> events.size() == 1);
        assertEquals("text:{\"list\":[]}", events.get(0));
        String body = form(server.takeRequest());
        for (String field : new String[]{"uid=7", "access_key=ak", "query_period=30", "page_token=p2"}) {
            assertTrue(body, body.contains(field));
        }
    }
}
