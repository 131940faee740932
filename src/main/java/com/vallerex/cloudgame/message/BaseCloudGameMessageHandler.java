/*
 * Shared base for cloud-game message handlers. It holds the command key strings, the two callback
 * listeners and a Handler, built on demand, that turns timeout messages into failure callbacks.
 * When a message with one of the four delay codes reaches that Handler, it sends a CODE_FAILURE
 * report through report() and then calls the matching listener method with "message time out".
 * init(), pay() and the setters only store listeners, so whichever listener is stored when a
 * timeout fires is the one that hears about it.
 */
package com.vallerex.cloudgame.message;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * class explain：event message event handler base class
 */
public abstract class BaseCloudGameMessageHandler {

    // Message command keys
    public static final String COMMAND = "biligame";
    /**
     * These are public constants, so any code comparing against them depends on their exact
     * spelling and case; for example COMMAND_DESTROY is capitalised while the others are not.
     */
    public static final String COMMAND_TYPE = "type";
    public static final String COMMAND_INIT = "init";
    public static final String COMMAND_LOGIN = "login";
    public static final String COMMAND_INIT_LOGIN = "initLogin";
    public static final String COMMAND_PAY = "pay";
    public static final String COMMAND_PAY_FINISH = "pay_finish";
    public static final String COMMAND_PAY_TYPE = "pay_type";
    public static final String COMMAND_CUSTOM = "custom";
    public static final String COMMAND_DESTROY = "Destroy";
    public static final String COMMAND_DATA = "data";
    public static final String COMMAND_BUIVD = "buvid";
    public static final String COMMAND_RSA_KEY = "rsa_key";
    public static final String COMMAND_ACCESS_KEY = "bilibili_gamecenter_yyx_access_key";
    public static final String COMMAND_ENABLE_PAY = "bilibili_gamecenter_yyx_enable_pay";
    /**
     * Starts true, and in this class it is only cleared, by the INIT_LOGIN_MESSAGE_DELAY timeout.
     */
    public boolean isLoop = true;
    /**
     * Starts null; nothing in this class assigns it.
     */
    public String rsa_key = null;

    /**
     * Prefixed with no separator to every timeout report, giving text such as
     * "BaseCloudGameMessageHandler2110 : time out".
     */
    public String TAG = "BaseCloudGameMessageHandler";

    // Message Event Callback Listener - Login, Exit
    public CloudGameMessageListener mCloudGameMessageListener = null;

    // Message Event Callback Listener - Pay
    public CloudGamePayMessageListener mCloudGamePayMessageListener = null;

    /**
     * Processing Delay Message Timeout Constants
     */
    // Execute time-out for 5s
    public static final int DELAY_MILLIS = 5000;

    // initialization
    public static final int INIT_MESSAGE_DELAY = 2110;

    //login
    public static final int INIT_LOGIN_MESSAGE_DELAY = 2111;

    // pay
    public static final int PAY_MESSAGE_DELAY = 1111;

    // pay_finish
    public static final int PAY_FINISH_MESSAGE_DELAY = 1112;

    // yyx pay_finish delay query 300s
    public static int YYX_PAY_DELAY_MILLIS = 5 * 60 * 1000;

    //success
    public static final int CODE_SUCCESS = 0;
    // failure
    public static final int CODE_FAILURE = -1;

    /**
     * Null until the first getDelayHandler() call, so code that reads this field directly may see
     * null.
     */
    public Handler delayHandler = null;

    // context
    public Context mContext;

    /**
     * constructor
     */
    public BaseCloudGameMessageHandler(Context context) {
        // The context may be null; getDelayHandler() then falls back to Looper.getMainLooper().
        this.mContext = context;
    }

    /**
     * initialization
     */
    public void init(final CloudGameMessageListener cloudGameMessageListener) {
        // Only stores the listener, replacing any earlier one; a later setCloudGameMessageListener
        // call overwrites it again.
        this.mCloudGameMessageListener = cloudGameMessageListener;
    }

    /**
     * The base version only records the pay listener, so its timeouts and reports go to this
     * caller from now on.
     */
    public void pay(final String orderInfo, final String sign, final CloudGamePayMessageListener cloudGamePayMessageListener) {
        this.mCloudGamePayMessageListener = cloudGamePayMessageListener;
    }

    /**
     * Set listener for callbacks
     */
    public void setCloudGameMessageListener(CloudGameMessageListener cloudGameMessageListener) {
        this.mCloudGameMessageListener = cloudGameMessageListener;
    }

    /**
     * Set listener for callbacks
     */
    public void setCloudGamePayMessageListener(CloudGamePayMessageListener cloudGamePayMessageListener) {
        // Writes the same field as pay(), so whichever of the two runs last receives pay timeouts
        // and reports.
        this.mCloudGamePayMessageListener = cloudGamePayMessageListener;
    }

