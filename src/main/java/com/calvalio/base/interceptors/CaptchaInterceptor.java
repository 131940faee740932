/*
 * Holds an OkHttp call whenever the server answers with a captcha code, opens a captcha screen
 * through the router, and resends the request with the captcha results once that screen reports
 * back. intercept stores whatever proceedWithCaptcha returns. That loop reads each body with
 * readBody and tests it with isCaptchaRequired. On a captcha demand it routes to the captcha
 * activity with the code from extractCaptchaCode and the request URL, then blocks on captchaLatch.
 * The callback registered under "cb_captcha" builds the next request with buildCaptchaRequest on a
 * pool thread and counts the latch down, which lets the loop send again.
 */
package com.calvalio.base.interceptors;

import android.os.Bundle;
import android.text.TextUtils;

import com.base.autopathbase.ChangeQuickRedirect;
import com.base.commonlib.callback.CallbackManager;
import com.base.router.launcher.Router;
import com.calvalio.base.model.CaptchaH5Model;
import com.calvalio.base.model.CodeModel;
import com.calvalio.base.utils.CommonTools;
import com.calvalio.base.utils.RealTimeThreadPool;
import com.calvalio.cobbler.patch.PatchProxy;
import com.calvalio.cobbler.patch.PatchProxyResult;

import copy.google.json.JSON;

import java.io.IOException;
import java.nio.charset.Charset;
import java.util.concurrent.CountDownLatch;

import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

import okio.Buffer;
import okio.BufferedSource;

/**
 * 滑块验证的interceptor
 */
public class CaptchaInterceptor implements Interceptor {
    /**
     * Passed to every PatchProxy.proxy call in this class. When the proxy result reports
     * isSupported, its result is returned in place of the method's own work.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Shared per-instance state, so intercept lets one call through at a time. The loop in proceedWithCaptcha rewrites request and response on
     * every round, closing the captcha demand before it resends. The callback thread replaces request before it counts down captchaLatch.
     */
    public Response response = null;
    public Request request = null;
    public CountDownLatch captchaLatch;

