/*
 * Adds only the path; params and callbacks pass through RequestTask.execute like every other task.
 */
package com.calvalio.common_interface.interfaces;

/**
 * Signs the stored user in again with its access key.
 */
public class AutoLoginTask extends RequestTask {

    @Override
    public String getPath() {
        return "/api/external/auto.login/v3";
    }
}
