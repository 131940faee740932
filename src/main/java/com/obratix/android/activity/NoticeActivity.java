/*
 * Shows an SDK notice screen, fetched in the background, and reports back to the caller identified
 * by the "CallingPid" extra. onCreate copies the launch extras into SdkConfig, shows a progress
 * dialog and starts loadNotice. That task then shows text, shows an image through loadImage, or
 * closes at once. Closing takes one of two routes chosen by noticeEnabled: returnToCaller(pid,
 * false), or finishWithResult, which stores a JSON error under the pid in
 * ActivityResultHelper.results and wakes the thread waiting on that pid's mutex. A failed fetch
 * reaches the main-thread handler, which returns to the caller and finishes.
 */
package com.obratix.android.activity;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.obratix.android.ApiClient;
import com.obratix.android.ErrorCodes;
import com.obratix.android.SdkManager;
import com.obratix.android.api.ObraTixExceptionCode;
import com.obratix.android.helper.ActivityResultHelper;
import com.obratix.android.model.Notice;
import com.obratix.android.model.SdkConfig;
import com.obratix.android.task.TaskRunner;
import com.obratix.android.utils.DialogUtils;
import com.obratix.android.utils.ImageUtils;
import com.obratix.android.utils.LogUtils;
import com.obratix.android.utils.ResourceIds;
import com.obratix.android.utils.ToastUtils;

import org.json.JSONObject;