    @Override
    public synchronized Response intercept(Chain chain) throws IOException {
        // When the proxy handles the call, the captcha loop is skipped and the response field is
        // not touched.
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{chain}, this, changeQuickRedirect, false, 4387, new Class[]{Chain.class}, Response.class);
        if (proxyResult.isSupported) {
            return (Response) proxyResult.result;
        }
        response = proceedWithCaptcha(chain);
        return response;
    }

    public final Response proceedWithCaptcha(Chain chain) throws IOException {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{chain}, this, changeQuickRedirect, false, 4388, new Class[]{Chain.class}, Response.class);
        if (proxyResult.isSupported) {
            return (Response) proxyResult.result;
        }
        // The first round sends the chain's original request. Later rounds send whatever the
        // callback stored in this field.
        request = chain.request();
        while (true) {
            // Each round proceeds with the current request field, so after a captcha it sends the
            // copy that carries the captcha fields.
            response = chain.proceed(request);
            //获得返回的数据
            ResponseBody body = response.body();
            //响应实体为空
            if (body == null) {
                return response;
            }
            // Decodes a copy of the buffered bytes, so a response that is returned unchanged still
            // has a readable body for the caller.
            String bodyStr = readBody(body);
            //是否需要滑块验证
            boolean isCaptchaFlag = !TextUtils.isEmpty(bodyStr) && isCaptchaRequired(bodyStr);
            if (!isCaptchaFlag) {
                return response;
            }
            // Only a captcha response is closed here, because it is dropped before the next round
            // replaces it.
            response.close();

            String url = request.url().url().toString();
            // The code passed to the activity is "" when the body cannot be parsed. The URL is
            // that of the request about to be retried.
            Router.getInstance().build("/gsc_captcha_library/CaptchaActivity").withString("captcha_code", extractCaptchaCode(bodyStr)).withString("captcha_url", url).navigation();
            // A callback is registered on every captcha round. It captures chain, which it uses
            // both to cancel the call and to rebuild from chain.request().
            CallbackManager.getInstance().registerCallback("cb_captcha", new CallbackManager.DataCallback() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void callback(final Bundle bundle) {
                    if (PatchProxy.proxy(new Object[]{bundle}, this, changeQuickRedirect, false, 4394, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    // The bundle is handled on a RealTimeThreadPool thread, and that thread is the
                    // one that writes request and releases the latch.
                    RealTimeThreadPool.getInstance().execute(new Runnable() {
                        public static ChangeQuickRedirect changeQuickRedirect;

                        @Override
                        public void run() {
                            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4395, new Class[0], Void.TYPE).isSupported) {
                                return;
                            }

                            try {
                                CaptchaH5Model model = bundle.getParcelable("cb_captcha");
                                // Without a model the call is canceled and the latch released, so
                                // the loop sends the unchanged request again on a canceled call.
                                if (model == null) {
                                    chain.call().cancel();
                                    // captchaLatch stays null until the first round creates it
                                    // below.
                                    if (captchaLatch != null) {
                                        captchaLatch.countDown();
                                    }
                                    return;
                                }
                                // buildCaptchaRequest starts from chain.request(), the original
                                // request, so captcha fields from earlier rounds are not stacked.
                                // Each resend carries only the latest set.
                                request = buildCaptchaRequest(chain, model);

                            } catch (Throwable ignored) {
                                chain.call().cancel();
                                if (captchaLatch != null) {
                                    captchaLatch.countDown();
                                }
                                return;
                            }
                            // Because the count-down comes after the write, the loop thread
                            // returning from await is guaranteed to see the new request value.
                            if (captchaLatch != null) {
                                captchaLatch.countDown();
                            }
                        }
                    });
                }
            });

            //一直卡住线程,暂停请求
            try {
                // A fresh latch with a count of one is made each round, and the callback finds it
                // through the field.
                captchaLatch = new CountDownLatch(1);
                // Blocks the thread running this call with no timeout until some callback counts
                // the latch down.
                captchaLatch.await();
            } catch (Throwable ex) {
                // An interrupted wait cancels the call, yet the loop still goes on to its next
                // round.
                chain.call().cancel();
            }
        }
    }

    public final String readBody(ResponseBody body) throws IOException {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{body}, this, changeQuickRedirect, false, 4392, new Class[]{ResponseBody.class}, String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        // request(Long.MAX_VALUE) pulls the whole body into the source's buffer. Reading a clone
        // leaves that buffer unconsumed, and the text is always decoded as UTF-8 whatever the
        // Content-Type says.
        BufferedSource source = body.source();
        //缓冲整个响应体
        source.request(Long.MAX_VALUE);
        Buffer buffer = source.buffer();
        return buffer.clone().readString(Charset.forName("UTF-8"));
    }

    /**
     * 添加滑块验证的请求
     */
    public final Request buildCaptchaRequest(Chain chain, CaptchaH5Model model) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{chain, model}, this, changeQuickRedirect, false, 4391, new Class[]{Chain.class, CaptchaH5Model.class}, Request.class);
        if (proxyResult.isSupported) {
            return (Request) proxyResult.result;
        }
        // Built from the request that entered this interceptor, not from the request field.
        Request request = chain.request();
        Request.Builder captchaRequestBuilder = request.newBuilder();
        HttpUrl.Builder urlBuilder = request.url().newBuilder();
        // For a GET, the captcha values are appended to the query with the encoded variant, so
        // they are taken as already percent-encoded.
        if ("GET".equals(request.method())) {
            urlBuilder.addEncodedQueryParameter("captcha_type", CommonTools.params2Str(model.captcha_type));
            urlBuilder.addEncodedQueryParameter("ctoken", CommonTools.params2Str(model.ctoken));

            urlBuilder.addEncodedQueryParameter("challenge", CommonTools.params2Str(model.challenge));
            urlBuilder.addEncodedQueryParameter("validate", CommonTools.params2Str(model.validate));
            urlBuilder.addEncodedQueryParameter("seccode", CommonTools.params2Str(model.seccode));

            // img_code takes model.captcha when captcha_type is "2" and model.code otherwise. For
            // example, captcha_type "2" with captcha "ab" sends "ab" both as img_code and as
            // captcha_code.
            String img_code = CommonTools.params2Str(TextUtils.equals(model.captcha_type, "2") ? CommonTools.params2Str(model.captcha) : model.code);
            urlBuilder.addEncodedQueryParameter("img_code", img_code);
            urlBuilder.addEncodedQueryParameter("gt_user_id", CommonTools.params2Str(model.userid));
            urlBuilder.addEncodedQueryParameter("captcha_code", CommonTools.params2Str(model.captcha));
            urlBuilder.addEncodedQueryParameter("image_token", CommonTools.params2Str(model.token));
            captchaRequestBuilder.url(urlBuilder.build());
        } else if ("POST".equals(request.method()) && request.body() instanceof FormBody) {
            FormBody.Builder formBuilder = new FormBody.Builder();
            FormBody body = ((FormBody) request.body());
            // The existing pairs are copied in their encoded form and in order, then the captcha
            // pairs are appended after them. A name already present is sent twice rather than
            // replaced.
            for (int i = 0; i < body.size(); i++) {
                formBuilder.addEncoded(body.encodedName(i), body.encodedValue(i));
            }
            formBuilder.addEncoded("captcha_type", CommonTools.params2Str(model.captcha_type));
            formBuilder.addEncoded("ctoken", CommonTools.params2Str(model.ctoken));

            formBuilder.addEncoded("challenge", CommonTools.params2Str(model.challenge));
            formBuilder.addEncoded("validate", CommonTools.params2Str(model.validate));
            formBuilder.addEncoded("seccode", CommonTools.params2Str(model.seccode));

            String img_code = CommonTools.params2Str(TextUtils.equals(model.captcha_type, "2") ? CommonTools.params2Str(model.captcha) : model.code);
            formBuilder.addEncoded("img_code", img_code);
            formBuilder.addEncoded("gt_user_id", CommonTools.params2Str(model.userid));
            formBuilder.addEncoded("captcha_code", CommonTools.params2Str(model.captcha));
            formBuilder.addEncoded("image_token", CommonTools.params2Str(model.token));
            captchaRequestBuilder.post(formBuilder.build());
        }
        return captchaRequestBuilder.build();
    }

    public final boolean isCaptchaRequired(String responseBody) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{responseBody}, this, changeQuickRedirect, false, 4389, new Class[]{String.class}, Boolean.TYPE);
        if (proxyResult.isSupported) {
            return (Boolean) proxyResult.result;
        }

        try {
            // Only bodies wrapped in braces are parsed, and the five codes "200000", "200001",
            // "200005", "200006" and "200007" mean a captcha is needed.
            if (responseBody.startsWith("{") && responseBody.endsWith("}")) {
                JSON json = new JSON();
                CodeModel codeModel = json.fromJson(responseBody, CodeModel.class);
                return TextUtils.equals("200006", codeModel.code) || TextUtils.equals("200005", codeModel.code) || TextUtils.equals("200007", codeModel.code) || TextUtils.equals("200000", codeModel.code) || TextUtils.equals("200001", codeModel.code);
            }
        } catch (Throwable ignored) {
        }
        return false;
    }

    public final String extractCaptchaCode(String responseBody) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{responseBody}, this, changeQuickRedirect, false, 4390, new Class[]{String.class}, String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        try {
            // There is no brace check here. An unparseable body gives "", and a parsed model
            // without a code gives null.
            JSON json = new JSON();
            CodeModel codeModel = json.fromJson(responseBody, CodeModel.class);
            return codeModel.code;
        } catch (Throwable ignored) {
        }
        return "";
    }
}
