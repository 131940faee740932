/*
 * Callback run once the player has confirmed leaving the game.
 */
package com.obratix.android.callbacklistener;

/**
 * Told when the player has confirmed leaving the game.
 */
public interface ExitCallbackListener {
    void onExit();
}
