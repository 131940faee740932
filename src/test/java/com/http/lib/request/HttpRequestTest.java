/*
 * Tests the GetRequest and PostRequest builders against MockWebServer hosts, checking both what
 * reaches the wire and the order of callbacks. Recorder writes every callback into events,
 * including the switchLines report of the domains used and the resulting SwitchState. Responses
 * arrive on other threads and are delivered through the main looper, so each case polls with
 * waitFor until "finish". Dead hosts come from starting and then shutting down a server, which
 * drives the domain-switch and all-failed paths. The last test goes through ApiRequestHelper and
 * its static hostUrls.
 */
package com.http.lib.request;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.calvalio.base.interfaces.ApiRequestHelper;
import com.http.lib.exception.HttpException;
import com.http.lib.model.SwitchState;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import unnamed.RequestCallback;
import unnamed.SwitchCallback;

@RunWith(RobolectricTestRunner.class)
public class HttpRequestTest {
    private MockWebServer server;
    /**
     * Events of one request, in order. A test clears it before a second request.
     */
    private final List<String> events = new ArrayList<>();

    /** Records the callbacks in order; a SwitchCallback so requests also send their domain stats. */
    private class Recorder implements SwitchCallback {
        public void onStart() { events.add("start"); }
        public void onSuccess(okhttp3.Request request, String result) { events.add("success:" + result); }
        public void onError(okhttp3.Request request, HttpException e) { events.add("error:" + e.getErrorCode() + ":" + e.getMessage()); }
        /**
         * Renders as "lines:[url, url]:STATE", which the expected strings below rebuild with
         * host().
         */
        public void switchLines(List<String> domains, SwitchState state) { events.add("lines:" + domains + ":" + state); }
        public void onFinish() { events.add("finish"); }
    }

    @Before
    public void setUp() throws Exception {
        // A fresh started server for each test, so responses queued by one test are never served
        // to another.
        server = new MockWebServer();
        server.start();
    }

    @After
    public void tearDown() throws Exception {
        server.shutdown();
    }

    private String host(MockWebServer s) {
        return "http://" + s.getHostName() + ":" + s.getPort();
    }

    /** A domain nothing listens on. */
    private String deadHost() throws Exception {
        // The URL of a port that had a server moments ago. After shutdown, connecting there fails
        // instead of getting a response.
        MockWebServer dead = new MockWebServer();
        dead.start();
        String url = host(dead);
        dead.shutdown();
        return url;
    }

    /**
     * Polls for up to 10 s while idling the main looper, and does not assert. On timeout the
     * following assertEquals shows what was recorded.
     */
    private void waitFor(String last) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (!events.contains(last) && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }

    @Test
    public void getSendsParamsInQueryAndPostSendsForm() throws Exception {
        server.enqueue(new MockResponse().setBody("got"));
        server.enqueue(new MockResponse().setBody("posted"));
        new GetRequest(host(server)).setRequestPath("/api/get").setParams("a", "1").setHeaders("X-K", "v")
                .tag("t").setTimeout(3).execute(new Recorder());
        waitFor("finish");
        RecordedRequest get = server.takeRequest();
        assertEquals("GET", get.getMethod());
        assertEquals("/api/get", get.getRequestUrl().encodedPath());
        assertEquals("1", get.getRequestUrl().queryParameter("a"));
        assertEquals("v", get.getHeader("X-K"));
        // One working domain reports NO_SWITCH with only that host. The report comes after
        // onSuccess and before onFinish.
        assertEquals(Arrays.asList("start", "success:got", "lines:[" + host(server) + "]:NO_SWITCH", "finish"), events);

        events.clear();
        // setAlreadyEncoded(false) makes the builder encode values, so "x y" reaches the form body
        // as "x%20y".
        new PostRequest(host(server)).setRequestPath("/api/post").setParams("b", "x y").setAlreadyEncoded(false)
                .execute(new Recorder());
        waitFor("finish");
        RecordedRequest post = server.takeRequest();
        assertEquals("POST", post.getMethod());
        assertEquals("/api/post", post.getPath());
        String form = post.getBody().readUtf8();
        assertTrue(form, form.contains("b=x%20y"));
        assertTrue(events.contains("success:posted"));
    }

