/*
 * Base activity that hosts a CommonWebView for agreement pages. onCreate registers the JS bridge
 * handlers, sets the subclass layout, binds the views, sizes the content box and lets the subclass
 * load its URL, in that order. HTTP 404/500 and SSL errors from the web view are handled with a
 * dialog, a delegation or a cancel. Closing through onClose or a subclass result goes through
 * finish, which clears shouldSaveState. Otherwise onDestroy saves an agreement state chosen from
 * loadedUrl, then tears down the web view.
 */
package com.base.gsc_agreement_library.base;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.res.Configuration;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.ViewGroup;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.base.autopathbase.ChangeQuickRedirect;
import com.base.commonlib.callback.CallbackManager;
import com.calvalio.base.BaseActivity;
import com.calvalio.base.SdkConfig;
import com.calvalio.base.model.UpDataModel;
import com.calvalio.base.utils.ResourceUtil;
import com.calvalio.base.utils.TagUtils;
import com.calvalio.cobbler.patch.PatchProxy;
import com.calvalio.webcontainer.BridgeHandlerController;
import com.calvalio.webcontainer.BusinessInfoImpl;
import com.calvalio.webcontainer.CommonWebView;
import com.calvalio.webcontainer.bridgehandler.FinishWithJsonJSBridge;
import com.calvalio.webcontainer.bridgehandler.OpenUriBridgeHandler;
import com.calvalio.webcontainer.jsbridge.OnBridgeCallback;
import com.calvalio.webcontainer.util.WebContainerUtil;

/**
 * Api无关
 * 功能：abstract修饰，帮助子类快速初始化
 */
public abstract class BaseWebViewActivity extends BaseActivity implements CommonWebView.AgreementWebInterface, CommonWebView.OnCommonWebViewCloseListener, OnBridgeCallback {
    /**
     * Hot-patch hook: each method asks PatchProxy first and returns early when the call is
     * reported as handled.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Stays true until finish runs. onDestroy saves agreement state only while it is still true,
     * that is, when the activity is destroyed without passing through this class's finish.
     */
    public boolean shouldSaveState = true;
    /**
     * Set in initView and nulled in onDestroy. Methods that use it without a null check rely on
     * initView having run.
     */
    public CommonWebView mWebView;
    public LinearLayout contentLayout;
    /**
     * The plain URL last passed to loadUrl, without extra parameters; onDestroy searches it for
     * "type=1".
     */
    public String loadedUrl;

    /**
     * 获得webView
     *
     * @return webView
     */
    public WebView getWebView() {
        return this.mWebView;
    }

    // webview加载异常进行提示

    /**
     * 加载异常显示对话框，提示用户操作
     *
     * @param onCorrect 确认按钮
     * @param onCancel  取消按钮
     */
    public final void showLoadErrorDialog(DialogInterface.OnClickListener onCorrect, DialogInterface.OnClickListener onCancel) {
        if (PatchProxy.proxy(new Object[]{onCorrect, onCancel}, this, changeQuickRedirect, false, 2220, new Class[]{DialogInterface.OnClickListener.class, DialogInterface.OnClickListener.class}, Void.TYPE).isSupported) {
            return;
        }
        // The dialog cannot be cancelled, so the user must pick a button. A null listener, as
        // httpError passes for "继续", lets that button simply dismiss the dialog.
        new AlertDialog.Builder(this.mContext, android.R.style.Theme_Material_Light_Dialog_Alert)
                .setMessage("加载存在异常，是否继续加载")
                .setPositiveButton("继续", onCorrect)
                .setNegativeButton("取消", onCancel)
                .setCancelable(false).create().show();
    }

