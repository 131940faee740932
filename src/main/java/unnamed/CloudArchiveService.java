/*
 * Talks to the cloud-archive server through one OkHttpClient: register, info, delete, upload and
 * download all post a form built from CloudStorageConfig's current values, so the account must be
 * set before each call. Requests run on OkHttp's threads and every callback is posted to the main
 * Looper, with onStart queued first and onFinish last. JSON replies go through send, which treats
 * code 0 as success; download alone streams raw bytes and judges success by HTTP status.
 * initialize must run first, since every request uses the client it builds.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;

import com.bilibili.game.sdk.gscloudstorage.model.ArchiveInfo;

import copy.google.json.JSON;

import org.json.JSONObject;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * Client of the cloud-archive server at CloudStorageConfig.baseUrl. Every request posts the game's
 * ids and the account (gameId, gameVersion, channelId, mid, token, accountExt as JSON); the server
 * answers {"code", "message", "data"}, code 0 meaning success. Callbacks run on the main thread:
 * onStart, then onSuccess, onFailure(message, code) or onError(throwable), then onFinish.
 */
public class CloudArchiveService {
    private static final CloudArchiveService INSTANCE = new CloudArchiveService();
    /**
     * Handler on the main Looper; every callback goes through it, so callers can touch the UI
     * directly.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Null until initialize runs; calling initialize again replaces it with a fresh client.
     */
    private OkHttpClient client;

    public static CloudArchiveService getInstance() {
        return INSTANCE;
    }

    /**
     * Sets up the HTTP client; answers success when a callback is given.
     */
    public void initialize(RequestCallback<Void> callback) {
        // 15 s to connect and 60 s to read or write, leaving room for large archive uploads and
        // downloads.
        client = new OkHttpClient.Builder()
                .connectTimeout(15, TimeUnit.SECONDS)
                .readTimeout(60, TimeUnit.SECONDS)
                .writeTimeout(60, TimeUnit.SECONDS)
                .build();
        // No network is involved, so a given callback gets onStart, onSuccess(null) and onFinish
        // at once on the calling thread.
        if (callback != null) {
            callback.onStart();
            callback.onSuccess(null);
            callback.onFinish();
        }
    }

    public void register(RequestCallback<Void> callback) {
        send("/archive/register", commonForm().build(), callback, null);
    }

    /** Succeeds with the archive in "data", or null when the account has none. */
    public void fetchCloudInfo(RequestCallback<ArchiveInfo> callback) {
        send("/archive/info", commonForm().build(), callback, ArchiveInfo.class);
    }

    public void delete(String archiveId, RequestCallback<Void> callback) {
        send("/archive/delete", commonForm().add("archiveId", archiveId).build(), callback, null);
    }