    @Test
    public void failedDomainSwitchesToTheOneThatPassesItsProbe() throws Exception {
        String dead = deadHost();
        // Queue order matters: the probe to /ping takes the first response, and the retried call
        // takes the second.
        server.enqueue(new MockResponse().setBody("probe ok"));
        server.enqueue(new MockResponse().setBody("ok"));
        new PostRequest(dead, host(server)).setRequestPath("/api/x").setProbePath("/ping").execute(new Recorder());
        waitFor("finish");
        assertEquals("/ping", server.takeRequest().getPath());
        String body = server.takeRequest().getBody().readUtf8();
        // The retried body tells the server it switched once, and from which domain.
        assertTrue(body, body.contains("domain_switch_count=1") && body.contains("original_domain="));
        // The working host is listed first and the dead one second.
        assertEquals(Arrays.asList("start", "success:ok", "lines:[" + host(server) + ", " + dead + "]:SWITCHED", "finish"), events);
    }

    @Test
    public void allDomainsFailingEndsInErrorAndAllFailed() throws Exception {
        String dead1 = deadHost();
        String dead2 = deadHost();
        new GetRequest(dead1, dead2).setRequestPath("/api/x").execute(new Recorder());
        waitFor("finish");
        // Code 1 with the library's own network message; the line list holds dead2 before dead1,
        // the reverse of the constructor order.
        assertEquals(Arrays.asList("start", "error:1:网络连接异常", "lines:[" + dead2 + ", " + dead1 + "]:ALL_FAILED", "finish"), events);

        // A probe that answers an error status does not count as a passing line either.
        events.clear();
        server.enqueue(new MockResponse().setResponseCode(500));
        new GetRequest(dead1, host(server)).setRequestPath("/api/x").execute(new Recorder());
        waitFor("finish");
        // events.get(2) is the switchLines entry. Only the text after its last colon is compared,
        // because the URLs themselves contain colons.
        assertEquals("ALL_FAILED", events.get(2).substring(events.get(2).lastIndexOf(':') + 1));

        // An invalid URL still reports onStart, then the error.
        events.clear();
        new GetRequest("not a url").execute(new Recorder());
        waitFor("finish");
        // OkHttp rejects the URL before any connection; the error code is 0, onStart still comes
        // first, and the only line listed is the given string.
        assertEquals(Arrays.asList("start", "error:0:unexpected url:not a url", "lines:[not a url]:ALL_FAILED", "finish"), events);
    }

    /**
     * Target type for the JSON answer in the last test; its public fields take the response's code
     * and message.
     */
    public static class Model {
        public int code;
        public String message;
    }

    @Test
    public void apiRequestHelperReachesHostUrlsWithItsUserAgent() throws Exception {
        ApiRequestHelper.hostUrls[0] = deadHost();
        ApiRequestHelper.hostUrls[1] = host(server);
        // The empty first response answers the first request to reach the server, which the test
        // discards unchecked. The second carries the JSON that becomes the Model.
        server.enqueue(new MockResponse());
        server.enqueue(new MockResponse().setBody("{\"code\":0,\"message\":\"fine\"}"));
        // A one-element array lets the anonymous callback hand its result out.
        final Model[] result = new Model[1];
        ApiRequestHelper.requestHostsWithTimeout(Arrays.asList(ApiRequestHelper.hostUrls), "/api/info", 3000, -1,
                new RequestCallback<Model>() {
                    @Override
                    public void onSuccess(Model model) {
                        result[0] = model;
                    }

                    @Override
                    public void onFinish() {
                        events.add("finish");
                    }
                });
        waitFor("finish");
        server.takeRequest();
        RecordedRequest request = server.takeRequest();
        assertEquals("/api/info", request.getPath());
        // The helper sends its own fixed User-Agent, which this checks.
        assertEquals("Mozilla/5.0 ObraTix", request.getHeader("User-Agent"));
        assertEquals("fine", result[0].message);
    }
}
