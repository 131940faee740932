/*
 * A daemon thread that, while CommonPresenter.isRequestSucceeded is false, waits retryDelayMillis
 * and passes the role query to CommonPresenter.waitForActivation. The query map is filled once in
 * the constructor, before the thread starts, and reused unchanged on every pass. An interrupt
 * during the sleep ends the thread.
 */
package com.calvalio.common_interface.thread;

import com.calvalio.base.utils.CommonTools;
import com.calvalio.common_interface.interfaces.CommonPresenter;

import java.util.HashMap;
import java.util.Map;

/**
 * Keeps reporting the role, once every retryDelayMillis, until the server accepts it.
 */
public class RoleReportThread extends Thread {

    /** The wait before each report. */
    public static volatile long retryDelayMillis = 30000;

    private final Map<String, Object> query = new HashMap<>();

    public RoleReportThread(String role, String roleId) {
        super("RoleReportThread");
        setDaemon(true);
        query.put("role", CommonTools.params2Str(role));
        query.put("role_id", CommonTools.params2Str(roleId));
    }

    @Override
    public void run() {
        while (!CommonPresenter.isRequestSucceeded()) {
            try {
                Thread.sleep(retryDelayMillis);
            } catch (InterruptedException e) {
                return;
            }
            CommonPresenter.waitForActivation(query);
        }
    }
}
