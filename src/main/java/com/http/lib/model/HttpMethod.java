/*
 * Two-value enum; no other HTTP method can be expressed with it.
 */
package com.http.lib.model;

/**
 * The HTTP method a request is sent with.
 */
public enum HttpMethod {
    GET,
    POST
}
