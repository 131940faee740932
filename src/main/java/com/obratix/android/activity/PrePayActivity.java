/*
 * Checks whether an order passed as a PayRequest may be paid, or shows a blocking message when
 * launched with the "PaymentActivity" intent extra. doCheckPayCondition asks ApiClient about the
 * amount and product; its onPostExecute then shows a limit screen, reports a failure, or hands the
 * extras back through closeWithoutPayment. Failures go through reportResult or
 * reportResultWithMessage, which send analytics events and then call finishWithResult. That stores
 * JSON under callingPid in ActivityResultHelper.results and wakes the waiting thread. needsFinish
 * stays true until a result is delivered, and onDestroy reports code 6001 while it is still true.
 */
package com.obratix.android.activity;

import android.app.Activity;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.base.baseconnnect.BaseSDKConnectManager;
import com.obratix.android.ApiClient;
import com.obratix.android.SdkManager;
import com.obratix.android.api.ObraTixExceptionCode;
import com.obratix.android.api.ConfigManager;
import com.obratix.android.api.PayReporter;
import com.obratix.android.helper.ActivityResultHelper;
import com.obratix.android.helper.PayRequest;
import com.obratix.android.model.PayConditionModel;
import com.obratix.android.task.TaskRunner;
import com.obratix.android.utils.DialogUtils;
import com.obratix.android.utils.LogUtils;
import com.obratix.android.utils.ResourceIds;
import com.obratix.android.utils.ResourceLookup;
import com.obratix.android.utils.ToastUtils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class PrePayActivity extends BaseActivity {
    public Bundle extras;
    public Context context;

    /**
     * Per instance here; it keys both the stored result and the waiter mutex in finishWithResult.
     */
    public int callingPid;

    /**
     * These order fields are copied from the PayRequest in onCreate and repeated in every report.
     * They stay 0 or null when the request is missing.
     */
    public long uid;
    public String username;
    public String role;
    public int money;
    public int gameMoney;
    public String outTradeNo;
    public String itemName;
    public String orderSign;
    public String productId;

    public View titleView;
    public View contentView;
    public View errorView;

    public TextView messageView;
    public TextView secondaryMessageView;
    public Button submitButton;
    public View antiIndulgenceLayout;

    /**
     * True until finishWithResult or closeWithoutPayment runs; onDestroy uses it to report a close
     * that delivered no result as code 6001.
     */
    public boolean needsFinish = true;
    public View backButtonView;
    public View footerView;
    public View dialogView;

    public static View getFooterView(PrePayActivity activity) {
        return activity.footerView;
    }

    public static View getDialogView(PrePayActivity activity) {
        return activity.dialogView;
    }

    public static View getTitleView(PrePayActivity activity) {
        return activity.titleView;
    }

    public static TextView getMessageView(PrePayActivity activity) {
        return activity.messageView;
    }

    public static Button getSubmitButton(PrePayActivity activity) {
        return activity.submitButton;
    }

    public static void closeWithoutPayment(PrePayActivity activity) {
        activity.closeWithoutPayment();
    }

    public static int getMoney(PrePayActivity activity) {
        return activity.money;
    }

    public static String getProductId(PrePayActivity activity) {
        return activity.productId;
    }

    public static Context getContext(PrePayActivity activity) {
        return activity.context;
    }

    public static String formatMessage(PrePayActivity activity, String message) {
        return activity.formatMessage(message);
    }

    public static void reportResult(PrePayActivity activity, int code) {
        activity.reportResult(code);
    }

    public static void reportResultWithMessage(PrePayActivity activity, int code, String message) {
        activity.reportResultWithMessage(code, message);
    }

    public static View getAntiIndulgenceLayout(PrePayActivity activity) {
        return activity.antiIndulgenceLayout;
    }

    public static View getContentView(PrePayActivity activity) {
        return activity.contentView;
    }

    public static View getErrorView(PrePayActivity activity) {
        return activity.errorView;
    }

    public static TextView getSecondaryMessageView(PrePayActivity activity) {
        return activity.secondaryMessageView;
    }

    public static View getBackButtonView(PrePayActivity activity) {
        return activity.backButtonView;
    }

    // Segments at odd positions between '#' separators are highlighted
    public final String formatMessage(String content) {
        // Null or empty input gives "", so callers can pass an absent limit_message.
        if (TextUtils.isEmpty(content)) {
            return "";
        }
        StringBuffer formattedString = new StringBuffer();
        if (content.contains("#")) {
            // Example: "a#b#c" splits to ["a","b","c"] and becomes "a<font
            // color='#23aee5'>b</font>c". split drops trailing empty segments, so "a#b#" yields
            // only ["a","b"]. Callers pass the result to Html.fromHtml.
            String[] contentSplits = content.split("#");
            for (int i = 0; i < contentSplits.length; i++) {
                if (i % 2 != 0) {
                    formattedString.append("<font color='#23aee5'>");
                    formattedString.append(contentSplits[i]);
                    formattedString.append("</font>");
                } else {
                    formattedString.append(contentSplits[i]);
                }
            }
        } else {
            formattedString.append(content);
        }
        return formattedString.toString();
    }

    public final void closeWithoutPayment() {
        // Cleared first so onDestroy reports nothing. The original launch extras then go back to
        // the caller instead of a JSON result; this is reached when the pay check does not end in
        // code 2, code 4 or missing goods.
        needsFinish = false;
        ActivityResultHelper helper = new ActivityResultHelper((Activity) context);
        helper.returnToCallerWithExtras(extras);
        finish();
    }

    /**
     * Sends the outcome twice, through PayReporter and as a "pay" custom event, then finishes with
     * result -1, error_code 1000 and a fixed user-cancelled message whatever the code. The event's
     * message field is the fixed "uid_not_same" for every code. It is called with E_MINOR_LIMITED,
     * E_MINOR_LIMITED_PARENT, -410 and 6001.
     */
    public final void reportResult(int code) {
        PayReporter reporter = new PayReporter(context, String.valueOf(uid));
        reporter.report(1, String.valueOf(money), username, role, String.valueOf(gameMoney), "", outTradeNo, itemName, code, orderSign, "", "", "", "", productId);
        Map<String, String> params = new HashMap<String, String>();
        params.put("result", "1");
        params.put("code", "" + code);
        params.put("message", "uid_not_same");
        params.put("total_fee", String.valueOf(money));
        params.put("username", username);
        params.put("recharge_order_no", "");
        params.put("role", role);
        params.put("game_money", String.valueOf(gameMoney));
        params.put("out_trade_no", outTradeNo);
        params.put("payMethod", "");
        params.put("originMessage", "");
        params.put("originCode", "");
        params.put("subject", itemName);
        params.put("order_sign", orderSign);
        params.put("product_id", productId);
        BaseSDKConnectManager.getInstance().reportCustomEvent(true, "", "pay", "", "1", params);

        JSONObject data = new JSONObject();
        try {
            data.put("result", -1);
            data.put("error_code", 1000);
            data.put("error_msg", "用户取消交易");
        } catch (Exception e) {
            LogUtils.printExceptionStackTrace(e);
        }
        finishWithResult(data);
    }

    /**
     * Differs from reportResult by carrying message into the report, the event and error_msg, by
     * setting originCode to "-9999", and by leaving order_sign out of the event parameters.
     */
    public final void reportResultWithMessage(int code, String message) {
        PayReporter reporter = new PayReporter(context, String.valueOf(uid));
        reporter.report(1, String.valueOf(money), username, role, String.valueOf(gameMoney), "", outTradeNo, itemName, code, orderSign, message, "", "", "", productId);

        Map<String, String> params = new HashMap<String, String>();
        params.put("result", "1");
        params.put("code", "" + code);
        params.put("message", message);
        params.put("total_fee", String.valueOf(money));
        params.put("username", username);
        params.put("recharge_order_no", "");
        params.put("role", role);
        params.put("game_money", String.valueOf(gameMoney));
        params.put("out_trade_no", outTradeNo);
        params.put("payMethod", "");
        params.put("originMessage", "");
        params.put("originCode", "-9999");
        params.put("subject", itemName);
        params.put("product_id", productId);
        BaseSDKConnectManager.getInstance().reportCustomEvent(true, "", "pay", "", "1", params);

        JSONObject data = new JSONObject();
        try {
            data.put("result", -1);
            data.put("error_code", 1000);
            data.put("error_msg", message);
        } catch (Exception e) {
            LogUtils.printExceptionStackTrace(e);
        }
        finishWithResult(data);
    }

    public void finishWithResult(JSONObject data) {
        if (data != null) {
            ActivityResultHelper.results.put(callingPid, data.toString());
        }

        // The result is put before the notify so the waiting thread sees it when it wakes. A
        // missing waiter makes synchronized on null throw; this is caught and logged, and
        // finishing still happens.
        Integer mutex = ActivityResultHelper.waiters.get(callingPid);
        try {
            synchronized (mutex) {
                mutex.notifyAll();
            }
        } catch (Exception e) {
            LogUtils.printExceptionStackTrace(e);
        }
        // Clearing this keeps onDestroy from sending a second 6001 report for a result already
        // delivered.
        this.needsFinish = false;
        this.finish();
    }

    public void doCheckPayCondition() {
        // Runs checkPayCondition off the UI thread with money and productId. The returned code
        // feeds onPostExecute directly, so a server code of 2 or 4 takes the same branches as the
        // mapped exceptions.
        AsyncTask<String, String, PayConditionModel> task = new AsyncTask<String, String, PayConditionModel>() {
            @Override
            public PayConditionModel doInBackground(String... params) {
                try {
                    PayConditionModel model = new PayConditionModel();
                    model.code = ApiClient.instance.checkPayCondition(getContext(PrePayActivity.this), getMoney(PrePayActivity.this), getProductId(PrePayActivity.this));
                    model.message = "";
                    return model;
                } catch (ObraTixExceptionCode ex) {
                    // E_MINOR_LIMITED becomes 2 and E_MINOR_LIMITED_PARENT becomes 4, both with
                    // limit_message from the exception's newConfig. E_GAME_GOODS_NOT_EXIST keeps
                    // its own code and message. Any other error becomes 3, which onPostExecute
                    // treats as closeWithoutPayment.
                    if (ex.mCode == ObraTixExceptionCode.E_MINOR_LIMITED.intValue()) {
                        PayConditionModel model = new PayConditionModel();
                        model.code = 2;
                        model.message = ex.newConfig.optString("limit_message");
                        return model;
                    } else if (ex.mCode == ObraTixExceptionCode.E_MINOR_LIMITED_PARENT.intValue()) {
                        PayConditionModel model = new PayConditionModel();
                        model.code = 4;
                        model.message = ex.newConfig.optString("limit_message");
                        return model;
                    } else if (ex.mCode == ObraTixExceptionCode.E_GAME_GOODS_NOT_EXIST.intValue()) {
                        PayConditionModel model = new PayConditionModel();
                        model.code = ObraTixExceptionCode.E_GAME_GOODS_NOT_EXIST;
                        model.message = ex.getErrorMessage();
                        return model;
                    } else {
                        PayConditionModel model = new PayConditionModel();
                        model.code = 3;
                        model.message = "";
                        return model;
                    }
                }
            }

            @Override
            public void onPostExecute(PayConditionModel result) {
                // Closes the progress dialog shown in onCreate before picking a panel.
                DialogUtils.dismiss();
                // Code 2 shows the error panel with the server's limit message, highlighted by
                // formatMessage, or a built-in minor payment-limit text when it is empty. The
                // panel's confirm reports E_MINOR_LIMITED.
                if (result.code == 2) {
                    getAntiIndulgenceLayout(PrePayActivity.this).setVisibility(View.GONE);
                    getContentView(PrePayActivity.this).setVisibility(View.GONE);

                    getErrorView(PrePayActivity.this).setVisibility(View.VISIBLE);
                    if (!TextUtils.isEmpty(result.message)) {
                        try {
                            getSecondaryMessageView(PrePayActivity.this).setText(Html.fromHtml(formatMessage(PrePayActivity.this, result.message)));
                        } catch (Throwable ex) {
                            getSecondaryMessageView(PrePayActivity.this).setText(result.message);
                        }
                    } else {
                        getSecondaryMessageView(PrePayActivity.this).setText("您的账号达到未成年人支付额度限制，暂无法为您提供支付服务。");
                    }

                    getErrorView(PrePayActivity.this).findViewById(ResourceIds.id.prePayErrorConfirm).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            reportResult(PrePayActivity.this, ObraTixExceptionCode.E_MINOR_LIMITED.intValue());
                        }
                    });

                    // In this launch mode onBackPressed reports 6001 and finishes.
                    getBackButtonView(PrePayActivity.this).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            onBackPressed();
                        }
                    });

                    getFooterView(PrePayActivity.this).setVisibility(View.GONE);

                    getBackButtonView(PrePayActivity.this).setVisibility(View.VISIBLE);
                    getDialogView(PrePayActivity.this).setVisibility(View.VISIBLE);
                    getTitleView(PrePayActivity.this).setVisibility(View.VISIBLE);
                } else if (result.code == 4) {
                    if (!TextUtils.isEmpty(result.message)) {
                        try {
                            getMessageView(PrePayActivity.this).setText(Html.fromHtml(formatMessage(PrePayActivity.this, result.message)));
                        } catch (Throwable ex) {
                            getMessageView(PrePayActivity.this).setText(result.message);
                        }
                    } else {
                        getMessageView(PrePayActivity.this).setText(Html.fromHtml(ConfigManager.getInstance().getMinorLimitText()));
                    }

                    getSubmitButton(PrePayActivity.this).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            reportResult(PrePayActivity.this, ObraTixExceptionCode.E_MINOR_LIMITED_PARENT.intValue());
                        }
                    });

                    getBackButtonView(PrePayActivity.this).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            onBackPressed();
                        }
                    });

                    getAntiIndulgenceLayout(PrePayActivity.this).setVisibility(View.VISIBLE);
                    getContentView(PrePayActivity.this).setVisibility(View.GONE);
                    getErrorView(PrePayActivity.this).setVisibility(View.GONE);
                    getFooterView(PrePayActivity.this).setVisibility(View.GONE);

                    getBackButtonView(PrePayActivity.this).setVisibility(View.VISIBLE);
                    getDialogView(PrePayActivity.this).setVisibility(View.VISIBLE);
                    getTitleView(PrePayActivity.this).setVisibility(View.VISIBLE);
                } else if (result.code == ObraTixExceptionCode.E_GAME_GOODS_NOT_EXIST.intValue()) {
                    reportResultWithMessage(PrePayActivity.this, result.code, result.message);
                } else {
                    closeWithoutPayment(PrePayActivity.this);
                }
            }

            @Override
            public void onProgressUpdate(String... values) {
                if (values == null) {
                    return;
                }

                ToastUtils.show(getContext(PrePayActivity.this), values[0]);
            }
        };

        TaskRunner.execute(task, new String[]{});
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (SdkManager.getInstance() == null) {
            this.finish();
            return;
        }

        // Clears the shared PaymentActivity order id before this pay flow starts.
        PaymentActivity.orderId = "";

        setContentView(ResourceIds.layout.activityPrePay);

        context = this;

        extras = getIntent().getExtras();
        // An empty "intent" extra means a pay request to check; "PaymentActivity" means the block
        // screen below.
        if (extras != null && TextUtils.equals(extras.getString("intent"), "")) {
            PayRequest request = extras.getParcelable("request");
            // A missing request leaves the order fields at 0 or null, and the check then runs with
            // those values.
            if (request != null) {
                uid = request.uid;
                username = request.username;
                role = request.role;
                money = request.money;
                gameMoney = request.game_money;
                outTradeNo = request.out_trade_no;
                itemName = request.item_name;
                orderSign = request.order_sign;
                productId = request.product_id;
            }
            callingPid = extras.getInt("CallingPid");

            titleView = findViewById(ResourceIds.id.prePayTitle);
            contentView = findViewById(ResourceIds.id.prePayContent);
            errorView = findViewById(ResourceIds.id.prePayError);
            antiIndulgenceLayout = findViewById(ResourceLookup.getId(context, "obratix_antiIndulgenceLayout"));
            backButtonView = findViewById(ResourceIds.id.backButton);

            footerView = findViewById(ResourceIds.id.footer);
            dialogView = findViewById(ResourceIds.id.dialog);

            submitButton = (Button) findViewById(ResourceLookup.getId(context, "bagamesdk_anti_submit"));
            messageView = (TextView) findViewById(ResourceLookup.getId(context, ""));
            secondaryMessageView = (TextView) findViewById(ResourceLookup.getId(context, ""));

            TextView titleText = (TextView) findViewById(ResourceIds.id.titleText);
            titleText.setText("");

            // The title stays hidden behind a progress dialog until doCheckPayCondition's
            // onPostExecute dismisses it and picks a panel.
            titleView.setVisibility(View.GONE);
            String msg = "数据发送中，请稍候...";
            DialogUtils.show(context, null, msg, true, false);
            doCheckPayCondition();
        } else if (extras != null && TextUtils.equals(extras.getString("intent"), "PaymentActivity")) {
            String content = extras.getString("message");
            callingPid = extras.getInt("CallingPid");

            titleView = findViewById(ResourceIds.id.prePayTitle);
            contentView = findViewById(ResourceIds.id.prePayContent);
            errorView = findViewById(ResourceIds.id.prePayError);
            antiIndulgenceLayout = findViewById(ResourceLookup.getId(context, "obratix_antiIndulgenceLayout"));
            backButtonView = findViewById(ResourceIds.id.backButton);

            footerView = findViewById(ResourceIds.id.footer);
            dialogView = findViewById(ResourceIds.id.dialog);

            submitButton = (Button) findViewById(ResourceLookup.getId(context, "bagamesdk_anti_submit"));
            messageView = (TextView) findViewById(ResourceLookup.getId(context, ""));
            secondaryMessageView = (TextView) findViewById(ResourceLookup.getId(context, ""));

            TextView titleText = (TextView) findViewById(ResourceIds.id.titleText);
            titleText.setText("");

            antiIndulgenceLayout.setVisibility(View.VISIBLE);

            contentView.setVisibility(View.GONE);
            errorView.setVisibility(View.GONE);
            footerView.setVisibility(View.GONE);
            backButtonView.setVisibility(View.VISIBLE);
            dialogView.setVisibility(View.VISIBLE);
            titleView.setVisibility(View.VISIBLE);
            if (!TextUtils.isEmpty(content)) {
                messageView.setText(Html.fromHtml(content));
            } else {
                messageView.setText("您的账号存在退款行为，当前无法进行充值，详情请联系客服进行确认，感谢您的理解与配合。");
            }

            // Submit and the back button both report -410 and finish with the user-cancelled JSON.
            submitButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    reportResult(PrePayActivity.this, -410);
                }
            });

            backButtonView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    reportResult(PrePayActivity.this, -410);
                }
            });
        }
    }

    @Override
    public void onDestroy() {
        // Any destroy before a result was delivered, such as a close triggered outside these
        // handlers, is reported as 6001.
        super.onDestroy();
        if (needsFinish) {
            reportResult(6001);
        }
    }

    @Override
    public void onBackPressed() {
        // In the "PaymentActivity" mode the back key does nothing, so only the on-screen buttons,
        // which report -410, close the screen. Otherwise back reports 6001 and finishes.
        if (this.extras != null && TextUtils.equals(this.extras.getString("intent"), "PaymentActivity")) {
            return;
        } else {
            reportResult(6001);
        }
    }
}
