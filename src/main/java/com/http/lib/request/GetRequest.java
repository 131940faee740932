/*
 * Builds GET calls on top of the shared Request base: parameters go into the URL and no body is
 * created, while construction, domain switching and execution stay in the base class.
 */
package com.http.lib.request;

import com.http.lib.model.HttpMethod;

import java.util.List;

import okhttp3.RequestBody;

import unnamed.RequestUtils;

public class GetRequest extends Request {

    public GetRequest(int maxSwitchTimes, List<String> domains) {
        super(maxSwitchTimes, domains);
    }

    public GetRequest(int maxSwitchTimes, String... urls) {
        super(maxSwitchTimes, urls);
    }

    public GetRequest(List<String> domains) {
        super(domains);
    }

    public GetRequest(String... urls) {
        super(urls);
    }

    public GetRequest(String domain) {
        super(domain);
    }

    @Override
    public okhttp3.Request buildRequest(RequestBody body) {
        // The active domain and path are joined as plain strings and then combined with params by
        // RequestUtils.buildUrl, so a rebuild after a domain switch targets the new domain.
        String url = RequestUtils.buildUrl(domain + requestPath, params);
        okhttp3.Request.Builder builder = new okhttp3.Request.Builder();
        return RequestUtils.addHeaders(builder, headers)
                .get()
                .url(url)
                .tag(this.tag)
                .build();
    }

    @Override
    public HttpMethod getMethod() {
        return HttpMethod.GET;
    }

    @Override
    public RequestBody createBody() {
        return null;
    }
}
