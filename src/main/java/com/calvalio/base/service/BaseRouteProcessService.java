/*
 * Base class for one step of a route flow. It pairs each step with the runner that launched it
 * through the static arriving field, which the runner sets just before the Router creates the
 * step. onArrive claims the runner and the params and then runs process. The three notify methods
 * report back to that runner, or only log when the step has none.
 */
package com.calvalio.base.service;

import android.os.Bundle;
import android.util.Log;

import com.base.router.facade.RouteTarget;

/**
 * A step of a route flow. The Router creates it at its path (its name()), fills its service
 * fields and params, and calls process(); the step then answers notifyFinish, notifyInterrupt or
 * notifyCancel, which the RouteProcessRunner that started it turns into the next step or the end
 * of the flow.
 */
public abstract class BaseRouteProcessService implements RouteTarget {
    private static final String TAG = "RouteProcess";
    /** The runner whose step the Router creates next; taken by that step on arrival. */
    static RouteProcessRunner arriving;

    public Bundle params;
    private RouteProcessRunner runner;

    public abstract String name();

    public abstract void process();

    @Override
    public void onArrive(Bundle extras) {
        runner = arriving;
        // Cleared once taken, so a step created later without a runner gets null instead of the
        // previous runner.
        arriving = null;
        // Set before process() so the step can read its params there.
        params = extras;
        process();
    }

    public void notifyFinish() {
        Log.d(TAG, "finish " + name());
        // A step reached through the Router directly, not through a runner, has no runner, and its
        // notifications only log.
        if (runner != null) {
            runner.onStepFinish(this);
        }
    }

    public void notifyInterrupt() {
        Log.d(TAG, "interrupt " + name());
        if (runner != null) {
            runner.onStepStop(this, false);
        }
    }

    public void notifyCancel() {
        Log.d(TAG, "cancel " + name());
        if (runner != null) {
            runner.onStepStop(this, true);
        }
    }
}
