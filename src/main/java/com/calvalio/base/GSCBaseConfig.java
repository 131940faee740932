package com.calvalio.base;

/**
 * The SDK's switches, read from the remote config models set on it.
 */
public class GSCBaseConfig {
}
