/*
 * Maps the SDK's own integer codes to fixed messages and falls back to a text that embeds any
 * unmapped code.
 */
package com.obratix.android;

import java.util.HashMap;
import java.util.Map;

/**
 * Messages of the payment SDK's own error codes.
 */
public class ErrorCodes {
    public static final int NETWORK_ERROR = 90001;
    public static final int NOTICE_CLOSED = 91001;

    private static final Map<Integer, String> MESSAGES = new HashMap<Integer, String>();

    static {
        MESSAGES.put(NETWORK_ERROR, "网络连接失败，请检查网络后重试");
        MESSAGES.put(NOTICE_CLOSED, "游戏公告期间，暂时无法进入游戏");
    }

    public static String getMessage(int code) {
        String message = MESSAGES.get(code);
        // For a code with no entry, such as 42, the fallback text is returned with "(42)" at its
        // end.
        return message != null ? message : "未知错误(" + code + ")";
    }
}
