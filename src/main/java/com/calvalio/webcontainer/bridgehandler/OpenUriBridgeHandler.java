/*
 * Turns the page's data into an ACTION_VIEW intent and starts it from the web view's context; it
 * returns null, so the page gets no answer.
 */
package com.calvalio.webcontainer.bridgehandler;

import android.content.Intent;
import android.net.Uri;

import com.calvalio.webcontainer.CommonWebView;
import com.calvalio.webcontainer.jsbridge.BridgeHandler;

/**
 * openUri: opens the uri the page gives in the app that handles it (a browser for a web page).
 */
public class OpenUriBridgeHandler implements BridgeHandler {

    @Override
    public String handle(CommonWebView webView, String data) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(data));
        // FLAG_ACTIVITY_NEW_TASK lets startActivity work when the view's context is not an
        // Activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        webView.getContext().startActivity(intent);
        return null;
    }
}
