/*
 * A WebView subclass that turns on JavaScript and DOM storage, exposes a JsBridge object as
 * window.GSCJSBridge, and places a title TextView and a close TextView over the page at its
 * top-left. The chrome client fills the toolbar with each page title. HTTP and SSL errors go to an
 * AgreementWebInterface when one is set, and otherwise to this class's own public handlers.
 * Closing, whether by the button or by the "close" bridge handler, only calls the close listener,
 * which owns removing the view. loadUrl may swap in a url carrying extra params when auto params
 * are on.
 */
package com.calvalio.webcontainer;

import android.content.Context;
import android.net.http.SslError;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AbsoluteLayout;
import android.widget.TextView;

/**
 * The SDK's web view: a toolbar with the page title, a close button, the JS bridge
 * (window.GSCJSBridge.callHandler(name, data, callbackId) reaches the handlers of
 * BridgeHandlerController), and the page's load errors handed to an AgreementWebInterface.
 */
public class CommonWebView extends WebView {
    public static final String BRIDGE_NAME = "GSCJSBridge";
    private static final String TAG = "CommonWebView";

    public final TextView toolbar;
    public final TextView closeBtn;
    private boolean autoParams;
    /**
     * Used only for comparison with urls given to loadUrl; nothing in this class adds params to
     * it.
     */
    private String urlWithExtraParams;
    private AgreementWebInterface agreementWebListener;
    private OnCommonWebViewCloseListener closeListener;

    /**
     * Receives the load errors of the page instead of the web view.
     */
    public interface AgreementWebInterface {
        void httpError(WebView view, WebResourceRequest request, WebResourceResponse response);

        void sslError(WebView view, SslErrorHandler handler, SslError error);
    }

    public interface OnCommonWebViewCloseListener {
        void onClose();
    }

    public CommonWebView(Context context) {
        this(context, null);
    }

    public CommonWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        getSettings().setJavaScriptEnabled(true);
        getSettings().setDomStorageEnabled(true);
        // Registered in the constructor, before any page loads, so the object is present for the
        // first page; only its @JavascriptInterface methods are reachable from JavaScript.
        addJavascriptInterface(new JsBridge(), BRIDGE_NAME);
        toolbar = new TextView(context);
        toolbar.setGravity(Gravity.CENTER);
        // AbsoluteLayout params apply because WebView extends AbsoluteLayout; both views sit at x
        // 0, y 0, so the close button overlaps the left end of the full-width toolbar.
        addView(toolbar, new AbsoluteLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, 0, 0));
        closeBtn = new TextView(context);
        closeBtn.setText("\u2715");
        closeBtn.setPadding(24, 12, 24, 12);
        closeBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                close();
            }
        });
        addView(closeBtn, new AbsoluteLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, 0, 0));
        setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                toolbar.setText(title);
            }
        });
        setWebViewClient(new WebViewClient() {
            @Override
            public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse response) {
                // With a listener set, the view's own handler below is not called at all, so a
                // listener that wants the default logging must call it itself.
                if (agreementWebListener != null) {
                    agreementWebListener.httpError(view, request, response);
                } else {
                    CommonWebView.this.onReceivedHttpError(view, request, response);
                }
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // The SslErrorHandler is passed on, so the listener decides between proceed and
                // cancel; the default path below cancels.
                if (agreementWebListener != null) {
                    agreementWebListener.sslError(view, handler, error);
                } else {
                    CommonWebView.this.onReceivedSslError(view, handler, error);
                }
            }
        });
    }

    public void showCloseBtn(boolean show) {
        closeBtn.setVisibility(show ? VISIBLE : GONE);
    }

    public void showToolbar(boolean show) {
        toolbar.setVisibility(show ? VISIBLE : GONE);
    }

    /**
     * With auto params on, loading the url that setUrlWithExtraParams was given for loads it with
     * those params.
     */
    public void setAutoParams(boolean autoParams) {
        this.autoParams = autoParams;
    }

    public void setUrlWithExtraParams(String urlWithExtraParams) {
        this.urlWithExtraParams = urlWithExtraParams;
    }

    public void setAgreementWebListener(AgreementWebInterface listener) {
        this.agreementWebListener = listener;
    }

    public void setCommonWebViewCloseListener(OnCommonWebViewCloseListener listener) {
        this.closeListener = listener;
    }

    @Override
    public void loadUrl(String url) {
        // startsWith makes this a prefix match: with urlWithExtraParams "page?a=1", loading "page"
        // or "pa" loads "page?a=1", while "other" loads as given; a null url passes straight to
        // WebView.
        if (autoParams && url != null && urlWithExtraParams != null && urlWithExtraParams.startsWith(url)) {
            url = urlWithExtraParams;
        }
        super.loadUrl(url);
    }

    /**
     * Closes the page through the close listener.
     */
    public void close() {
        // With no listener set, closing does nothing, because the view never removes itself.
        if (closeListener != null) {
            closeListener.onClose();
        }
    }

    /**
     * The web view's own handling of an HTTP error: it is logged and the page stays as the server sent it.
     */
    public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse response) {
        // WebView reports this for every failing resource request, not only the main page, so one
        // page may log several lines.
        Log.w(TAG, "http error " + response.getStatusCode() + " " + view.getUrl());
    }

    /**
     * The web view's own handling of a certificate error: it is logged and the load is cancelled.
     */
    public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
        Log.w(TAG, "ssl error " + error.getPrimaryError() + " " + error.getUrl());
        // The load is cancelled rather than continued past the certificate error.
        handler.cancel();
    }

    /**
     * The object the page calls; the call runs on the main thread.
     */
    public class JsBridge {
        @JavascriptInterface
        public void callHandler(final String name, final String data, final String callbackId) {
            // JavaScript interface methods run on a WebView background thread, so the call is
            // posted to the view's main-thread queue before dispatch runs handlers that touch
            // views or evaluate JavaScript.
            post(new Runnable() {
                @Override
                public void run() {
                    BridgeHandlerController.dispatch(CommonWebView.this, name, data, callbackId);
                }
            });
        }
    }
}