public class NoticeActivity extends BaseActivity {
    /**
     * Static, so the value from the latest launch is shared by every instance and by
     * getCallingPid, which the handler uses.
     */
    public static int callingPid;
    public Bundle extras;
    public Context context;
    /**
     * Bound to the main looper so that a message sent from loadNotice's background thread runs
     * here on the UI thread. Any message means the notice fetch failed, and the activity returns
     * to the caller without a result and finishes.
     */
    public Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            ActivityResultHelper helper = new ActivityResultHelper(NoticeActivity.this);
            helper.returnToCaller(getCallingPid(), false);
            finish();
        }
    };
    /**
     * Set from the notice's flag once it loads. It defaults to true, so backing out before the
     * notice arrives takes the returnToCaller route in onBackPressed.
     */
    public boolean noticeEnabled = true;
    public View noticeLayout;
    public TextView noticeText;
    public ImageView noticeImage;
    public Button confirmButton;
    public TextView titleText;

    public static int getCallingPid() {
        return callingPid;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without an SDK instance the activity closes before inflating its layout.
        if (SdkManager.getInstance() == null) {
            this.finish();
            return;
        }

        setContentView(ResourceIds.layout.activityNotice);

        context = this;

        extras = getIntent().getExtras();
        // Only a launch whose "intent" extra is "notice" builds the screen; any other launch
        // leaves the bare layout with no task started.
        if (extras != null && extras.getString("intent").equals("notice")) {
            // A failure while copying is logged, and setup continues with whatever fields were
            // already copied.
            try {
                SdkConfig.appId = extras.getString("appId");
                SdkConfig.channel = extras.getString("channel");
                SdkConfig.serverId = extras.getString("serverId");
                SdkConfig.merchantId = extras.getString("merchantId");
                SdkConfig.key = extras.getString("key");
                SdkConfig.appKey = extras.getString("appKey");
                callingPid = extras.getInt("CallingPid");
            } catch (Exception e) {
                LogUtils.printExceptionStackTrace(e);
            }

            noticeLayout = findViewById(ResourceIds.id.noticeLayout);
            noticeText = (TextView) findViewById(ResourceIds.id.noticeText);
            noticeImage = (ImageView) findViewById(ResourceIds.id.noticeImage);
            confirmButton = (Button) findViewById(ResourceIds.id.noticeConfirm);
            titleText = (TextView) findViewById(ResourceIds.id.titleText);
            confirmButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The confirm button closes through the same route as the back key, so the
                    // noticeEnabled choice applies to both.
                    onBackPressed();
                }
            });
            titleText.setText("");

            // The layout stays hidden, with the progress dialog up, until loadNotice's result
            // decides between text and image.
            noticeLayout.setVisibility(View.GONE);

            String msg = "数据发送中，请稍候...";
            DialogUtils.show(context, null, msg, true, false);

            loadNotice();
        }
    }

    public static Handler getHandler(NoticeActivity activity) {
        return activity.handler;
    }

    public static TextView getNoticeText(NoticeActivity activity) {
        return activity.noticeText;
    }

    public static View getNoticeLayout(NoticeActivity activity) {
        return activity.noticeLayout;
    }

    public static ImageView getNoticeImage(NoticeActivity activity) {
        return activity.noticeImage;
    }

    public static Context getContext(NoticeActivity activity) {
        return activity.context;
    }

    public static void loadImage(NoticeActivity activity, View view, String imageUrl) {
        activity.loadImage(view, imageUrl);
    }

    public static boolean setNoticeEnabled(NoticeActivity activity, boolean flag) {
        return activity.noticeEnabled = flag;
    }

    /**
     * Downloads imageUrl off the UI thread and puts the bitmap into the passed view. On failure
     * the error message goes through publishProgress so the toast runs on the UI thread, and the
     * view keeps its previous content.
     */
    public final void loadImage(final View imageView, final String imageUrl) {
        AsyncTask<View, String, Bitmap> task = new AsyncTask<View, String, Bitmap>() {
            public ImageView imageView;

            @Override
            public Bitmap doInBackground(View... params) {
                // The view arrives as the task parameter and is kept in a field so onPostExecute
                // can reach it.
                imageView = (ImageView) params[0];
                try {
                    return ApiClient.instance.downloadImage(getContext(NoticeActivity.this), imageUrl);
                } catch (ObraTixExceptionCode ex) {
                    LogUtils.printExceptionStackTrace(ex);

                    String msg = "" + ex.getErrorMessage();

                    publishProgress(msg);
                }

                return null;
            }

            @Override
            public void onPostExecute(Bitmap bitmap) {
                if (bitmap != null) {
                    ImageUtils.setBitmap(imageView, bitmap);
                }
            }

            @Override
            public void onProgressUpdate(String... values) {
                if (values == null) {
                    return;
                }

                ToastUtils.show(getContext(NoticeActivity.this), values[0]);
            }
        };

        TaskRunner.execute(task, new View[]{imageView});
    }

    /**
     * The result is stored before the waiter is woken so the woken thread finds it. A pid with no
     * registered waiter gives a null mutex; the resulting NullPointerException is caught and
     * logged, and the activity still finishes.
     */
    public void finishWithResult(JSONObject data) {
        if (data != null) {
            ActivityResultHelper.results.put(callingPid, data.toString());
        }

        Integer mutex = ActivityResultHelper.waiters.get(callingPid);
        try {
            synchronized (mutex) {
                mutex.notifyAll();
            }
        } catch (Exception e) {
            LogUtils.printExceptionStackTrace(e);
        }
        this.finish();
    }

    /**
     * Fetches the notice in the background. On an API error it posts to the handler and returns
     * null, so onPostExecute then only dismisses the dialog and leaves closing to the handler.
     */
    public final void loadNotice() {
        AsyncTask<String, String, Notice> task = new AsyncTask<String, String, Notice>() {
            @Override
            public Notice doInBackground(String... params) {
                try {
                    return ApiClient.instance.fetchNotice(getContext(NoticeActivity.this));
                } catch (ObraTixExceptionCode ex) {
                    LogUtils.printExceptionStackTrace(ex);

                    getHandler(NoticeActivity.this).sendMessage(new Message());
                    return null;
                }
            }

            @Override
            public void onPostExecute(final Notice notice) {
                DialogUtils.dismiss();

                if (notice != null) {
                    int hasNotice = notice.getEnabled(); // 1表示存在公告
                    // A noticeFlag of 1 makes later closes return to the caller without a result;
                    // any other value makes them send the NOTICE_CLOSED error through
                    // finishWithResult.
                    if (notice.getNoticeFlag() == 1) {
                        setNoticeEnabled(NoticeActivity.this, true);
                    } else {
                        setNoticeEnabled(NoticeActivity.this, false);
                    }
                    if (hasNotice == 1) {
                        int displayType = notice.getDisplayType();  // 1表示展示文本公告，2表示展示图片公告
                        // Display types other than 1 and 2 leave the layout hidden and the screen
                        // open until the user backs out.
                        if (displayType == 1) {
                            getNoticeText(NoticeActivity.this).setText(notice.getText());
                            getNoticeLayout(NoticeActivity.this).setVisibility(View.VISIBLE);
                            getNoticeText(NoticeActivity.this).setVisibility(View.VISIBLE);
                        } else if (displayType == 2) {
                            String imageUrl = notice.getImageUrl();
                            loadImage(NoticeActivity.this, getNoticeImage(NoticeActivity.this), imageUrl);
                            getNoticeLayout(NoticeActivity.this).setVisibility(View.VISIBLE);
                            getNoticeImage(NoticeActivity.this).setVisibility(View.VISIBLE);
                        }
                    } else {
                        //不存在公告
                        onBackPressed();
                    }
                }
            }

            @Override
            public void onProgressUpdate(String... values) {
                if (values == null) {
                    return;
                }

                ToastUtils.show(getContext(NoticeActivity.this), values[0]);
            }
        };

        TaskRunner.execute(task, new String[]{});
    }

    @Override
    public void onBackPressed() {
        // Example: with noticeFlag 1 this calls returnToCaller(callingPid, false). With noticeFlag
        // 0 it builds result -1 with error_code NOTICE_CLOSED and its message, delivered by
        // finishWithResult.
        if (noticeEnabled) {
            ActivityResultHelper helper = new ActivityResultHelper((Activity) this.context);
            helper.returnToCaller(callingPid, false);
            finish();
        } else {
            JSONObject data = new JSONObject();
            try {
                data.put("result", -1);
                data.put("error_code", ErrorCodes.NOTICE_CLOSED);
                data.put("error_msg", ErrorCodes.getMessage(ErrorCodes.NOTICE_CLOSED));
            } catch (Exception e) {
                LogUtils.printExceptionStackTrace(e);
            }
            finishWithResult(data);
        }
    }

    @Override
    public void onDestroy() {
        // Drops a failure message still queued so it cannot finish or report after this activity
        // is destroyed.
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }

        DialogUtils.dismiss();
        super.onDestroy();
    }
}
