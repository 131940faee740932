/*
 * Runs an ordered list of route paths as a chain. index marks the current step. next() moves it
 * forward and asks the Router for that path after handing itself to the step through
 * BaseRouteProcessService.arriving. The step calls back onStepFinish or onStepStop, and the flow
 * ends with exactly one of onFinish, onInterrupt or onCancel unless a step never reports. The same
 * params Bundle goes to every step.
 */
package com.calvalio.base.service;

import android.os.Bundle;

import com.base.router.launcher.Router;

import java.util.ArrayList;
import java.util.List;

/**
 * Runs route steps by their paths, one after another: a step's notifyFinish starts the next, the
 * last one's ends the flow with onFinish; notifyInterrupt or notifyCancel stops the flow and its
 * caller hears which, with the step's path. A path with no step registered stops the flow as an
 * interrupt there.
 */
public class RouteProcessRunner {
    private final List<String> paths;
    private final Bundle params;
    private final FlowCallback callback;
    /**
     * Starts at -1 so the first next() looks at index 0. With an empty path list, start() calls
     * onFinish at once.
     */
    private int index = -1;

    public interface FlowCallback {
        void onFinish();

        void onInterrupt(String path);

        void onCancel(String path);
    }

    public RouteProcessRunner(List<String> paths, Bundle params, FlowCallback callback) {
        // Copied, so later changes to the caller's list do not alter a running flow.
        this.paths = new ArrayList<>(paths);
        this.params = params;
        this.callback = callback;
    }

    public void start() {
        // Call start only once per runner: index is never reset, so a second call would continue
        // from where the flow stopped.
        next();
    }

    private void next() {
        index++;
        if (index >= paths.size()) {
            callback.onFinish();
            return;
        }
        String path = paths.get(index);
        // Must be set before navigation, because the step reads it in onArrive while it is being
        // created.
        BaseRouteProcessService.arriving = this;
        Object step = Router.getInstance().build(path).with(params).navigation();
        if (!(step instanceof BaseRouteProcessService)) {
            // Reset when no step was made, so the next step created does not pick up this runner.
            BaseRouteProcessService.arriving = null;
            callback.onInterrupt(path);
        }
    }

    void onStepFinish(BaseRouteProcessService step) {
        // Which step finished is not checked; any finish report moves the flow on by one.
        next();
    }

    void onStepStop(BaseRouteProcessService step, boolean cancel) {
        if (cancel) {
            // The path reported is the step's own name(), not the entry in paths.
            callback.onCancel(step.name());
        } else {
            callback.onInterrupt(step.name());
        }
    }
}