    /**
     * 加载url
     *
     * @param url 传入url地址(上一级获得)
     */
    public void loadUrl(String url) {
        if (PatchProxy.proxy(new Object[]{url}, this, changeQuickRedirect, false, 2217, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        // Stored before the load starts, so onDestroy sees it even when the page fails to load.
        this.loadedUrl = url;
        UpDataModel upDataModel = new UpDataModel();
        // The URL with parameters built from a fresh UpDataModel goes to setUrlWithExtraParams,
        // while the web view's loadUrl gets the plain URL.
        String urlWithParams = WebContainerUtil.urlWithObject(url, upDataModel);
        mWebView.setUrlWithExtraParams(urlWithParams);
        if (this.mWebView != null) {
            this.mWebView.loadUrl(url);
        }
    }

    /**
     * 埋点上报，当前为空实现
     */
    public final void trackEvent(String eventId, String url, String desc, String statusCode) {
    }

    /**
     * 加载初始url
     */
    public void loadInitialUrl() {
    }

    /**
     * 更新界面大小
     */
    public void updateLayoutSize() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2219, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        try {
            // The box is 490x310 dp: in landscape 490 wide and 310 high, in portrait the two are
            // swapped. At density 2.0, landscape gives 980x620 px, and the float is truncated by
            // the cast. Other orientation values leave the size unchanged. The cast needs
            // contentLayout's parent to be a FrameLayout, and any throwable, including a null
            // contentLayout, is swallowed.
            int orientation = getResources().getConfiguration().orientation;
            FrameLayout.LayoutParams linearParams = (FrameLayout.LayoutParams) this.contentLayout.getLayoutParams(); //取当前的布局参数
            if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
                linearParams.width = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 490, getResources().getDisplayMetrics());
                linearParams.height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 310, getResources().getDisplayMetrics());
                this.contentLayout.setLayoutParams(linearParams); //应用设置好的布局参数
            } else if (orientation == Configuration.ORIENTATION_PORTRAIT) {
                linearParams.height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 490, getResources().getDisplayMetrics());
                linearParams.width = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 310, getResources().getDisplayMetrics());
                this.contentLayout.setLayoutParams(linearParams); //应用设置好的布局参数
            }
        } catch (Throwable th) {
        }
    }

    /**
     * 关闭页面，并标记销毁时不再保存协议状态
     */
    @Override
    public void finish() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2221, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // onDestroy runs after this, so it already sees the flag cleared.
        super.finish();
        this.shouldSaveState = false;
    }

    /**
     * HTTP错误处理，404/500时提示用户是否继续加载
     *
     * @param view     webView控件
     * @param request  请求
     * @param response 响应信息
     */
    @Override
    public void httpError(final WebView view, final WebResourceRequest request, final WebResourceResponse response) {
        if (PatchProxy.proxy(new Object[]{view, request, response}, this, changeQuickRedirect, false, 2216, new Class[]{WebView.class, WebResourceRequest.class,
                                                                                                              WebResourceResponse.class}, Void.TYPE).isSupported) {
            return;
        }
        // Below API M, HTTP errors are ignored entirely: nothing is tracked and no dialog is
        // shown.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            int statusCode = response.getStatusCode();
            trackEvent("Agreement_onReceivedHttpError", view.getUrl(), "", String.valueOf(response.getStatusCode()));
            // Only 404 and 500 prompt the user; other codes just reach trackEvent, which is empty.
            if (404 == statusCode || 500 == statusCode) {
                showLoadErrorDialog(null, new DialogInterface.OnClickListener() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (PatchProxy.proxy(new Object[]{dialog, new Integer(which)}, this, changeQuickRedirect, false, 2222, new Class[]{DialogInterface.class,
                                                                                                                                      Integer.TYPE}, Void.TYPE).isSupported) {
                            return;
                        }
                        // Choosing "取消" passes the original error, captured as final parameters,
                        // to CommonWebView's own handler. Choosing "继续" leaves the page as it is.
                        mWebView.onReceivedHttpError(view, request, response);
                        dialog.dismiss();
                    }
                });
            }
        }
    }

    /**
     * 通过id查找控件
     */
    @Override
    public void initView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2213, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Views are found by resource name, so "wv_gsc" must be a CommonWebView and
        // "base_web_layout" a LinearLayout, or the casts throw. Registering this activity as
        // listener routes the web view's error, result and close events here.
        this.mWebView = (CommonWebView) findViewById(ResourceUtil.getId(this, "wv_gsc"));
        this.mWebView.showCloseBtn(false);
        this.mWebView.showToolbar(false);
        this.mWebView.setAutoParams(true);
        this.contentLayout = (LinearLayout) findViewById(ResourceUtil.getId(this, "base_web_layout"));
        this.mWebView.setAgreementWebListener(this);
        this.mWebView.setCommonWebViewCloseListener(this);
    }

    /**
     * 页面请求完成回调，由子类实现
     *
     * @param json json
     */
    @Override
    public void onCallBack(String json) {
    }

    /**
     * 关闭事件的点击，关闭页面调回事件返回
     */
    @Override
    public void onClose() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2214, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Closes without a result: the stored agreement state is cleared and the "cb_web" callback
        // gets an empty "bundle_web_value".
        finish();
        TagUtils.clearAgreementState();
        Bundle bundle = new Bundle();
        bundle.putString("bundle_web_value", "");
        CallbackManager.getInstance().getCallback().callback("cb_web", bundle);
    }

    /**
     * 页面创建，注册通信管道、布局设置和加载请求
     *
     * @param savedInstanceState savedInstanceState
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 2212, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onCreate(savedInstanceState);
        // 注册业务层通用处理器
        BridgeHandlerController.registerGeneralHandler();

        //  注册js完成事件返回
        BridgeHandlerController.registerBridgeHandler("openUri", new OpenUriBridgeHandler());//打开新页面
        // Receives this activity, so the page's "finishWithJson" bridge call can report back to
        // it.
        BridgeHandlerController.registerBridgeHandler("finishWithJson", new FinishWithJsonJSBridge(this));//完成js事件返回(关闭页面)

        // 注册业务层callHandler处理
        BusinessInfoImpl businessInfo = new BusinessInfoImpl();
        BridgeHandlerController.registerBusinessHandler(businessInfo.getDeviceInfo(), businessInfo.getGameInfo(), businessInfo.getUserInfo());
        // The order matters: initView needs the content view, updateLayoutSize needs contentLayout
        // from initView, and loadInitialUrl needs mWebView.
        setContentView(initLayout());
        initView();
        updateLayoutSize();
        loadInitialUrl();
    }

    /**
     * 页面销毁，未主动关闭时保存协议状态，并释放webView
     */
    @Override
    public void onDestroy() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2218, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // This is a substring check: "...?type=1" saves "2", and any other non-empty URL saves
        // "3". An empty or null loadedUrl, or a prior finish, saves nothing.
        if (this.shouldSaveState && !TextUtils.isEmpty(this.loadedUrl)) {
            if (this.loadedUrl.contains("type=1")) {
                TagUtils.saveAgreementState("2");
            } else {
                TagUtils.saveAgreementState("3");
            }
        }
        // After super, the web view is blanked, its cache and history are cleared, and it is
        // detached from its parent (cast to ViewGroup), destroyed and dropped.
        super.onDestroy();
        if (this.mWebView != null) {
            this.mWebView.loadDataWithBaseURL(null, "", "text/html", "utf-8", null);
            this.mWebView.clearCache(true);
            this.mWebView.clearHistory();
            ((ViewGroup) this.mWebView.getParent()).removeView(this.mWebView);
            this.mWebView.destroy();
            this.mWebView = null;
        }
    }

    /**
     * webView的SSL错误处理
     */
    @Override
    public void sslError(WebView view, SslErrorHandler handler, SslError error) {
        if (PatchProxy.proxy(new Object[]{view, handler, error}, this, changeQuickRedirect, false, 2215, new Class[]{WebView.class, SslErrorHandler.class,
                                                                                                                 SslError.class}, Void.TYPE).isSupported) {
            return;
        }
        // 证书错误时不继续加载，开启校验时交由CommonWebView处理
        try {
            // SSL_INVALID is cancelled outright, and only this path reaches trackEvent.
            if (error.getPrimaryError() != SslError.SSL_INVALID) {
                if (SdkConfig.getInstance().isSslCheckEnabled()) {
                    this.mWebView.onReceivedSslError(view, handler, error);
                } else {
                    handler.cancel();
                }
                return;
            } else {
                handler.cancel();
            }
        } catch (Throwable th) {
            // When inspecting the error throws, the same SdkConfig switch decides, and the method
            // returns without tracking.
            if (SdkConfig.getInstance().isSslCheckEnabled()) {
                this.mWebView.onReceivedSslError(view, handler, error);
            } else {
                handler.cancel();
            }
            return;
        }
        // Only SSL_INVALID, which was cancelled above, reaches this line.
        trackEvent("Agreement_onReceivedSslError", view.getUrl(), "", String.valueOf(error.getPrimaryError()));
    }
}
