/*
 * Holds PatchProxy's answer; isSupported stays false and result stays null unless a patch handles
 * the call.
 */
package com.calvalio.cobbler.patch;

/**
 * What a hot-patch hook answers: isSupported when a patch took the call, with its result.
 */
public class PatchProxyResult {
    public boolean isSupported;
    public Object result;
}
