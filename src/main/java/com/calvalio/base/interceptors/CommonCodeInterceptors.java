/*
 * Looks at each response after it returns and, for a fixed set of login-type paths, can open the
 * paid screen, clear local data and cancel the call. intercept reads the body with readBody and
 * hands the text to handleUserInfo. handleUserInfo parses it as UserInfoModel, runs
 * CommonTools.parseH5PaidDownloadSameSign on the model, and acts only when both isLoginPath and
 * CommonTools.needShowPurchaseTip hold. The response is returned in every case, including when
 * parsing throws.
 */
package com.calvalio.base.interceptors;

import android.content.Context;
import android.text.TextUtils;

import com.base.autopathbase.ChangeQuickRedirect;
import com.base.router.launcher.Router;
import com.calvalio.base.db.LocalDataStore;
import com.calvalio.base.model.UserInfoModel;
import com.calvalio.base.utils.CommonTools;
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

/**
 * 通用code的拦截器实现
 */
public class CommonCodeInterceptors implements Interceptor {
    /**
     * Passed to each PatchProxy.proxy call here. A supported result replaces the method's own
     * work.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    public CommonCodeInterceptors(Context context) {
        context.getApplicationContext();
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{chain}, this, changeQuickRedirect, false, 4396, new Class[]{Chain.class}, Response.class);
        if (proxyResult.isSupported) {
            return (Response) proxyResult.result;
        }
        Request request = chain.request();
        // The request is sent first, so all handling in this class works on the response it gets
        // back.
        Response response = chain.proceed(request);
        try {
            //走到这里了，开始读我们的资源
            ResponseBody body = response.body();
            //响应实体为空
            if (body == null) {
                return response;
            }
            String bodyStr = readBody(body);
            // Whatever handleUserInfo throws is caught below, and the same response is returned
            // either way.
            handleUserInfo(bodyStr, chain);
            return response;
        } catch (Throwable e) {
            return response;
        }
    }

    public final void handleUserInfo(String bodyStr, Chain chain) {
        if (PatchProxy.proxy(new Object[]{bodyStr, chain}, this, changeQuickRedirect, false, 4397, new Class[]{String.class, Chain.class}, Void.TYPE).isSupported) {
            return;
        }

        //是json字符串
        if (!(bodyStr.startsWith("{") && bodyStr.endsWith("}"))) {
            return;
        }
        JSON json = new JSON();
        UserInfoModel model = json.fromJson(bodyStr, UserInfoModel.class);
        if (model == null) {
            return;
        }
        // Runs before the check below, which reads model.h5_paid_download_sameSign.
        CommonTools.parseH5PaidDownloadSameSign(model);
        boolean isLoginPath = isLoginPath(chain);
        // Both conditions are required, so responses to any other path never trigger the paid
        // screen.
        if (isLoginPath && CommonTools.needShowPurchaseTip(model.h5_paid_download, model.h5_paid_download_sameSign)) {
            Router.getInstance().build("/gsc_paid_library/PaidActivity").navigation();
            //清空数据
            LocalDataStore.getInstance().clearData();
            //请求取消
            chain.call().cancel();
        }
    }

    public final String readBody(ResponseBody body) throws IOException {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{body}, this, changeQuickRedirect, false, 4398, new Class[]{ResponseBody.class}, String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        BufferedSource source = body.source();
        //缓冲整个响应体
        source.request(Long.MAX_VALUE);
        Buffer buffer = source.buffer();
        return buffer.clone().readString(Charset.forName("UTF-8"));
    }

    public final boolean isLoginPath(Chain chain) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{chain}, this, changeQuickRedirect, false, 4399, new Class[]{Chain.class}, Boolean.TYPE);
        if (proxyResult.isSupported) {
            return (Boolean) proxyResult.result;
        }
        try {
            String path = chain.request().url().url().getPath();
            // Paths are compared exactly, so a trailing slash or a different version suffix does
            // not match. The query string is not part of getPath.
            return TextUtils.equals(path, "/api/external/login/v3")
                    || TextUtils.equals(path, "/api/external/token.exchange/v3")
                    || TextUtils.equals(path, "/api/external/tourist.login/v3")
                    || TextUtils.equals(path, "/api/external/user.token.oauth.login/v3")
                    || TextUtils.equals(path, "/api/external/third/login/v3")
                    || TextUtils.equals(path, "/api/external/third/login/mobile/bind/v3");
        } catch (Throwable e) {
            return false;
        }
    }
}
