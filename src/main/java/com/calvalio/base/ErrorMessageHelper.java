/*
 * Both overloads end in the three-string form; the HttpException one passes no server text.
 */
package com.calvalio.base;

import android.text.TextUtils;

import com.http.lib.exception.HttpException;

/**
 * Builds the message shown to the player for a failed request: the server's own text when it gave
 * one, else the plain message, else a generic one, followed by the code.
 */
public class ErrorMessageHelper {

    public static final String DEFAULT_MESSAGE = "网络异常，请重试";

    public static String buildCustomMessage(String serverMessage, String message, String code) {
        String text;
        if (!TextUtils.isEmpty(serverMessage)) {
            text = serverMessage;
        } else if (!TextUtils.isEmpty(message)) {
            text = message;
        } else {
            text = DEFAULT_MESSAGE;
        }
        // Server "", message "timeout" and code "500" give "timeout(500)"; a null or empty code
        // leaves the text bare.
        return TextUtils.isEmpty(code) ? text : text + "(" + code + ")";
    }

    public static String buildCustomMessage(HttpException e) {
        // String.valueOf of the error code is text such as "404", so these messages always end
        // with the code in parentheses.
        return buildCustomMessage("", e.getMessage(), String.valueOf(e.getErrorCode()));
    }
}
