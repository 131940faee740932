/*
 * Sends a request a second time to a backup host when its JSON response has code "-500" and a
 * non-empty backup_server. intercept reads the body with readBody, parses brace-wrapped text as
 * CodeModel and asks needsBackupServer. replaceHost then builds the second request. Bodies that
 * are empty, not JSON or not matching pass through as the first response.
 */
package com.calvalio.base.interceptors;

import android.net.Uri;
import android.text.TextUtils;

import com.base.autopathbase.ChangeQuickRedirect;
import com.calvalio.base.model.CodeModel;
import com.calvalio.cobbler.patch.PatchProxy;
import com.calvalio.cobbler.patch.PatchProxyResult;

import copy.google.json.JSON;

import java.io.IOException;
import java.nio.charset.Charset;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

import okio.Buffer;
import okio.BufferedSource;

/**
 * retry的实现
 */
public class RetryInterceptor implements Interceptor {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public Response intercept(Chain chain) throws IOException {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{chain}, this, changeQuickRedirect, false, 4407, new Class[]{Chain.class}, Response.class);
        if (proxyResult.isSupported) {
            return (Response) proxyResult.result;
        }
        Request request = chain.request();
        // The first attempt always goes to the original host.
        Response response = chain.proceed(request);
        try {
            ResponseBody body = response.body();
            //响应实体为空
            if (body == null) {
                return response;
            }
            //走到这里了，开始读我们的资源
            String bodyStr = readBody(body);
            //是json字符串
            if (!(bodyStr.startsWith("{") && bodyStr.endsWith("}"))) {
                return response;
            }

            JSON json = new JSON();
            //需要字段解析，自定义model
            CodeModel codeModel = json.fromJson(bodyStr, CodeModel.class);
            boolean backupServer = needsBackupServer(codeModel);
            if (backupServer) {
                // Retries only once. The backup response is returned as it is, even if it carries
                // "-500" again, and the first response is closed. If the retry throws, the catch returns the
                // first response.
                Response backupResponse = chain.proceed(replaceHost(codeModel.backup_server, request));
                response.close();
                return backupResponse;
            }
            return response;
        } catch (Throwable e) {
            return response;
        }
    }

    public final synchronized Request replaceHost(String backup_server, Request request) {
        // Marked synchronized, so calls on one instance run one at a time. It reads and writes
        // nothing but its arguments.
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{backup_server, request}, this, changeQuickRedirect, false, 4408, new Class[]{String.class, Request.class}, Request.class);
        if (proxyResult.isSupported) {
            return (Request) proxyResult.result;
        }
        if (!TextUtils.isEmpty(backup_server)) {
            Uri uri = Uri.parse(backup_server);
            // A backup_server that has no scheme, such as a bare host name, fails this check, and
            // the unchanged request is sent again to the same host.
            if (uri != null && !TextUtils.isEmpty(uri.getScheme()) && !TextUtils.isEmpty(uri.getHost())) {
                // Only the scheme and host are taken from backup_server, so its port and path are
                // ignored. The original path and query are kept, and a default original port
                // follows the new scheme's default.
                HttpUrl newHttpUrl = request.url().newBuilder().scheme(uri.getScheme()).host(uri.getHost()).build();
                request = request.newBuilder().url(newHttpUrl).build();
            }
        }
        return request;
    }

    public final String readBody(ResponseBody body) throws IOException {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{body}, this, changeQuickRedirect, false, 4410, new Class[]{ResponseBody.class}, String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        // Buffers the whole body and decodes a clone as UTF-8, leaving the body readable for the
        // caller.
        BufferedSource source = body.source();
        //缓冲整个响应体
        source.request(Long.MAX_VALUE);
        Buffer buffer = source.buffer();
        return buffer.clone().readString(Charset.forName("UTF-8"));
    }

    public final boolean needsBackupServer(CodeModel codeModel) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{codeModel}, this, changeQuickRedirect, false, 4409, new Class[]{CodeModel.class}, Boolean.TYPE);
        if (proxyResult.isSupported) {
            return (Boolean) proxyResult.result;
        }
        // Both conditions are needed. For example, code "-500" with an empty backup_server gives
        // false, and no retry happens.
        return TextUtils.equals("-500", codeModel.code) && !TextUtils.isEmpty(codeModel.backup_server);
    }
}
