/*
 * Static helpers around the signed-in user: reading the last stored user from LocalDataStore,
 * telling a tourist login_type from others, reporting login-flow events through
 * BaseSDKConnectManager, sending exit or close notices to the game through CallbackManager's
 * callback, and loading a user's face into an ImageView. The methods keep no state of their own.
 * setImage spans a pool thread and the main thread, and it uses the view's tag to tell which
 * user's image the view still wants.
 */
package com.calvalio.base.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.os.Bundle;
import android.widget.ImageView;
import com.base.baseconnnect.BaseSDKConnectManager;
import com.base.commonlib.callback.CallbackManager;
import com.calvalio.base.db.LocalDataStore;
import com.calvalio.base.model.UserInfoModel;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.HashMap;

/**
 * Helpers over the signed-in user.
 */
public class UserInfoUtils {
    /** The login_type of a tourist (guest) login. */
    public static final String LOGIN_TYPE_TOURIST = "2";

    /** The user still logged in from the last login, or null. */
    public static UserInfoModel isLogin() {
        return LocalDataStore.getInstance().queryLast();
    }

    public static boolean isTourist(String loginType) {
        // TextUtils.equals counts two nulls as equal but a null against "2" as unequal, so a null
        // login type is never a tourist.
        return TextUtils.equals(LOGIN_TYPE_TOURIST, loginType);
    }

    public static boolean isNoTourist(String loginType) {
        // Exactly the negation of isTourist, so a null loginType counts as a non-tourist here.
        return !isTourist(loginType);
    }

    /** Reports an event of the login flow. */
    public static void trackData(String event) {
        // Same call shape as logData, but the module is fixed to "login" and the param map is
        // empty.
        BaseSDKConnectManager.getInstance().reportCustomEvent(false, "login", event, "gsc_sdk", "", new HashMap<String, String>());
    }

    /** Reports a login-flow event with the user's uid, the result and the token's renewal state. */
    public static void logData(String module, String event, String status, UserInfoModel user, String code, String message,
                               String loginType, String expired, String renewalDue, String extra) {
        // HashMap accepts null values, so a null code, message or other argument is put as null;
        // only uid gets an empty-string default, and only when user is null.
        HashMap<String, String> params = new HashMap<>();
        params.put("status", status);
        params.put("uid", user == null ? "" : user.uid);
        params.put("code", code);
        params.put("message", message);
        params.put("login_type", loginType);
        params.put("expired", expired);
        params.put("renewal_due", renewalDue);
        params.put("extra", extra);
        BaseSDKConnectManager.getInstance().reportCustomEvent(false, module, event, "gsc_sdk", "", params);
    }

    /** Tells the game to exit, through its "key_exit" callback. */
    public static void callback2GameExit() {
        // Both exit and close use the callback name "key_exit"; only the bundle differs, empty
        // here and carrying code and message in callback2GameClose.
        CallbackManager.getInstance().getCallback().callback("key_exit", new Bundle());
    }

    /** Tells the game that login is closed, through its "key_exit" callback with the code and message. */
    public static void callback2GameClose(String code, String message) {
        Bundle bundle = new Bundle();
        bundle.putString("code", code);
        bundle.putString("message", message);
        CallbackManager.getInstance().getCallback().callback("key_exit", bundle);
    }

    /**
     * Shows the plain placeholder head, then the user's face once it is downloaded, unless the
     * view has been bound to another user meanwhile.
     */
    public static void setImage(final ImageView imageView, UserInfoModel model, Context context) {
        // The placeholder is set before any early return, so a model with no face still replaces
        // an image left by an earlier user when the view is reused.
        imageView.setImageResource(ResourceUtil.getDrawableId(context, "gsc_head_placeholder"));
        final String face = model.face;
        // The tag records which face this view now wants; a later call on the same view overwrites
        // it, and the main-thread step checks it before drawing.
        imageView.setTag(face);
        if (TextUtils.isEmpty(face)) {
            return;
        }
        // Opening the URL and decoding run on the pool thread, because network access on Android's
        // main thread throws NetworkOnMainThreadException.
        RealTimeThreadPool.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                try (InputStream in = new URL(face).openStream()) {
                    final Bitmap bitmap = BitmapFactory.decodeStream(in);
                    // Views may only be changed on the main thread, so the decoded bitmap is
                    // posted there through a handler on the main looper.
                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                        @Override
                        public void run() {
                            // decodeStream yields null for bytes it cannot decode; the tag check
                            // drops a late image when the view has since been bound to a user with
                            // another face, such as a reused list row.
                            if (bitmap != null && face.equals(imageView.getTag())) {
                                imageView.setImageBitmap(bitmap);
                            }
                        }
                    });
                } catch (IOException e) {
                    // A malformed face url throws MalformedURLException, which is an IOException,
                    // so it also ends here and the placeholder stays.
                    Log.w("UserInfoUtils", "head image not loaded: " + face);
                }
            }
        });
    }
}
