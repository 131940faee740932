/*
 * Holds the state of one HTTP call and runs it asynchronously over OkHttp, with failover across a
 * list of domains. Subclasses supply the method, the body and the final okhttp3 request, and
 * execute checks the active domain, builds the request and enqueues it. onRequestFailed rotates to
 * the next domain, probes it and re-runs execute while switches remain; otherwise it reports the
 * error. params, headers, domain and domains are mutable state shared by the setters and the
 * failover path.
 */
package com.http.lib.request;

import com.http.lib.exception.HttpException;
import com.http.lib.model.HttpMethod;
import com.http.lib.model.SwitchState;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.RequestBody;

import unnamed.DomainChecker;
import unnamed.HeaderSource;
import unnamed.HttpCallback;
import unnamed.HttpClientHolder;
import unnamed.RequestUtils;
import unnamed.SwitchCallback;

public abstract class Request implements Serializable {

  public static final long serialVersionUID = -7174118653689916252L;

  /**
   * 请求所带的tag
   */
  public transient Object tag;
  /**
   * 请求参数
   */
  public Map<String, Object> params = new HashMap<>();
  /**
   * 请求头
   */
  public Map<String, String> headers = new HashMap<>();
  /**
   * request请求的超时时间
   */
  public transient long timeout;
  /**
   * 请求地址
   */
  public String domain;

  /**
   * 请求body，如果设置了body，就不要设置请求参数，因为参数都转到body里去了
   */
  public transient RequestBody body;
  /**
   * 请求路径
   */
  public transient String requestPath;

  /**
   * 请求地址的集合
   */
  public List<String> domains = new ArrayList<>();
  /**
   * 最大切换次数，也就是请求失败后最多转换尝试多少次
   */
  public transient int maxSwitchTimes = 0;

  /**
   * 已经切换次数
   */
  public transient int switchCount = 0;

  public transient boolean alreadyEncoded = true;

  /**
   * When false, execute skips posting onStart; onRequestFailed clears it before a retry so the
   * callback sees onStart only once per request.
   */
  public transient boolean startPending = true;


  /**
   * 引用标签
   */
  public String httpClientTag;
  /**
   * 域名检测路径
   *
   * @see DomainChecker
   */
  public transient String probePath;


  /**
   * The first domain becomes active, and the -1 passed to setMaxSwitchTimes allows one switch per
   * other domain; with a null or empty list, domain stays null and no switching is set.
   */
  public Request(List<String> domains) {
    if (domains == null || domains.isEmpty()) return;
    this.domains = copyDomains(domains);
    domain = this.domains.get(0);
    setMaxSwitchTimes(-1);
  }

  public Request(String... urls) {
    if (urls == null || urls.length < 1) return;
    this.domains = copyDomains(Arrays.asList(urls));
    domain = urls[0];
    setMaxSwitchTimes(-1);
  }

  public Request(int maxSwitchTimes, List<String> domains) {
    if (domains == null || domains.isEmpty()) return;
    this.domains = copyDomains(domains);
    domain = this.domains.get(0);
    setMaxSwitchTimes(maxSwitchTimes);
  }

  public Request(int maxSwitchTimes, String... urls) {
    if (urls == null || urls.length < 1) return;
    this.domains = copyDomains(Arrays.asList(urls));
    domain = urls[0];
    setMaxSwitchTimes(maxSwitchTimes);
  }

  /**
   * A single domain leaves maxSwitchTimes at 0, so a failure is reported without any switch.
   */
  public Request(String domain) {
    this.domains.add(domain);
    this.domain = domain;
  }

  public abstract HttpMethod getMethod();


  public void isNeedSign(boolean signResult) {
  }

  public final List<String> copyDomains(List<String> domains) {
    return new ArrayList<>(domains);
  }

  /**
   * 请求处理
   */
  public void execute(final HttpCallback callback) {
    // An invalid active domain fails before any request is built, but it still goes through
    // onRequestFailed, so a bad domain can itself trigger a switch to the next one.
    Exception assertDomainError = RequestUtils.checkUrl(domain);
    if (assertDomainError != null) {
      if (startPending)
        RequestUtils.post(new Runnable() {
          @Override
          public void run() {
            callback.onStart();
          }
        });
      onRequestFailed(null, callback, new HttpException(assertDomainError, "unexpected url:" + domain));
      return;
    }
    // Stats are written into params, so they must be recorded before createBody and buildRequest
    // for the values to reach the URL or body.
    if (callback instanceof SwitchCallback) {
      updateStats();
    }
    final okhttp3.Request request = buildRequest(createBody());
    if (startPending) {
      RequestUtils.post(new Runnable() {
        @Override
        public void run() {
          callback.onStart();
        }
      });
    }
    // newBuilder derives a per-call client from the one registered under httpClientTag; timeout is
    // in seconds, and 0 or less falls back to 5 seconds for connect, read and write.
    HttpClientHolder.getInstance().getClient(httpClientTag)
        .newBuilder()
        .connectTimeout(timeout > 0 ? timeout : 5, TimeUnit.SECONDS)
        .readTimeout(timeout > 0 ? timeout : 5, TimeUnit.SECONDS)
        .writeTimeout(timeout > 0 ? timeout : 5, TimeUnit.SECONDS)
        .build().newCall(request)
        .enqueue(new RequestCallback(this, callback, request));
  }

