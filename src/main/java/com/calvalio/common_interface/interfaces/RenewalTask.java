/*
 * Path-only RequestTask; the body reaches onSuccess as raw text, and parsing it is left to the
 * caller.
 */
package com.calvalio.common_interface.interfaces;

/**
 * Renews the user's access key; the answer carries the new expires.
 */
public class RenewalTask extends RequestTask {

    @Override
    public String getPath() {
        return "/api/external/token.renewal/v3";
    }
}
