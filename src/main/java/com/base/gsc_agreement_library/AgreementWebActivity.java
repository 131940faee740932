/*
 * Hosts an agreement page in the base web view: after the base onCreate has set the layout from
 * initLayout and bound the views, loadInitialUrl loads the Intent's "url" extra. A result from the
 * page reaches onCallBack, which closes the page and passes the JSON to the host callback under
 * "cb_web". The back key only steps through web history, and rotation re-applies the fixed content
 * size.
 */
package com.base.gsc_agreement_library;

import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.webkit.WebView;

import com.base.autopathbase.ChangeQuickRedirect;
import com.base.commonlib.callback.CallbackManager;
import com.base.gsc_agreement_library.base.BaseWebViewActivity;
import com.calvalio.base.utils.ResourceUtil;
import com.calvalio.base.utils.TagUtils;
import com.calvalio.cobbler.patch.PatchProxy;
import com.calvalio.cobbler.patch.PatchProxyResult;

/**
 * 功能：H5activity请求
 */
public class AgreementWebActivity extends BaseWebViewActivity {

    /**
     * Hot-patch hook: each method passes it to PatchProxy.proxy with its own number and returns at
     * once, with the proxy's result if it has one, when the call is reported as handled.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Holds the Intent's "url" extra as last loaded; it is null when the extra is absent.
     */
    public String url;

    /**
     * 加载url
     *
     * @param url url地址
     */
    @Override
    public void loadUrl(String url) {
        if (PatchProxy.proxy(new Object[]{url}, this, changeQuickRedirect, false, 2206, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        super.loadUrl(url);
    }

    /**
     * 加载初始url
     */
    @Override
    public void loadInitialUrl() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2205, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.loadInitialUrl();
        // Runs after the base hook with the url of the Intent. BaseWebViewActivity.loadUrl
        // stores it as loadedUrl, which onDestroy inspects.
        url = getIntent().getStringExtra("url");
        loadUrl(url);
    }

    /**
     * 初始化事件，由于该页面不需要额外的事件监听，所以不做实现
     */
    @Override
    public void initEvent() {
    }

    /**
     * 初始化布局控件
     *
     * @return 返回布局id
     */
    @Override
    public int initLayout() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2208, new Class[0], Integer.TYPE);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        // The layout is looked up by name at runtime, and initView then expects the ids "wv_gsc"
        // and "base_web_layout" inside it.
        return ResourceUtil.getLayoutId(this, "activity_base_webview_layout");
    }

    /**
     * 该页面无title，因此不实现
     */
    @Override
    public void initTitle() {
    }

    /**
     * 返回键：webview可后退且当前页面不属于bilibili/biligame域名时才后退
     */
    @Override
    public void onBackPressed() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2210, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // super.onBackPressed is never called, so when there is no history to go back to, the
        // press is consumed and the page stays open.
        if (getWebView() != null && getWebView().canGoBack()) {
            try {
                WebView webView = getWebView();
                Uri uri = Uri.parse(webView.getUrl());
                String host = uri.getHost();
                // Pages whose host contains either fixed substring stay put. Any exception, such
                // as one from a missing URL or host, is swallowed, and the press then does
                // nothing.
                if (!host.contains("bilibili") && !host.contains("biligame")) {
                    webView.goBack();
                }

            } catch (Exception e) {

            }
        }
    }

    /**
     * 回调函数实现，通过CallbackManager通知游戏方
     *
     * @param json json
     */
    @Override
    public void onCallBack(String json) {
        if (PatchProxy.proxy(new Object[]{json}, this, changeQuickRedirect, false, 2207, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        // finish runs first so shouldSaveState is false and onDestroy saves no agreement state.
        // onClose sends the same "cb_web" callback with an empty value, so an empty
        // "bundle_web_value" means the page closed without a result.
        super.onCallBack(json);
        finish();
        TagUtils.clearAgreementState();
        Bundle bundle = new Bundle();
        bundle.putString("bundle_web_value", json);
        CallbackManager.getInstance().getCallback().callback("cb_web", bundle);
    }

    /**
     * 重写该方法以重新适应横屏大小
     *
     * @param newConfig 新的配置
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        if (PatchProxy.proxy(new Object[]{newConfig}, this, changeQuickRedirect, false, 2209, new Class[]{Configuration.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onConfigurationChanged(newConfig);
        // Re-sizes the content box to the new orientation; the super call alone keeps the old
        // size.
        updateLayoutSize();
    }
}
