/*
 * Callback for cloud-game login results, carrying the access key, buvid and whether pay is
 * enabled, plus a status report channel.
 */
package com.vallerex.cloudgame.message;

/**
 * Listener of the cloud-game login messages and of the SDK log.
 */
public interface CloudGameMessageListener {

    void messageInitLogin(int code, String message, String accessKey, String buvid, boolean enablePay);

    void report(int statusCode, String message);
}
