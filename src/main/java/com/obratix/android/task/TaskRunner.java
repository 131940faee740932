/*
 * Starts AsyncTasks on THREAD_POOL_EXECUTOR, so they run in parallel instead of queueing on the
 * default serial executor.
 */
package com.obratix.android.task;

import android.os.AsyncTask;

/**
 * Runs the screens' AsyncTasks side by side on the shared thread pool.
 */
public class TaskRunner {
    @SafeVarargs
    public static <P> void execute(AsyncTask<P, ?, ?> task, P... params) {
        task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, params);
    }
}
