/*
 * Watches responses for code "500081" with a non-empty dispatch_path and, when it sees one, routes
 * to the pre-web activity with that path as its url. intercept reads the body with readBody,
 * parses brace-wrapped text as PreModel, and asks shouldRedirectPre. Every path through intercept,
 * including a thrown exception, returns the original response unchanged.
 */
package com.calvalio.base.interceptors;

import android.text.TextUtils;

import com.base.autopathbase.ChangeQuickRedirect;
import com.base.router.launcher.Router;
import com.calvalio.base.model.PreModel;
import com.calvalio.cobbler.patch.PatchProxy;
import com.calvalio.cobbler.patch.PatchProxyResult;

import copy.google.json.JSON;

import java.io.IOException;
import java.nio.charset.Charset;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

import okio.Buffer;
import okio.BufferedSource;

public class PreInterceptor implements Interceptor {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public Response intercept(Chain chain) throws IOException {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{chain}, this, changeQuickRedirect, false, 4402, new Class[]{Chain.class}, Response.class);
        if (proxyResult.isSupported) {
            return (Response) proxyResult.result;
        }
        Request request = chain.request();
        // The request itself is never altered, and only the response is inspected.
        Response response = chain.proceed(request);
        try {
            //走到这里了，开始读我们的资源
            ResponseBody body = response.body();
            //响应实体为空
            if (body == null) {
                return response;
            }
            String bodyStr = readBody(body);
            //是json字符串
            if (!(bodyStr.startsWith("{") && bodyStr.endsWith("}"))) {
                return response;
            }
            JSON json = new JSON();
            // If fromJson gives null, shouldRedirectPre throws, and the catch returns the
            // response.
            PreModel preModel = json.fromJson(bodyStr, PreModel.class);
            boolean shouldRedirectPre = shouldRedirectPre(preModel);
            if (shouldRedirectPre) {
                // Navigation is the only effect, so the call is not canceled and the caller still
                // receives this response.
                Router.getInstance().build("/gsc_pre_web_library/PreWebActivity").withString("url", preModel.dispatch_path).navigation();

            }
            return response;
        } catch (Throwable e) {
            // Any read or parse failure still returns the response as it came back.
            return response;
        }
    }

    public final String readBody(ResponseBody body) throws IOException {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{body}, this, changeQuickRedirect, false, 4404, new Class[]{ResponseBody.class}, String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        // Fully buffers the body and decodes a clone as UTF-8, so the caller can still read the
        // body afterwards.
        BufferedSource source = body.source();
        //缓冲整个响应体
        source.request(Long.MAX_VALUE);
        Buffer buffer = source.buffer();
        return buffer.clone().readString(Charset.forName("UTF-8"));
    }

    public final boolean shouldRedirectPre(PreModel preModel) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{preModel}, this, changeQuickRedirect, false, 4403, new Class[]{PreModel.class}, Boolean.TYPE);
        if (proxyResult.isSupported) {
            return (Boolean) proxyResult.result;
        }

        // Both parts must hold. For example, code "500081" with an empty dispatch_path gives
        // false, and no redirect happens.
        return TextUtils.equals("500081", preModel.code) && !TextUtils.isEmpty(preModel.dispatch_path);
    }


}
