/*
 * A daemon thread that calls CommonPresenter.activateDevice once per delay until it returns true,
 * then records success through setActivateSucceeded. The sleep comes before each try, so the first
 * try happens one delay after start. An interrupt during the sleep ends the thread without
 * recording anything.
 */
package com.calvalio.common_interface.thread;

import com.calvalio.common_interface.interfaces.CommonPresenter;

/**
 * Keeps activating the device, once every retryDelayMillis, until the server accepts it.
 */
public class ActivationRetryThread extends Thread {

    /** The wait before each try. */
    public static volatile long retryDelayMillis = 30000;

    public ActivationRetryThread() {
        super("ActivationRetryThread");
        setDaemon(true);
    }

    @Override
    public void run() {
        boolean activated = false;
        while (!activated) {
            try {
                Thread.sleep(retryDelayMillis);
            } catch (InterruptedException e) {
                return;
            }
            activated = CommonPresenter.activateDevice();
        }
        CommonPresenter.setActivateSucceeded(true);
    }
}