    /**
     * Get delay message processing handler, created on first use.
     * Delayed messages that fire report a time out to the listeners.
     */
    public Handler getDelayHandler() {

        // Built once and then reused, so later calls return the same Handler and messages posted
        // earlier stay in its queue.
        if (delayHandler == null) {
            try {

                Looper looper = null;

                // Get the main thread Looper
                if (this.mContext != null) {
                    // Both branches yield the main thread's looper, so handleMessage runs on the
                    // UI thread whichever thread posted the message.
                    looper = this.mContext.getMainLooper();
                } else {
                    looper = Looper.getMainLooper();
                }

                // Call the overloaded constructor of Handler to construct a Handler object
                delayHandler = new Handler(looper) {
                    // Override the handleMessage() method to handle the message
                    // The handleMessage() method is executed in the main thread
                    @Override
                    public void handleMessage(Message message) {
                        // message.what selects the timeout kind; any other value falls through the
                        // switch and is ignored.
                        switch (message.what) {
                            case INIT_MESSAGE_DELAY:
                                // The init timeout notifies the pay listener's messageInit, not
                                // the message listener, after the report has gone to both
                                // listeners.
                                report(CODE_FAILURE, TAG + "2110 : time out");
                                if (mCloudGamePayMessageListener != null) {
                                    mCloudGamePayMessageListener.messageInit(CODE_FAILURE, "message time out", null);
                                }
                                break;
                            case INIT_LOGIN_MESSAGE_DELAY:
                                // Cleared before the callbacks run, so a listener reading isLoop
                                // inside messageInitLogin already sees false.
                                isLoop = false;
                                report(CODE_FAILURE, TAG + "2111 time out");
                                if (mCloudGameMessageListener != null) {
                                    // Both data arguments are null and the last flag is false,
                                    // because a timeout carries no result.
                                    mCloudGameMessageListener.messageInitLogin(CODE_FAILURE, "message time out", null, null, false);
                                }
                                break;
                            case PAY_MESSAGE_DELAY:
                                // Same pattern: report to every listener first, then the
                                // start-of-pay callback if a pay listener is set.
                                report(CODE_FAILURE, TAG + "1111 : time out");
                                if (mCloudGamePayMessageListener != null) {
                                    mCloudGamePayMessageListener.messagePayStart(CODE_FAILURE, "message time out", null);
                                }
                                break;
                            case PAY_FINISH_MESSAGE_DELAY:
                                // The pay-finish timeout follows the same order, report first and
                                // then messagePayFinish on the pay listener.
                                report(CODE_FAILURE, TAG + "1112 : time out");
                                if (mCloudGamePayMessageListener != null) {
                                    mCloudGamePayMessageListener.messagePayFinish(CODE_FAILURE, "message time out", null);
                                }
                                break;
                        }
                    }
                };
            } catch (Throwable e) {
                // Fallback used when building on the main looper throws. A Handler made with no
                // arguments binds to the calling thread's Looper, so callbacks then run on that
                // thread, and if that thread has no Looper this constructor throws outside the
                // try.
                delayHandler = new Handler() {
                    @Override
                    public void handleMessage(Message message) {
                        // Same dispatch as the main-looper version above; a change to one case has
                        // to be made in both.
                        switch (message.what) {
                            case INIT_MESSAGE_DELAY:
                                report(CODE_FAILURE, TAG + "2110 : time out");
                                if (mCloudGamePayMessageListener != null) {
                                    mCloudGamePayMessageListener.messageInit(CODE_FAILURE, "message time out", null);
                                }
                                break;
                            case INIT_LOGIN_MESSAGE_DELAY:
                                isLoop = false;
                                report(CODE_FAILURE, TAG + "2111 time out");
                                if (mCloudGameMessageListener != null) {
                                    mCloudGameMessageListener.messageInitLogin(CODE_FAILURE, "message time out", null, null, false);
                                }
                                break;
                            case PAY_MESSAGE_DELAY:
                                report(CODE_FAILURE, TAG + "1111 : time out");
                                if (mCloudGamePayMessageListener != null) {
                                    mCloudGamePayMessageListener.messagePayStart(CODE_FAILURE, "message time out", null);
                                }
                                break;
                            case PAY_FINISH_MESSAGE_DELAY:
                                report(CODE_FAILURE, TAG + "1112 : time out");
                                if (mCloudGamePayMessageListener != null) {
                                    mCloudGamePayMessageListener.messagePayFinish(CODE_FAILURE, "message time out", null);
                                }
                                break;
                        }
                    }
                };
            }
        }

        return delayHandler;
    }

    /**
     * app destroy
     */
    public abstract void appDestroy();

    /**
     * custom
     */
    public abstract void customMessage(String params);

    /**
     * Configure pay access key
     */
    public void setAccessKeyId(String accessKeyId) {
    }

    /**
     * YYX SDK initialization Login
     */
    public abstract void doYYXInitLogic();


    /**
     * Report SDK Log
     */
    public void report(final int statusCode, final String message) {

        if (this.mCloudGameMessageListener != null) {
            // The same code and text go to the message listener first, then the pay listener; with
            // neither set the call does nothing.
            this.mCloudGameMessageListener.report(statusCode, message);
        }

        if (this.mCloudGamePayMessageListener != null) {
            this.mCloudGamePayMessageListener.report(statusCode, message);
        }

    }

}
