/*
 * Exercises the ArchiveManager singleton's cloud-save calls against a local MockWebServer. setUp
 * points CloudStorageConfig.baseUrl at the server, then initialises the manager and gives it an
 * account. Each test queues the reply it needs and makes one call. await then drains the main
 * looper until the shared callback records complete. The tests check the recorded events, the
 * stored Bundle, the request the server got, the toasts and the log lines.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Bundle;
import android.os.Looper;
import android.util.Log;

import com.calvalio.base.GSCBaseSdk;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import okio.Buffer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class CloudArchiveTest {
    private MockWebServer server;
    private final List<String> events = new ArrayList<>();
    private Bundle result;
    /**
     * The manager is a process-wide singleton, so setUp reinitialises it and sets the account
     * before every test.
     */
    private final ArchiveManager manager = ArchiveManager.getInstance();

    /**
     * Records every callback in order and keeps the last Bundle passed to onSuccess. onComplete is
     * the marker that await waits for.
     */
    private final ArchiveCallback<Bundle> callback = new ArchiveCallback<Bundle>() {
        public void onSuccess(Bundle bundle) { result = bundle; events.add("success"); }
        public void onFailure(String message, String code) { events.add("failure:" + message + ":" + code); }
        public void onComplete() { events.add("complete"); }
    };

    @Before
    public void setUp() throws Exception {
        GSCBaseSdk.init(RuntimeEnvironment.getApplication());
        server = new MockWebServer();
        server.start();
        // Every request the manager makes goes to this server, so an unqueued reply means the
        // request gets no answer from the test.
        CloudStorageConfig.baseUrl = "http://" + server.getHostName() + ":" + server.getPort();
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        manager.init(activity, "game1", "1.0", "ch1");
        // Sets an account with id 42 and token tok. setAccountAndHasAccount shows that an empty
        // token makes hasAccount false.
        manager.setAccount("42", "tok", Collections.singletonMap("k", "v"));
    }

    @After
    public void tearDown() throws Exception {
        server.shutdown();
    }

    /**
     * Callbacks queued on Robolectric's paused main looper run only when it is idled. This loop
     * idles it every 10 ms until complete has been recorded or 10 seconds have passed. On timeout
     * it returns silently, so a missing complete surfaces as a failed assertion.
     */
    private void await() throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (!events.contains("complete") && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }

    /**
     * Matches a substring, so tests can check fragments of longer log lines.
     */
    private boolean logged(String tag, String text) {
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            if (item.msg.contains(text)) return true;
        }
        return false;
    }

    @Test
    public void initKeepsIdsAndReportsInit() {
        assertEquals("game1", CloudStorageConfig.gameId);
        assertEquals("ch1", CloudStorageConfig.channelId);
        // Init also leaves a report line under the BaseSDKConnectManager tag.
        assertTrue(logged("BaseSDKConnectManager", "gs-cloud-storage init GSCloudStorage 1 {"));
    }

    @Test
    public void registerSuccessRefusalAndNetworkError() throws Exception {
        // Code 0 is a success. The form carries the gameId from init plus the mid and token passed
        // in.
        server.enqueue(new MockResponse().setBody("{\"code\":0,\"message\":\"ok\"}"));
        manager.register("42", "tok", null, callback);
        await();
        assertEquals(List.of("success", "complete"), events);
        String form = server.takeRequest().getBody().readUtf8();
        assertTrue(form, form.contains("gameId=game1") && form.contains("mid=42") && form.contains("token=tok"));

        events.clear();
        // A non-zero code is a refusal. The server's message and code reach onFailure, with the
        // code as a string, and a toast joins them with a full-width colon.
        server.enqueue(new MockResponse().setBody("{\"code\":1001,\"message\":\"bad token\"}"));
        manager.register("42", "tok", null, callback);
        await();
        assertEquals(List.of("failure:bad token:1001", "complete"), events);
        assertEquals("bad token：1001", ShadowToast.getTextOfLatestToast());

        events.clear();
        // With the server shut down the request cannot connect. It fails with a fixed message and
        // code -11000, and complete still follows.
        server.shutdown();
        manager.register("42", "tok", null, callback);
        await();
        assertEquals(List.of("failure:加载云存档失败，请检查网络或尝试重新登陆:-11000", "complete"), events);
    }

    @Test
    public void fetchCloudInfoGivesTheBundleOrNull() throws Exception {
        // The data object's id, desc, time and size are stored under archiveId, archiveDesc,
        // archiveTime and archiveSize; time and size are stored as longs.
        server.enqueue(new MockResponse().setBody("{\"code\":0,\"data\":{\"id\":\"a1\",\"desc\":\"lvl 3\",\"time\":1700,\"size\":12}}"));
        manager.fetchCloudInfo(callback);
        await();
        assertEquals("a1", result.getString("archiveId"));
        assertEquals("lvl 3", result.getString("archiveDesc"));
        assertEquals(1700L, result.getLong("archiveTime"));
        assertEquals(12L, result.getLong("archiveSize"));

        events.clear();
        // A reply without data is still a success, but the Bundle is null. result held the bundle
        // for a1 before, so the null proves it was overwritten.
        server.enqueue(new MockResponse().setBody("{\"code\":0}"));
        manager.fetchCloudInfo(callback);
        await();
        assertEquals(List.of("success", "complete"), events);
        assertEquals(null, result);
    }

    @Test
    public void deleteSendsTheArchiveId() throws Exception {
        server.enqueue(new MockResponse().setBody("{\"code\":0}"));
        manager.delete("a1", callback);
        await();
        assertEquals(List.of("success", "complete"), events);
        RecordedRequest request = server.takeRequest();
        assertEquals("/archive/delete", request.getPath());
        assertTrue(request.getBody().readUtf8().contains("archiveId=a1"));
    }

    @Test
    public void uploadSendsTheFileWithDescAndTime() throws Exception {
        File file = File.createTempFile("save", ".dat");
        Files.write(file.toPath(), "SAVE-BYTES".getBytes(StandardCharsets.UTF_8));
        server.enqueue(new MockResponse().setBody("{\"code\":0}"));
        manager.uploadArchive(file.getPath(), "boss", 1700L, callback);
        await();
        assertEquals(List.of("success", "complete"), events);
        String body = server.takeRequest().getBody().readUtf8();
        // The request body must contain the file's bytes, the description and the time.
        assertTrue(body, body.contains("SAVE-BYTES") && body.contains("boss") && body.contains("1700"));
    }

    @Test
    public void downloadWritesTheServerBytesOrFails() throws Exception {
        File target = new File(RuntimeEnvironment.getApplication().getCacheDir(), "down.dat");
        server.enqueue(new MockResponse().setBody(new Buffer().writeUtf8("CLOUD-BYTES")));
        manager.downloadArchive("a1", target.getPath(), callback);
        await();
        assertEquals(List.of("success", "complete"), events);
        assertEquals("CLOUD-BYTES", new String(Files.readAllBytes(target.toPath()), StandardCharsets.UTF_8));

        events.clear();
        // A 404 gives onFailure with the message Client Error and the status 404 as the code.
        server.enqueue(new MockResponse().setResponseCode(404));
        manager.downloadArchive("gone", target.getPath(), callback);
        await();
        assertEquals(List.of("failure:Client Error:404", "complete"), events);
    }

    @Test
    public void openArchiveRoutesToTheManagerScreenAndReportsOpen() {
        // No activity is registered for the route in this test app, so the router logs no route.
        // The same lines show the extras, including localArchiveTime, and the open is reported
        // under BaseSDKConnectManager.
        manager.openArchive("/sdcard/s.dat", "boss", 1700L);
        assertTrue(logged("Router", "no route: /gs_cloud_storage/ArchiveManagerActivity"));
        assertTrue(logged("Router", "localArchiveTime=1700"));
        assertTrue(logged("BaseSDKConnectManager", "gs-cloud-storage open"));
    }

    @Test
    public void setAccountAndHasAccount() {
        assertTrue(manager.hasAccount());
        // An empty token counts as no account, even though the member id is set.
        manager.setAccount("42", "", null);
        assertFalse(manager.hasAccount());
    }
}