  public final void onRequestFailed(final okhttp3.Request request,
                                    final HttpCallback callback,
                                    final HttpException exception) {
    // Example with domains A, B, C and maxSwitchTimes 2: the first failure sets switchCount to 1
    // and moves to B; if B's probe fails, the recursive call sets 2 and moves to C; if C's probe
    // also fails, 2 is not below 2 and the error is delivered.
    if (maxSwitchTimes >= 1 && switchCount < maxSwitchTimes) {
      switchCount += 1;
      startPending = false;
      rotateDomain();
      // A successful probe re-runs the whole request on the new domain; a failed probe counts as
      // another failure and reuses the original request and exception.
      DomainChecker checker = new DomainChecker(domain, probePath);
      checker.setCallback(new DomainChecker.DomainCheckCallback() {
        @Override
        public void onResult(boolean success) {
          if (success) {
            execute(callback);
          } else {
            Request.this.onRequestFailed(request, callback, exception);
          }
        }
      }).check();
      return;
    }
    // The final outcome is posted in a fixed order: onError, then switchLines with the rotated
    // domain list and ALL_FAILED, then onFinish.
    RequestUtils.post(new Runnable() {
      @Override
      public void run() {
        callback.onError(request, exception);
        callback.switchLines(domains, computeSwitchState(false));
        callback.onFinish();
      }
    });
  }

  public final SwitchState computeSwitchState(boolean succeeded) {
    // Only a success with switchCount 0 is NO_SWITCH; any success after at least one switch is
    // SWITCHED, and every failure is ALL_FAILED.
    if (succeeded && switchCount < 1) {
      return SwitchState.NO_SWITCH;
    } else if (succeeded) {
      return SwitchState.SWITCHED;
    } else {
      return SwitchState.ALL_FAILED;
    }
  }

  public abstract okhttp3.Request buildRequest(RequestBody body);

  public abstract RequestBody createBody();

  /**
   * 记录当前域名切换次数
   */
  public final void recordDomainStats() {
    // original_domain is written only once, so it keeps the first domain used across retries,
    // while domain_switch_count is overwritten each time.
    if (!params.containsKey("original_domain")) {
      params.put("original_domain", domain);
    }
    params.put("domain_switch_count", switchCount);
  }

  public final void updateStats() {
    recordDomainStats();
  }

  /**
   * Moves the current domain to the end and activates the next one: A, B, C with domain A becomes
   * B, C, A with domain B. A single-domain list stays the same, and an exception, such as with an
   * empty list, leaves domain unchanged.
   */
  public final void rotateDomain() {
    try {
      domains.add(domain);
      domains.remove(0);
      domain = domains.get(0);
    } catch (Exception ignore) {
      //ignore
    }
  }

  public Request isMultipart(boolean isMultipart) {
    return this;
  }

  public void setUnSignParams(String... params) {
    if (params != null && params.length > 0) {
      Arrays.asList(params);
    }
  }

  public Request setAlreadyEncoded(boolean alreadyEncoded) {
    this.alreadyEncoded = alreadyEncoded;
    return this;
  }


  public Request tag(Object tag) {
    this.tag = tag;
    return this;
  }

  public Request setParams(Map<String, Object> params) {
    this.params.putAll(params);
    return this;
  }

  public Request setParams(String key, String value) {
    params.put(key, value);
    return this;
  }

  public Request setParams(String key, Boolean value) {
    params.put(key, value);
    return this;
  }

  public Request setParams(String key, Integer value) {
    params.put(key, value);
    return this;
  }

  public Request setParams(String key, Float value) {
    params.put(key, value);
    return this;
  }

  public Request setParams(String key, Double value) {
    params.put(key, value);
    return this;
  }

  public Request setParams(String key, Long value) {
    params.put(key, value);
    return this;
  }

  public Request removeParams(String key) {
    if (params.containsKey(key)) {
      params.remove(key);
    }
    return this;
  }

  public Request removeAllParams() {
    params.clear();
    return this;
  }

  public Request setHeaders(HeaderSource headerSource) {
    this.headers.putAll(headerSource.getHeaders());
    return this;
  }

  public Request setHeaders(String key, String value) {
    this.headers.put(key, value);
    return this;
  }

  public Request setHeaders(Map<String, String> headers) {
    this.headers.putAll(headers);
    return this;
  }

  public Request removeHeader(String key) {
    this.headers.remove(key);
    return this;
  }

  public Request removeAllHeaders() {
    headers.clear();
    return this;
  }

  public Request setRequestBody(RequestBody body) {
    this.body = body;
    return this;
  }

  public Request setRequestPath(String requestPath) {
    this.requestPath = requestPath;
    return this;
  }

  public Request setHttpClientTag(String httpClientTag) {
    this.httpClientTag = httpClientTag;
    return this;
  }

  public Request setProbePath(String probePath) {
    this.probePath = probePath;
    return this;
  }

  public Request setTimeout(long timeout) {
    this.timeout = timeout;
    return this;
  }

  public Request setMaxSwitchTimes(int maxSwitchTimes) {
    // Reads this.domain, so domain must already be set, as the list constructors do first. A
    // negative value means one switch per other domain, and a positive one is capped at three
    // rounds of the list, so 20 with 4 domains gives 12; zero or a single domain leaves the value
    // unchanged.
    if (maxSwitchTimes < 0 && !this.domain.isEmpty() && domains.size() > 1) {
      this.maxSwitchTimes = domains.size() - 1;
    } else if (maxSwitchTimes > 0 && !this.domain.isEmpty() && domains.size() > 1) {
      this.maxSwitchTimes = Math.min(maxSwitchTimes, domains.size() * 3);
    }
    return this;
  }

}