    /** Sends the local file as the multipart part "file", with desc and time. */
    public void upload(String localFilePath, String desc, long time, RequestCallback<Void> callback) {
        // The file is read only when OkHttp writes the body, so a missing file surfaces later as
        // an IOException through onError.
        File file = new File(localFilePath);
        MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM);
        // The common fields are built as a FormBody and copied part by part, because a multipart
        // body cannot take a FormBody directly.
        FormBody common = commonForm().build();
        for (int i = 0; i < common.size(); i++) {
            builder.addFormDataPart(common.name(i), common.value(i));
        }
        builder.addFormDataPart("desc", desc)
                .addFormDataPart("time", String.valueOf(time))
                .addFormDataPart("file", file.getName(),
                        RequestBody.create(MediaType.get("application/octet-stream"), file));
        send("/archive/upload", builder.build(), callback, null);
    }

    /**
     * Writes the archive's bytes that the server answers to the local path. A status other than
     * 2xx is a failure with the status as code.
     */
    public void download(String archiveId, final String localFilePath, final RequestCallback<Void> callback) {
        // Posting onStart before enqueueing keeps it first, because the main Handler runs posts in
        // order.
        post(callback::onStart);
        client.newCall(buildRequest("/archive/download", commonForm().add("archiveId", archiveId).build()))
                .enqueue(new Callback() {
                    @Override
                    public void onFailure(Call call, IOException e) {
                        finishWithError(callback, e);
                    }

                    @Override
                    public void onResponse(Call call, Response response) {
                        // try-with-resources closes the response on every path, including the
                        // early failure return.
                        try (Response r = response) {
                            if (!r.isSuccessful()) {
                                // Status and message are read now, because the posted lambda runs
                                // after the response is closed.
                                final String message = r.message();
                                final String code = String.valueOf(r.code());
                                post(() -> {
                                    callback.onFailure(message, code);
                                    callback.onFinish();
                                });
                                return;
                            }
                            // Copies in 8192-byte chunks until read returns -1, so the archive is
                            // never held whole in memory; an existing file at the path is
                            // overwritten.
                            try (InputStream in = r.body().byteStream();
                                 OutputStream out = new FileOutputStream(localFilePath)) {
                                byte[] buffer = new byte[8192];
                                int n;
                                while ((n = in.read(buffer)) != -1) {
                                    out.write(buffer, 0, n);
                                }
                            }
                            post(() -> {
                                callback.onSuccess(null);
                                callback.onFinish();
                            });
                        } catch (IOException e) {
                            // Covers both a broken body stream and a local file that cannot be
                            // written.
                            finishWithError(callback, e);
                        }
                    }
                });
    }

    /**
     * Every request starts from these fields; a null setting is left out instead of being sent
     * empty, and accountExt, when set, goes as one JSON text field, e.g. {"server":"s1"}.
     */
    private FormBody.Builder commonForm() {
        FormBody.Builder builder = new FormBody.Builder();
        addIfSet(builder, "gameId", CloudStorageConfig.gameId);
        addIfSet(builder, "gameVersion", CloudStorageConfig.gameVersion);
        addIfSet(builder, "channelId", CloudStorageConfig.channelId);
        addIfSet(builder, "mid", CloudStorageConfig.mid);
        addIfSet(builder, "token", CloudStorageConfig.token);
        if (CloudStorageConfig.accountExt != null) {
            builder.add("accountExt", new JSON().toJson(CloudStorageConfig.accountExt));
        }
        return builder;
    }

    private static void addIfSet(FormBody.Builder builder, String name, String value) {
        if (value != null) {
            builder.add(name, value);
        }
    }

    private Request buildRequest(String path, RequestBody body) {
        return new Request.Builder().url(CloudStorageConfig.baseUrl + path).post(body).build();
    }

    /** Posts the request and answers from the JSON reply; data becomes dataType when one is given. */
    private <T> void send(String path, RequestBody body, final RequestCallback<T> callback, final Class<T> dataType) {
        post(callback::onStart);
        client.newCall(buildRequest(path, body)).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                finishWithError(callback, e);
            }

            @Override
            public void onResponse(Call call, Response response) {
                final JSONObject reply;
                final T data;
                // Reading and parsing happen inside this try on the OkHttp thread, so a body that
                // is not JSON reaches onError, not onFailure.
                try (Response r = response) {
                    reply = new JSONObject(r.body().string());
                    JSONObject dataJson = reply.optJSONObject("data");
                    // data stays null when no type was asked for, the reply has no data object, or
                    // JSON.fromJson cannot bind it.
                    data = dataType == null || dataJson == null ? null : new JSON().fromJson(dataJson.toString(), dataType);
                } catch (Exception e) {
                    finishWithError(callback, e);
                    return;
                }
                post(() -> {
                    // A reply without code counts as -1, i.e. a failure reported with code "-1"; a
                    // missing message arrives as an empty string.
                    int code = reply.optInt("code", -1);
                    if (code == 0) {
                        callback.onSuccess(data);
                    } else {
                        callback.onFailure(reply.optString("message"), String.valueOf(code));
                    }
                    // onFinish follows either branch, so callers get exactly one closing call per
                    // request.
                    callback.onFinish();
                });
            }
        });
    }

    private void finishWithError(final RequestCallback<?> callback, final Throwable t) {
        post(() -> {
            callback.onError(t);
            callback.onFinish();
        });
    }

    private void post(Runnable runnable) {
        mainHandler.post(runnable);
    }
}
