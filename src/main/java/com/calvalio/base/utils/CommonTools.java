package com.calvalio.base.utils;

/**
 * Request and login helpers shared by the SDK's parts.
 */
public class CommonTools {
}
