/*
 * dispatch runs handlers on the main thread; a null return means no callback is made.
 */
package com.calvalio.webcontainer.jsbridge;

import com.calvalio.webcontainer.CommonWebView;

/**
 * Handles one named call of the page; what it returns is answered to the page's callback.
 */
public interface BridgeHandler {
    String handle(CommonWebView webView, String data);
}
