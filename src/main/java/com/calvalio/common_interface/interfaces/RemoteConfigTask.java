/*
 * Path-only RequestTask subclass; the answer body reaches onSuccess as a string.
 */
package com.calvalio.common_interface.interfaces;

/**
 * Fetches the remote config.
 */
public class RemoteConfigTask extends RequestTask {

    @Override
    public String getPath() {
        return "/api/client/config";
    }
}
