/*
 * Drives PrePayActivity the way the payment flow launches it, with a PayRequest parcel and a
 * calling pid, against a MockWebServer that answers the pay condition check. setUp registers a
 * mutex under the pid in ActivityResultHelper.waiters and parks a thread waiting on it. Each test
 * can then check through woken that the finishing screen notified the waiting caller. Tests also
 * check the form posted, the result intent or the JSON left in results, and, via reported, the
 * events logged under BaseSDKConnectManager.
 */
package com.obratix.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.calvalio.base.GSCBaseSdk;
import com.obratix.android.activity.PrePayActivity;
import com.obratix.android.helper.ActivityResultHelper;
import com.obratix.android.helper.PayRequest;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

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
import org.robolectric.shadows.ShadowLog;

/** The pre-pay check screen, started as the payment flow starts it. */
@RunWith(RobolectricTestRunner.class)
public class PayPrePayTest {
    static final int PID = 4242;
    MockWebServer server = new MockWebServer();
    /**
     * The same object is put into waiters and waited on, so the screen's notify on the registered
     * object reaches the parked thread.
     */
    final Integer mutex = Integer.valueOf(PID);
    /**
     * Counted down only when the wait ended before 19 s, that is, when it was woken rather than
     * timed out at 20 s.
     */
    final CountDownLatch woken = new CountDownLatch(1);

    @Before
    public void setUp() throws Exception {
        GSCBaseSdk.init(RuntimeEnvironment.getApplication());
        server.start();
        ApiClient.baseUrl = server.url("/").toString().replaceAll("/$", "");
        ActivityResultHelper.results.clear();
        ActivityResultHelper.waiters.put(PID, mutex);
        // The caller waits on its object until the screen hands something back.
        CountDownLatch waiting = new CountDownLatch(1);
        new Thread(() -> {
            synchronized (mutex) {
                // Counted down while the monitor is held, and wait is what releases it, so no
                // notify can land between this point and the wait.
                waiting.countDown();
                try {
                    long start = System.nanoTime();
                    mutex.wait(20000);
                    if (System.nanoTime() - start < TimeUnit.SECONDS.toNanos(19)) {
                        woken.countDown();
                    }
                } catch (InterruptedException ignored) {
                }
            }
        }).start();
        // Blocks setUp until the thread holds the monitor, so a test never starts the screen
        // before the caller is waiting.
        waiting.await();
    }

    @After
    public void tearDown() throws Exception {
        server.shutdown();
    }

    PrePayActivity start() {
        PayRequest request = new PayRequest();
        request.uid = 77;
        request.username = "u77";
        request.role = "knight";
        // money and product_id are checked again in the posted form.
        request.money = 600;
        request.game_money = 60;
        request.out_trade_no = "T-1";
        request.item_name = "gems";
        request.order_sign = "sig";
        request.product_id = "p-6";
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PrePayActivity.class)
                .putExtra("intent", "")
                .putExtra("request", request)
                .putExtra("CallingPid", PID);
        return Robolectric.buildActivity(PrePayActivity.class, intent).setup().get();
    }

    /**
     * Polls for up to 10 s while idling the main looper, then asserts, so a timeout fails right
     * here. PayNoticeTest imports it.
     */
    static void waitFor(BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertTrue(done.getAsBoolean());
    }

    @Test
    public void allowedClosesWithoutPaymentAndHandsTheExtrasBack() throws Exception {
        // Code 0 means the pay condition is met, so the screen closes without paying.
        server.enqueue(new MockResponse().setBody("{\"code\":0,\"message\":\"ok\"}"));
        PrePayActivity activity = start();
        waitFor(activity::isFinishing);

        RecordedRequest sent = server.takeRequest();
        assertEquals("/api/client/pay/condition", sent.getPath());
        String form = sent.getBody().readUtf8();
        assertTrue(form, form.contains("money=600") && form.contains("product_id=p-6"));
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        Intent back = shadowOf(activity).getResultIntent();
        // The result intent gives back the CallingPid and the same request, here found by
        // out_trade_no "T-1".
        assertEquals(PID, back.getIntExtra("CallingPid", 0));
        assertEquals("T-1", ((PayRequest) back.getParcelableExtra("request")).out_trade_no);
        // On success the caller gets the intent only, and nothing is written to results.
        assertNull(ActivityResultHelper.results.get(PID));
        assertTrue(woken.await(5, TimeUnit.SECONDS));
    }

    @Test
    public void missingGoodsHandsTheServerMessageBackAndReportsThePayEvent() throws Exception {
        server.enqueue(new MockResponse().setBody("{\"code\":8003,\"message\":\"商品已下架\"}"));
        PrePayActivity activity = start();
        waitFor(activity::isFinishing);

        // A non-zero code becomes result -1 with error_code 1000, and the server's message is
        // passed through as error_msg.
        assertEquals("{\"result\":-1,\"error_code\":1000,\"error_msg\":\"商品已下架\"}", ActivityResultHelper.results.get(PID));
        assertTrue(woken.await(5, TimeUnit.SECONDS));
        // The raw server code is reported with pay_result, and the message with pay.
        assertTrue(reported(" pay_result ", "code=8003"));
        assertTrue(reported(" pay ", "message=商品已下架"));
    }

    @Test
    public void backKeyHandsBackTheCancelResult() throws Exception {
        // No answer yet: the screen is still checking when the player leaves.
        PrePayActivity activity = start();
        // Nothing was queued, so the check is still pending. Back still finishes, writes the
        // cancel JSON and wakes the caller.
        activity.onBackPressed();

        assertTrue(activity.isFinishing());
        assertEquals("{\"result\":-1,\"error_code\":1000,\"error_msg\":\"用户取消交易\"}", ActivityResultHelper.results.get(PID));
        assertTrue(woken.await(5, TimeUnit.SECONDS));
        // Cancelling reports the pay event with code 6001, while the caller sees error_code 1000.
        assertTrue(reported(" pay ", "code=6001"));
    }

    /**
     * Finds a log under BaseSDKConnectManager holding both strings. The spaces in " pay " keep it
     * from matching " pay_result ".
     */
    static boolean reported(String event, String param) {
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("BaseSDKConnectManager")) {
            if (item.msg.contains(event) && item.msg.contains(param)) {
                return true;
            }
        }
        return false;
    }
}
