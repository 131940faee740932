/*
 * Drives NoticeActivity with the extras the payment flow passes, answering its notice query from a
 * MockWebServer whose URL replaces ApiClient.baseUrl. notice builds the reply JSON and start
 * queues it, plus any further responses, before creating the activity. Tests wait with
 * PayPrePayTest.waitFor. They then check what is shown, the form posted, and what goes back to the
 * caller: a RESULT_OK finish, or a JSON entry in ActivityResultHelper.results keyed by the calling
 * pid.
 */
package com.obratix.android;

import static com.obratix.android.PayPrePayTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.util.Base64;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.calvalio.base.GSCBaseSdk;
import com.obratix.android.activity.NoticeActivity;
import com.obratix.android.helper.ActivityResultHelper;
import com.obratix.android.utils.ResourceIds;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okio.Buffer;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The notice screen, started as the payment flow starts it. */
@RunWith(RobolectricTestRunner.class)
public class PayNoticeTest {
    /**
     * Passed as CallingPid and used as the key into ActivityResultHelper.results.
     */
    static final int PID = 5151;
    // A 1x1 PNG.
    static final String PNG = "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mP8z8BQDwAEhQGAhKmMIQAAAABJRU5ErkJggg==";
    MockWebServer server = new MockWebServer();

    @Before
    public void setUp() throws Exception {
        GSCBaseSdk.init(RuntimeEnvironment.getApplication());
        server.start();
        ApiClient.baseUrl = server.url("/").toString().replaceAll("/$", "");
        // The results map is static, so it is cleared to keep another test's entry out of the
        // assertNull checks.
        ActivityResultHelper.results.clear();
    }

    @After
    public void tearDown() throws Exception {
        server.shutdown();
    }

    NoticeActivity start(String data, MockResponse... more) {
        // The notice reply is queued first because the screen's query is the first request.
        // Further responses, such as the image, are served after it.
        server.enqueue(new MockResponse().setBody(data));
        for (MockResponse response : more) {
            server.enqueue(response);
        }
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), NoticeActivity.class)
                .putExtra("intent", "notice")
                .putExtra("appId", "a1")
                .putExtra("channel", "c1")
                .putExtra("serverId", "s1")
                .putExtra("merchantId", "m1")
                .putExtra("CallingPid", PID);
        // setup() runs the lifecycle through resume, which is when the screen sends its query.
        return Robolectric.buildActivity(NoticeActivity.class, intent).setup().get();
    }

    /**
     * text and image are pasted in unescaped, so they must not contain quotes or backslashes.
     */
    static String notice(int enabled, int flag, int type, String text, String image) {
        return "{\"code\":0,\"data\":{\"enabled\":" + enabled + ",\"notice_flag\":" + flag + ",\"display_type\":" + type
                + ",\"text\":\"" + text + "\",\"image_url\":\"" + image + "\"}}";
    }

    @Test
    public void textNoticeIsShownAndConfirmGoesBack() throws Exception {
        NoticeActivity activity = start(notice(1, 1, 1, "今晚停服维护", ""));
        TextView text = activity.findViewById(ResourceIds.id.noticeText);
        waitFor(() -> text.getVisibility() == View.VISIBLE);

        assertEquals("今晚停服维护", text.getText().toString());
        assertEquals(View.VISIBLE, activity.findViewById(ResourceIds.id.noticeLayout).getVisibility());
        String form = server.takeRequest().getBody().readUtf8();
        // The form fields come from the extras: appId becomes app_id, merchantId becomes
        // merchant_id, serverId becomes server_id.
        assertTrue(form, form.contains("app_id=a1") && form.contains("merchant_id=m1") && form.contains("server_id=s1"));

        activity.findViewById(ResourceIds.id.noticeConfirm).performClick();
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        // Confirming finishes with RESULT_OK and leaves no entry for the caller's pid.
        assertNull(ActivityResultHelper.results.get(PID));
    }

    @Test
    public void imageNoticeIsDownloadedAndShown() throws Exception {
        MockResponse png = new MockResponse().setBody(new Buffer().write(Base64.decode(PNG, Base64.DEFAULT)));
        // display_type 2 with an image_url on the same server, so the PNG is the second response
        // served.
        NoticeActivity activity = start(notice(1, 1, 2, "", server.url("/notice.png").toString()), png);
        ImageView image = activity.findViewById(ResourceIds.id.noticeImage);
        waitFor(() -> image.getDrawable() != null);

        assertEquals(View.VISIBLE, image.getVisibility());
        // Skips the notice query so the next recorded request is the image download.
        server.takeRequest();
        assertEquals("/notice.png", server.takeRequest().getPath());
    }

    @Test
    public void noNoticeOrServerErrorGoesBackToTheCaller() throws Exception {
        // enabled 0 means there is nothing to show, so the screen returns RESULT_OK.
        NoticeActivity none = start(notice(0, 1, 0, "", ""));
        waitFor(none::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(none).getResultCode());

        NoticeActivity failed = start("{\"code\":500,\"message\":\"busy\"}");
        waitFor(failed::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(failed).getResultCode());
        // A server error is treated like no notice: RESULT_OK and no results entry.
        assertNull(ActivityResultHelper.results.get(PID));
    }

    @Test
    public void noticeFlagOffThenBackHandsBack91001() throws Exception {
        // Enabled with notice_flag 0: the text is still shown, but leaving hands back a failure.
        NoticeActivity activity = start(notice(1, 0, 1, "停服中", ""));
        TextView text = activity.findViewById(ResourceIds.id.noticeText);
        waitFor(() -> text.getVisibility() == View.VISIBLE);

        activity.onBackPressed();
        assertTrue(activity.isFinishing());
        JSONObject result = new JSONObject(ActivityResultHelper.results.get(PID));
        assertEquals(-1, result.getInt("result"));
        // The entry carries result -1, error_code 91001 and that code's message from ErrorCodes.
        assertEquals(91001, result.getInt("error_code"));
        assertEquals(ErrorCodes.getMessage(91001), result.getString("error_msg"));
    }
}
