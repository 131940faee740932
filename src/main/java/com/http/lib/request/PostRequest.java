/*
 * Builds POST calls on top of the shared Request base: the URL is only domain plus path, and the
 * parameters travel in the body unless an explicit body was set.
 */
package com.http.lib.request;

import com.http.lib.model.HttpMethod;

import java.util.List;

import okhttp3.RequestBody;

import unnamed.RequestUtils;

public class PostRequest extends Request {

    public PostRequest(int maxSwitchTimes, List<String> domains) {
        super(maxSwitchTimes, domains);
    }

    public PostRequest(int maxSwitchTimes, String... urls) {
        super(maxSwitchTimes, urls);
    }

    public PostRequest(List<String> domains) {
        super(domains);
    }

    public PostRequest(String... urls) {
        super(urls);
    }

    public PostRequest(String domain) {
        super(domain);
    }

    @Override
    public okhttp3.Request buildRequest(RequestBody body) {
        String url = domain + requestPath;
        okhttp3.Request.Builder builder = new okhttp3.Request.Builder();
        return RequestUtils.addHeaders(builder, headers)
                .post(body)
                .url(url)
                .tag(this.tag)
                .build();
    }

    @Override
    public HttpMethod getMethod() {
        return HttpMethod.POST;
    }

    @Override
    public RequestBody createBody() {
        // An explicit body wins, and params are then left out entirely; otherwise params are
        // turned into a body, with alreadyEncoded passed along to RequestUtils.buildRequestBody.
        if (this.body != null) {
            return body;
        }
        return RequestUtils.buildRequestBody(params, alreadyEncoded);
    }
}
