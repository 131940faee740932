/*
 * Passed with a request's domain list to HttpCallback.switchLines, as RequestCallback does after a
 * success.
 */
package com.http.lib.model;

/**
 * How a request ended up with its lines: on the first domain, on another after switching, or with
 * every domain failed.
 */
public enum SwitchState {
    NO_SWITCH,
    SWITCHED,
    ALL_FAILED
}
