/*
 * Initialises the floating ball and requests its plugin. The init flow then continues either when
 * the plugin result arrives or after a 3000 ms timeout posted on the main looper, whichever comes
 * first. Both paths go through callbackAndFinish, which sends "key_floating" to the global
 * callback and finishes the step.
 */
package com.calvalio.route_service.service;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.base.commonlib.callback.CallbackManager;
import com.calvalio.base.service.BaseRouteProcessService;
import com.calvalio.floatball.api.FloatBallControl;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * @description: 初始化显示悬浮球
 */
public class InitFloatingBallRouteService extends BaseRouteProcessService {

    public Handler handler;
    public Runnable timeoutRunnable;
    public final AtomicBoolean callbackState = new AtomicBoolean(false);

    @Override
    public String name() {
        return "/init/floating_ball";
    }

    @Override
    public void process() {
        // The flag is reset at the start of each run so that a reused instance can finish again.
        callbackState.set(false);
        FloatBallControl.getInstance().init();
        FloatBallControl.getInstance().requestPlugin(new FloatBallControl.Callback() {
            public void onPluginResult(Boolean result) {
                if (handler != null && timeoutRunnable != null) {
                    handler.removeCallbacks(timeoutRunnable);
                }
                callbackAndFinish();
            }

            @Override
            public void result(Object o) {
                onPluginResult((Boolean) o);
            }
        });
        handler = new Handler(Looper.getMainLooper());
        // 超时后仍继续流程
        timeoutRunnable = new Runnable() {
            @Override
            public void run() {
                callbackAndFinish();
            }
        };
        handler.postDelayed(timeoutRunnable, 3000);
    }

    private void callbackAndFinish() {
        // getAndSet lets only the first caller through. The later path sees true and returns, so
        // key_floating and notifyFinish happen once per run.
        if (callbackState.getAndSet(true)) {
            return;
        }
        CallbackManager.getInstance().getCallback().callback("key_floating", new Bundle());
        notifyFinish();
    }
}
