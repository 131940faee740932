/*
 * Wraps failures from the HTTP layer in one checked exception that carries a numeric code and a
 * display message, and keeps the original throwable as the cause. handleException sorts any
 * Throwable by type into these codes. getMessage is overridden so callers read the mapped message
 * instead of the cause's text.
 */
package com.http.lib.exception;

import java.io.IOException;
import java.io.NotSerializableException;
import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.text.ParseException;

import javax.net.ssl.SSLHandshakeException;

import org.apache.http.conn.ConnectTimeoutException;
import org.json.JSONException;

/**
 * 异常
 *
 */

public class HttpException extends Exception {

    /**
     * 异常码
     */
    public int errorCode;
    /**
     * 异常信息
     */
    public String message;

    /**
     * Leaves errorCode at its default 0, the same code handleException uses for unknown errors.
     */
    public HttpException(Throwable cause, String message) {
        super(cause);
        this.message = message;
    }

    public HttpException(Throwable cause, String message, int errorCode) {
        super(cause);
        this.message = message;
        this.errorCode = errorCode;
    }

    /**
     * 获取异常码
     *
     * @return 异常码
     */
    public int getErrorCode() {
        return errorCode;
    }

    /**
     * 获取异常信息
     *
     * @return 异常信息
     */
    @Override
    public String getMessage() {
        return message;
    }

    /**
     * Branch order matters: several types tested before the IOException branch are IOException
     * subclasses, so moving that branch up would catch them with their own message and code 0.
     */
    public static HttpException handleException(Throwable e) {
        HttpException ex;
        if (e instanceof HttpException) {
            HttpException httpException = (HttpException) e;
            // An HttpException is wrapped again as the cause, with its message and code carried over.
            ex = new HttpException(httpException, httpException.getMessage(), httpException.getErrorCode());
        } else if (e instanceof SocketTimeoutException) {
            // Timeouts, refused connections and unknown hosts all share code 1 and the same
            // message.
            ex = new HttpException(e, "网络连接异常", 1);
        } else if (e instanceof ConnectException) {
            ex = new HttpException(e, "网络连接异常", 1);
        } else if (e instanceof ConnectTimeoutException) {
            ex = new HttpException(e, "网络连接异常", 1);
        } else if (e instanceof UnknownHostException) {
            ex = new HttpException(e, "网络连接异常", 1);
        } else if (e instanceof NullPointerException) {
            ex = new HttpException(e, "空指针异常", 2);
        } else if (e instanceof SSLHandshakeException) {
            ex = new HttpException(e, "证书验证失败", 3);
        } else if (e instanceof ClassCastException) {
            ex = new HttpException(e, "类型转换错误", 4);
        } else if (
                e instanceof JSONException ||
                        e instanceof NotSerializableException ||
                        e instanceof ParseException) {
            ex = new HttpException(e, "解析错误", 5);
        } else if (e instanceof IllegalStateException || e instanceof IOException) {
            // Uses the two-argument constructor, so the code is 0 and the message is the original
            // exception's own, which may be null.
            ex = new HttpException(e, e.getMessage());
        } else {
            ex = new HttpException(e, "未知异常", 0);
        }
        return ex;
    }
}
