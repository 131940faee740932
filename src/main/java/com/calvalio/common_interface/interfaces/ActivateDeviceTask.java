/*
 * Defines only the request path; RequestTask.execute sends the params and delivers the answer.
 */
package com.calvalio.common_interface.interfaces;

/**
 * Activates this device, with its basic info when there is any.
 */
public class ActivateDeviceTask extends RequestTask {

    @Override
    public String getPath() {
        return "/api/device/activate";
    }
}
