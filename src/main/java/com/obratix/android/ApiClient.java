/*
 * Makes blocking okhttp calls to the payment API, so callers must stay off the main thread.
 * checkPayCondition and fetchNotice post a form of SdkConfig fields to a path under baseUrl, and
 * downloadImage fetches and decodes a bitmap. Every failure surfaces as ObraTixExceptionCode:
 * transport, HTTP status, parse and bad-url problems become NETWORK_ERROR, and a parsed answer
 * with a non-zero code carries the server's code, message and data. All calls share the one client
 * held by the static instance.
 */
package com.obratix.android;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.obratix.android.api.ObraTixExceptionCode;
import com.obratix.android.model.Notice;
import com.obratix.android.model.SdkConfig;

import copy.google.json.JSON;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Calls of the payment API: the pay-condition check, the notice, and notice images. A server answer
 * {"code":0, ...} passes; any other code becomes an ObraTixExceptionCode with the server's code,
 * message and "data" object.
 */
public class ApiClient {
    public static final ApiClient instance = new ApiClient();

    /** The payment API's base URL (a setting: tests point it at their server). */
    public static String baseUrl = "https://pay-api.example";

    public static String payConditionPath = "/api/client/pay/condition";
    public static String noticePath = "/api/client/notice";

    /**
     * Both timeouts are 10 seconds, so a stalled connect or a stalled read fails as NETWORK_ERROR
     * after about that long.
     */
    private final OkHttpClient client = new OkHttpClient.Builder()
            .connectTimeout(10, TimeUnit.SECONDS)
            .readTimeout(10, TimeUnit.SECONDS)
            .build();

    public int checkPayCondition(Context context, int money, String productId) throws ObraTixExceptionCode {
        FormBody.Builder form = configForm()
                .add("money", String.valueOf(money))
                .add("product_id", productId == null ? "" : productId);
        JSONObject answer = post(payConditionPath, form);
        // post has already thrown for every non-zero code, so this returns 0 whenever it returns
        // at all.
        return answer.optInt("code");
    }

    public Notice fetchNotice(Context context) throws ObraTixExceptionCode {
        JSONObject answer = post(noticePath, configForm());
        JSONObject data = answer.optJSONObject("data");
        // A missing data object is parsed as "{}", which gives a Notice with default fields
        // instead of null.
        return new JSON().fromJson(data == null ? "{}" : data.toString(), Notice.class);
    }

    public Bitmap downloadImage(Context context, String url) throws ObraTixExceptionCode {
        try (Response response = client.newCall(new Request.Builder().url(url).build()).execute()) {
            // A non-2xx status skips decoding, and decodeStream returns null for bytes that are
            // not an image; both end as NETWORK_ERROR.
            Bitmap bitmap = response.isSuccessful() ? BitmapFactory.decodeStream(response.body().byteStream()) : null;
            if (bitmap == null) {
                throw networkError();
            }
            return bitmap;
        } catch (IOException | IllegalArgumentException e) {
            throw networkError();
        }
    }

    /**
     * Null SdkConfig fields are sent as empty strings, because FormBody's add rejects null values.
     */
    private FormBody.Builder configForm() {
        return new FormBody.Builder()
                .add("app_id", nonNull(SdkConfig.appId))
                .add("merchant_id", nonNull(SdkConfig.merchantId))
                .add("server_id", nonNull(SdkConfig.serverId))
                .add("channel", nonNull(SdkConfig.channel));
    }

    private JSONObject post(String path, FormBody.Builder form) throws ObraTixExceptionCode {
        Request request = new Request.Builder().url(baseUrl + path).post(form.build()).build();
        JSONObject answer;
        try (Response response = client.newCall(request).execute()) {
            if (!response.isSuccessful()) {
                throw networkError();
            }
            answer = new JSONObject(response.body().string());
        } catch (IOException | JSONException | IllegalArgumentException e) {
            throw networkError();
        }
        // A missing code defaults to -1, so an answer of {"message":"x"} fails with code -1 and
        // message "x" rather than passing.
        int code = answer.optInt("code", -1);
        if (code != 0) {
            throw new ObraTixExceptionCode(code, answer.optString("message"), answer.optJSONObject("data"));
        }
        return answer;
    }

    private static ObraTixExceptionCode networkError() {
        return new ObraTixExceptionCode(ErrorCodes.NETWORK_ERROR, ErrorCodes.getMessage(ErrorCodes.NETWORK_ERROR), null);
    }

    private static String nonNull(String value) {
        return value == null ? "" : value;
    }
}
