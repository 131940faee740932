package com.calvalio.base.utils;

/**
 * Helpers over the signed-in user.
 */
public class UserInfoUtils {
}
