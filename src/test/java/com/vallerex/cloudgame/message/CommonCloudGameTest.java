/*
 * Checks that the timeouts armed on BaseCloudGameMessageHandler's delay handler reach the
 * listeners, and in what order. GameHandler posts those timeout messages on the base class's delay
 * handler. The two anonymous listeners turn every callback into one line in heard. Each test posts
 * the messages, advances the paused Robolectric main looper by virtual time, and then compares
 * heard with the expected lines and checks the isLoop flag.
 */
package com.vallerex.cloudgame.message;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.robolectric.Shadows.shadowOf;

/** The handler's timeouts reach the listeners, through a caller's subclass. */
@RunWith(RobolectricTestRunner.class)
public class CommonCloudGameTest {
    /**
     * Every listener callback appends one line here, so a test can assert both what was delivered
     * and in which order. JUnit builds a new test instance for each method, so each test starts
     * with an empty list.
     */
    private final List<String> heard = new ArrayList<>();

    /** A game's handler: it arms the timeouts when it sends a message to the cloud side. */
    static class GameHandler extends BaseCloudGameMessageHandler {
        GameHandler(Context context) {
            super(context);
        }

        @Override
        public void doYYXInitLogic() {
            // Posts the init-login timeout on the base class's delay handler. The first test shows
            // that it fires DELAY_MILLIS later and that the base class then reports the timeout to
            // both listeners.
            getDelayHandler().sendEmptyMessageDelayed(INIT_LOGIN_MESSAGE_DELAY, DELAY_MILLIS);
        }

        @Override
        public void pay(String orderInfo, String sign, CloudGamePayMessageListener listener) {
            // super.pay runs before the timeout is armed. The second test never calls
            // setCloudGamePayMessageListener, yet the pay listener still gets the pay timeout, so
            // it is registered here.
            super.pay(orderInfo, sign, listener);
            getDelayHandler().sendEmptyMessageDelayed(PAY_MESSAGE_DELAY, DELAY_MILLIS);
        }

        /**
         * Left empty because the tests only exercise the timeout paths.
         */
        @Override
        public void appDestroy() {
        }

        @Override
        public void customMessage(String params) {
        }
    }

    private final CloudGameMessageListener login = new CloudGameMessageListener() {
        @Override
        public void messageInitLogin(int code, String message, String accessKey, String buvid, boolean enablePay) {
            heard.add("initLogin " + code + " " + message + " " + accessKey + " " + buvid + " " + enablePay);
        }

        @Override
        public void report(int statusCode, String message) {
            heard.add("login report " + statusCode + " " + message);
        }
    };

    private final CloudGamePayMessageListener pay = new CloudGamePayMessageListener() {
        @Override
        public void messageInit(int code, String message, String data) {
            heard.add("init " + code + " " + message);
        }

        @Override
        public void messagePayStart(int code, String message, String data) {
            heard.add("payStart " + code + " " + message + " " + data);
        }

        @Override
        public void messagePayFinish(int code, String message, String data) {
            heard.add("payFinish " + code + " " + message);
        }

        @Override
        public void report(int statusCode, String message) {
            heard.add("pay report " + statusCode + " " + message);
        }
    };

    @Test
    public void initLoginTimeoutReachesBothListenersAfterFiveSeconds() {
        GameHandler handler = new GameHandler(RuntimeEnvironment.getApplication());
        handler.init(login);
        handler.setCloudGamePayMessageListener(pay);
        handler.doYYXInitLogic();

        // The main looper is paused, so only the virtual time given here passes. 4999 ms is one
        // short of the delay and nothing fires; the next 1 ms reaches it, which pins the delay at
        // 5000 ms.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(4999));
        assertTrue(heard.isEmpty());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1));
        // One init-login timeout produces three callbacks: the login listener's report, then the
        // pay listener's report, then messageInitLogin with code -1, null accessKey and buvid, and
        // enablePay false. It also clears isLoop.
        assertEquals(Arrays.asList(
                "login report -1 BaseCloudGameMessageHandler2111 time out",
                "pay report -1 BaseCloudGameMessageHandler2111 time out",
                "initLogin -1 message time out null null false"), heard);
        assertFalse(handler.isLoop);
    }

    @Test
    public void payAndInitTimeoutsGoToThePayListenerOnly() {
        // A null context is enough here, because this test only uses the delay handler and the pay
        // listener.
        GameHandler handler = new GameHandler(null);
        handler.pay("order", "sign", pay);
        // This message is sent with no delay, so the init timeout runs before the pay timeout that
        // pay() armed. Idling for DELAY_MILLIS then releases both, in that order.
        handler.getDelayHandler().sendEmptyMessage(BaseCloudGameMessageHandler.INIT_MESSAGE_DELAY);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(BaseCloudGameMessageHandler.DELAY_MILLIS));
        // Each timeout gives a report followed by the matching pay-listener callback. Nothing
        // reaches the login listener, because init was never called. isLoop stays true because no
        // init-login timeout ran.
        assertEquals(Arrays.asList(
                "pay report -1 BaseCloudGameMessageHandler2110 : time out",
                "init -1 message time out",
                "pay report -1 BaseCloudGameMessageHandler1111 : time out",
                "payStart -1 message time out null"), heard);
        assertTrue(handler.isLoop);
    }
}
