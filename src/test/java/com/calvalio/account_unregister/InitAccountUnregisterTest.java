/*
 * Robolectric tests for the close-account flow against a local MockWebServer. setUp points both
 * entries of ApiRequestHelper.hostUrls, a primary and a backup line, at the server. Tests then
 * swap in dead hosts to check failover, which line ends up first, and the messages and codes
 * RequestCallback receives. Callbacks arrive on the main thread, so waitFor and a polling loop
 * idle the main Looper until the awaited event appears or ten seconds pass.
 */
package com.calvalio.account_unregister;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Bundle;
import android.os.Looper;
import android.widget.TextView;

import com.base.router.launcher.Router;
import com.calvalio.account_unregister.model.AccountUnregisterModel;
import com.calvalio.base.GSCBaseSdk;
import com.calvalio.base.interfaces.ApiRequestHelper;
import com.calvalio.base.mvp.RequestCallback;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * The close-account step's dialog, and the unregister requests.
 */
@RunWith(RobolectricTestRunner.class)
public class InitAccountUnregisterTest {
    private final MockWebServer server = new MockWebServer();
    /**
     * Callback events in order, as success:body, failure:message:code and complete, so one
     * toString shows the whole sequence.
     */
    private final List<String> heard = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        GSCBaseSdk.init(RuntimeEnvironment.getApplication());
        server.start();
        // hostUrls is static and the requests read it, so pointing both lines at the server makes
        // every request land there.
        ApiRequestHelper.hostUrls[0] = host(server);
        ApiRequestHelper.hostUrls[1] = host(server);
    }

    @After
    public void tearDown() throws Exception {
        // Shut down after each test so the next one starts a fresh server on a new port.
        server.shutdown();
    }

    private RequestCallback<String> recorder() {
        return new RequestCallback<String>() {
            public void onSuccess(String response) {
                heard.add("success:" + response);
            }

            public void onFailure(String customMsg, int code) {
                heard.add("failure:" + customMsg + ":" + code);
            }

            public void onComplete() {
                heard.add("complete");
            }
        };
    }

    /**
     * Idles the main Looper every 10 ms so posted callbacks run, giving up after 10 s; the
     * assertions that follow then fail with whatever events were heard.
     */
    private void waitFor(String event) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (!heard.contains(event) && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }

    private static String host(MockWebServer s) {
        return "http://" + s.getHostName() + ":" + s.getPort();
    }

    /**
     * Starts a server and shuts it down, giving a local address with nothing listening, so
     * connections to it fail.
     */
    private static String deadHost() throws Exception {
        MockWebServer dead = new MockWebServer();
        dead.start();
        String url = host(dead);
        dead.shutdown();
        return url;
    }

    @Test
    public void closeAccountShowsTheDialogOverTheCurrentActivity() throws Exception {
        server.enqueue(new MockResponse().setBody("{\"code\":0,\"data\":{\"tips\":\"30 days to cancel\"}}"));
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        Bundle params = new Bundle();
        params.putString("extra_path", "knight");
        // Routing /auth/close_account with extra_path shows the description dialog over the
        // current activity, with extra_path passed on as the game_role argument.
        Router.getInstance().build("/auth/close_account").with(params).navigation();
        activity.getFragmentManager().executePendingTransactions();
        AccountUnregisterDescFragment dialog = (AccountUnregisterDescFragment) activity.getFragmentManager()
                .findFragmentByTag("/gsc_account_unregister_library/AccountUnregisterDescFragment");
        assertEquals("knight", dialog.getArguments().getString("game_role"));
        assertTrue(dialog.getDialog().isShowing());
        TextView message = dialog.getDialog().findViewById(android.R.id.message);
        long end = System.currentTimeMillis() + 10000;
        // The dialog text is filled in only after the init request answers, so the loop idles the
        // Looper until the text is no longer empty.
        while (message.getText().length() == 0 && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertEquals("30 days to cancel", message.getText().toString());
        // Confirms that the dialog's request went to the close-init endpoint.
        assertEquals("/api/external/account/close/init", server.takeRequest(1, TimeUnit.SECONDS).getRequestUrl().encodedPath());
    }

    @Test
    public void unregisterRequests() throws Exception {
        // A JSON body is a success; the working line goes first for the next request.
        String dead = deadHost();
        // The primary line is dead, so the request has to fail over to the backup, which is the
        // server.
        ApiRequestHelper.hostUrls[0] = dead;
        server.enqueue(new MockResponse().setBody("{\"code\":0}"));
        server.enqueue(new MockResponse().setBody("{\"code\":0}"));
        new AccountUnregisterModel().executeInit(recorder());
        waitFor("complete");
        assertEquals("[success:{\"code\":0}, complete]", heard.toString());
        // Starting from [dead, server], the lines end as [server, dead].
        assertEquals(host(server), ApiRequestHelper.hostUrls[0]);
        assertEquals(dead, ApiRequestHelper.hostUrls[1]);

        // The cancel call sends the access key; any other body fails with -10001.
        heard.clear();
        server.enqueue(new MockResponse().setBody("[]"));
        new AccountUnregisterModel().executeCancelUnregister("key1", recorder());
        waitFor("complete");
        // The failure message carries the code in brackets after its text, and the code is also
        // passed as the second argument.
        assertEquals("[failure:网络异常，请重试(-10001):-10001, complete]", heard.toString());
        RecordedRequest request = server.takeRequest(1, TimeUnit.SECONDS);
        // The server's record also holds requests from earlier calls, so it keeps taking until it
        // reaches the one sent to the cancel path.
        while (request != null && !request.getPath().startsWith("/api/external/account/close/cancel")) {
            request = server.takeRequest(1, TimeUnit.SECONDS);
        }
        // The access key is sent form-encoded in the request body, not in the url.
        assertTrue(request.getBody().readUtf8().contains("access_key=key1"));

        // No line answers: the transport error's message and code.
        heard.clear();
        ApiRequestHelper.hostUrls[0] = dead;
        ApiRequestHelper.hostUrls[1] = dead;
        new AccountUnregisterModel().executeInit(recorder());
        waitFor("complete");
        // The transport failure uses the same message format, with code 1 in brackets.
        assertEquals("[failure:网络连接异常(1):1, complete]", heard.toString());
    }
}
