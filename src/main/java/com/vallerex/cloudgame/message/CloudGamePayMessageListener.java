/*
 * Callback for cloud-game init, pay start and pay finish, each with a code, message and data
 * string, plus a status report channel.
 */
package com.vallerex.cloudgame.message;

/**
 * Listener of the cloud-game init and pay messages and of the SDK log.
 */
public interface CloudGamePayMessageListener {

    void messageInit(int code, String message, String data);

    void messagePayStart(int code, String message, String data);

    void messagePayFinish(int code, String message, String data);

    void report(int statusCode, String message);
}
