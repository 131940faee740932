/*
 * A shared cached thread pool for short background tasks.
 */
package com.calvalio.base.utils;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The pool for short background work that must not wait behind long downloads.
 */
public class RealTimeThreadPool {
    private static final RealTimeThreadPool INSTANCE = new RealTimeThreadPool();
    /**
     * A cached pool starts a new thread when none is idle, so a task is never queued behind
     * running ones. Idle threads are reused and expire after a timeout.
     */
    private final ExecutorService executor = Executors.newCachedThreadPool();

    public static RealTimeThreadPool getInstance() {
        return INSTANCE;
    }

    public void execute(Runnable runnable) {
        executor.execute(runnable);
    }
}
