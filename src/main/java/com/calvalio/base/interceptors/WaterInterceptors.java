/*
 * Adds mark_key and mark_value parameters to outgoing GET queries and POST form bodies. When
 * GSCBaseConfig enables it, intercept fetches a key from the request's own scheme, host and port
 * through fetchKey, which posts a form built from UpDataModel to "/api/client/get.key" and reads
 * the key from a WaterModel. WaterUtils.getValue derives a value from that key, and addMarkParams
 * attaches both only when neither is empty. When the feature is disabled the key is "", so the
 * request goes out without the mark parameters.
 */
package com.calvalio.base.interceptors;

import android.text.TextUtils;

import com.base.autopathbase.ChangeQuickRedirect;
import com.calvalio.base.GSCBaseConfig;
import com.calvalio.base.model.UpDataModel;
import com.calvalio.base.model.WaterModel;
import com.calvalio.base.utils.CommonTools;
import com.calvalio.base.utils.WaterUtils;
import com.calvalio.cobbler.patch.PatchProxy;
import com.calvalio.cobbler.patch.PatchProxyResult;

import copy.google.json.JSON;

import java.io.IOException;
import java.nio.charset.Charset;
import java.util.Map;
import java.util.Set;

import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

import okio.Buffer;
import okio.BufferedSource;

/**
 * 添加数字水印
 */
public class WaterInterceptors implements Interceptor {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public Response intercept(Chain chain) throws IOException {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{chain}, this, changeQuickRedirect, false, 4411, new Class[]{Chain.class}, Response.class);
        if (proxyResult.isSupported) {
            return (Response) proxyResult.result;
        }
        //先获取老的请求
        Request request = chain.request();

        //按配置决定是否获取水印key
        String key;
        // Checked per request, so changing the config affects the next call through this
        // interceptor.
        if (GSCBaseConfig.getInstance().isWaterEnabled()) {
            String scheme = request.url().scheme();
            // The port is always written explicitly, so a host on the default HTTPS port is given
            // as "<host>:443".
            String realHost = request.url().host() + ":" + request.url().port();
            // The key is fetched on every enabled request, synchronously and before proceeding,
            // because this class keeps no cache. fetchKey is synchronized, so concurrent calls
            // through one instance wait for each other.
            key = fetchKey(scheme + "://" + realHost);
        } else {
            key = "";
        }

        // Called even when the key is "". addMarkParams drops the pair whenever either the key or
        // the value is empty.
        String value = WaterUtils.getValue(key);

        // Only the rebuilt request is sent, and its response is returned without inspection.
        Request res = addMarkParams(request, key, value);

        return chain.proceed(res);
    }

    public final synchronized String fetchKey(String host) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{host}, this, changeQuickRedirect, false, 4413, new Class[]{String.class}, String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        //可以直接进行联网请求
        try {
            UpDataModel updataModel = new UpDataModel();
            Map<String, String> params = CommonTools.params2BodyMap(updataModel);
            RequestBody requestBody = buildFormBody(params);
            Request fetchKeyRequest = new Request.Builder().url(host +
                    "/api/client/get.key").post(requestBody).build();
            // A new OkHttpClient is built for each fetch, so this key request does not pass
            // through the interceptors of the client that owns this chain. try-with-resources
            // closes the response.
            try (Response response = new OkHttpClient().newCall(fetchKeyRequest).execute()) {
                if (response.isSuccessful() && response.body() != null) {
                    //走到这里了，开始读我们的资源
                    String bodyStr = readBody(response.body());
                    JSON json = new JSON();
                    WaterModel waterModel = json.fromJson(bodyStr, WaterModel.class);
                    // A non-2xx response or a missing body yields "" below. A null WaterModel
                    // throws, and the catch also yields "".
                    return waterModel.key;
                }
            }
        } catch (Throwable ignore) {
            return "";
        }
        return "";
    }

    public final String readBody(ResponseBody body) throws IOException {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{body}, this, changeQuickRedirect, false, 4415, new Class[]{ResponseBody.class}, String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        // Buffers the whole body and decodes a clone as UTF-8.
        BufferedSource source = body.source();
        //缓冲整个响应体
        source.request(Long.MAX_VALUE);
        Buffer buffer = source.buffer();
        return buffer.clone().readString(Charset.forName("UTF-8"));
    }

    /**
     * Marked synchronized on the instance. The request is always rebuilt, but it gains parameters
     * only when both the key and the value are non-empty.
     */
    public final synchronized Request addMarkParams(Request request, String markKey, String value) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{request, markKey, value}, this, changeQuickRedirect, false, 4412, new Class[]{Request.class, String.class, String.class}, Request.class);
        if (proxyResult.isSupported) {
            return (Request) proxyResult.result;
        }
        //先判断这些请求是get还是post
        Request.Builder commonRequestBuilder = request.newBuilder();
        HttpUrl.Builder urlBuilder = request.url().newBuilder();
        if ("GET".equals(request.method())) {
            //判断是否配置了mark_key
            if (!TextUtils.isEmpty(markKey) && !TextUtils.isEmpty(value)) {
                urlBuilder.addEncodedQueryParameter("mark_key", markKey);
                urlBuilder.addEncodedQueryParameter("mark_value", value);
            }
            // The URL is set even with no parameters added, which leaves it as it was.
            commonRequestBuilder.url(urlBuilder.build());
        } else if ("POST".equals(request.method())) {
            // A POST whose body is not a FormBody, and any other method, gets back a plain copy
            // with no mark fields.
            if (request.body() instanceof FormBody) {
                FormBody.Builder formBuilder = new FormBody.Builder();
                FormBody body = ((FormBody) request.body());
                // The existing pairs are copied in their encoded form and in order, and the mark
                // pair goes at the end. A name already present would appear twice.
                for (int i = 0; i < body.size(); i++) {
                    formBuilder.addEncoded(body.encodedName(i), body.encodedValue(i));
                }
                if (!TextUtils.isEmpty(markKey) && !TextUtils.isEmpty(value)) {
                    formBuilder.addEncoded("mark_key", markKey);
                    formBuilder.addEncoded("mark_value", value);
                }
                commonRequestBuilder.post(formBuilder.build());
            }
        }
        return commonRequestBuilder.build();
    }

    public final synchronized RequestBody buildFormBody(Map<String, String> params) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{params}, this, changeQuickRedirect, false, 4414, new Class[]{Map.class}, RequestBody.class);
        if (proxyResult.isSupported) {
            return (RequestBody) proxyResult.result;
        }
        FormBody.Builder builder = new FormBody.Builder();
        // A null or empty map gives an empty form. Each value goes through String.valueOf, so a
        // null value becomes the text "null".
        if (params != null && !params.isEmpty()) {
            Set<String> keys = params.keySet();
            for (String key : keys) {
                // Names and values are added with the encoded variant, as given.
                builder.addEncoded(key, String.valueOf(params.get(key)));
            }
        }
        return builder.build();
    }
}
