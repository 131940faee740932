package com.calvalio.base.utils;

/**
 * Agreement tags and states kept on the device.
 */
public class TagUtils {
}
