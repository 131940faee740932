/*
 * Lets a payment screen set its Activity result and wake the caller blocked on it. A caller waits
 * on the Integer it stored under its pid in waiters; each return method sets the result, then
 * calls notifyAll on the object found for that pid. Both maps are concurrent, so screens and
 * waiting callers can reach them from different threads.
 */
package com.obratix.android.helper;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.obratix.android.utils.LogUtils;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Hands a screen's outcome back to the caller that started it: by the caller's process id, the result
 * JSON goes to {@link #results} and the caller waiting on its object in {@link #waiters} is woken.
 */
public class ActivityResultHelper {
    /** Result JSON by calling pid. */
    public static final Map<Integer, String> results = new ConcurrentHashMap<Integer, String>();
    /** The object each calling pid waits on. */
    public static final Map<Integer, Integer> waiters = new ConcurrentHashMap<Integer, Integer>();

    private final Activity activity;

    public ActivityResultHelper(Activity activity) {
        this.activity = activity;
    }

    /** Back to the caller without a result of this screen: the caller goes on (or stops when cancelled). */
    public void returnToCaller(int callingPid, boolean cancelled) {
        activity.setResult(cancelled ? Activity.RESULT_CANCELED : Activity.RESULT_OK);
        notifyWaiter(callingPid);
    }

    /** Back to the caller with the extras it sent, for it to go on with them. */
    public void returnToCallerWithExtras(Bundle extras) {
        Intent data = new Intent();
        if (extras != null) {
            data.putExtras(extras);
        }
        activity.setResult(Activity.RESULT_OK, data);
        // Without extras, or without a CallingPid key (Bundle.getInt then yields 0), the pid
        // looked up is 0.
        notifyWaiter(extras != null ? extras.getInt("CallingPid") : 0);
    }

    private static void notifyWaiter(int callingPid) {
        Integer mutex = waiters.get(callingPid);
        // No waiter registered for this pid means nobody is blocked, so there is nothing to wake.
        if (mutex == null) {
            return;
        }
        try {
            // notifyAll must hold the object's monitor, or it throws IllegalMonitorStateException;
            // waking depends on this exact stored instance, not on an equal Integer.
            synchronized (mutex) {
                mutex.notifyAll();
            }
        } catch (Exception e) {
            LogUtils.printExceptionStackTrace(e);
        }
    }
}
