/*
 * Adapts the host SDK's user, payment, lifecycle and exit calls to the GSCPubCommon channel SDK
 * through one shared instance. sdkInitWrapper has to run first: it registers this object as the
 * activity listener, then sdkInit reads merchant, app, server and key values from SDKParams and
 * keeps the server id and name for the later zone report. Login, logout and payment each give
 * GSCPubCommon a callback, and each callback turns success, failure or error into a
 * HuoUnionUserFetcher, HuoUnionPayFetcher or HuoUnionAppFetcher result. A heartbeat starts when
 * login succeeds and stops on logout success, exit or account invalidation. The isSwitchAccount
 * flag that callers set is passed with each failed account result.
 */
package com.zenrotor.huounion.biligame;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;

import com.obratix.android.callbacklistener.AccountCallBackListener;
import com.obratix.android.callbacklistener.ObraTixError;
import com.obratix.android.callbacklistener.CallbackListener;
import com.obratix.android.callbacklistener.ExitCallbackListener;
import com.obratix.android.callbacklistener.InitCallbackListener;
import com.obratix.android.callbacklistener.OrderCallbackListener;
import com.calvalio.pub.GSCPubCommon;
import com.zenrotor.huounion.sdk.HuoUnionSDK;
import com.zenrotor.huounion.sdk.app.HuoUnionAppFetcher;
import com.zenrotor.huounion.sdk.domain.pojo.Mem;
import com.zenrotor.huounion.sdk.domain.pojo.UserToken;
import com.zenrotor.huounion.sdk.gson.Gson;
import com.zenrotor.huounion.sdk.pay.HuoUnionPayFetcher;
import com.zenrotor.huounion.sdk.pay.PayInfoWrapper;
import com.zenrotor.huounion.sdk.plugin.IActivityListener;
import com.zenrotor.huounion.sdk.user.HuoUnionUserFetcher;
import com.zenrotor.huounion.sdk.user.HuoUnionUserInfo;
import com.zenrotor.huounion.sdk.util.LogUtils;
import com.zenrotor.huounion.sdk.util.PhoneUtil;
import com.zenrotor.huounion.sdk.util.SDKParams;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class ChannelSDK implements IActivityListener {

	/**
	 * Holder idiom: the JVM initializes this nested class, and so builds the instance, only when
	 * it is first used, and it runs that initialization once.
	 */
	public static class SingletonHolder {
		private static ChannelSDK instance = new ChannelSDK();
	}

	public static ChannelSDK getInstance() {
		return ChannelSDK.SingletonHolder.instance;
	}

	/**
	 * Preferences file that holds the role-creation flag; submitRoleEvent opens it from the
	 * application context on first use.
	 */
	private final String PREF_FILE_NAME = "com.zenrotor.huounion.sdk.pref";  //  sp 文件名
	/**
	 * The value "1" under this key means createRole was already sent; a read with no stored value
	 * returns the default "no".
	 */
	private static final String PREF_BILIGAME_USER_CREATEROLE = "pref_biligame_user_createRole";
	/**
	 * sdkInit resets both server fields to "" and then fills them from SDKParams; submitRoleEvent
	 * reads them only for the one-time notifyZone call.
	 */
	private String server_id;    // 区服ID
	private String server_name;  // 区服名称
	/**
	 * Stays null until the first submitRoleEvent, then the same instance is reused.
	 */
	private SharedPreferences sharedPreferences;
	/**
	 * Passed to accountResult so the host can tell a failed account switch from a failed plain
	 * login; UserImpl sets it before each login, switch or logout.
	 */
	private boolean isSwitchAccount = false;
	/**
	 * Nothing in this class sets it back to false, so the zone is reported at most once per
	 * process, however many roles are submitted.
	 */
	private boolean hasNotifyZone = false;

	/**
	 * 一些厂商可能需要在Application中初始化，没有则为空实现。
	 */
	public void appInit(Application application) {
		// Runs from ChannelProxyApplication.onProxyCreate, so it gets the host Application before
		// any of the activity-based calls below.
		GSCPubCommon.applicationAttach(application);
	}

	/**
	 * 游戏内退出游戏
	 */
	public void exitGame() {
		// With no context the method returns at once and no exit result reaches the host.
		final Activity mainActivity = HuoUnionSDK.getInstance().getContext();
		if (mainActivity == null) {
			return;
		}
		// The exit flow belongs to GSCPubCommon; only its onExit callback stops the heartbeat and
		// reports exit result 1, so if onExit never fires the host gets nothing.
		GSCPubCommon.getInstance().exit(new ExitCallbackListener() {
			@Override
			public void onExit() {
				LogUtils.i("sdk_biligame exitGame ExitSuccess:");
				GSCPubCommon.getInstance().stopHeart(mainActivity);
				HuoUnionAppFetcher.onExistResult(1);
			}
		});
	}

	/**
	 * 隐藏悬浮球
	 */
	public void hideFloatButton() {

	}

	/**
	 * 渠道注销登录
	 */
	public void logout() {
		final Activity mainActivity = HuoUnionSDK.getInstance().getContext();
		// A missing context is reported right away as logout result -1, without calling the
		// channel.
		if (mainActivity == null) {
			HuoUnionUserFetcher.onLogoutFinished(-1);
			return;
		}
		// Error and failure both map to -1; only success reports 0 and then stops the heartbeat
		// that sdkLogin started.
		GSCPubCommon.getInstance().logout(new CallbackListener() {
			@Override
			public void onError(ObraTixError errorResponse) {
				LogUtils.e("sdk_biligame logout :" + errorResponse.getErrorMessage());
				//登出失败
				HuoUnionUserFetcher.onLogoutFinished(-1);
			}

			@Override
			public void onFailed(ObraTixError failResponse) {
				LogUtils.e("sdk_biligame logout :" + failResponse.getErrorMessage());
				HuoUnionUserFetcher.onLogoutFinished(-1);
			}

			@Override
			public void onSuccess(Bundle bundle) {
				LogUtils.i("sdk_biligame logout :" + bundle.getString("tips"));
				HuoUnionUserFetcher.onLogoutFinished(0);
				GSCPubCommon.getInstance().stopHeart(mainActivity);
			}
		});
	}


	/**
	 * 执行渠道登录或注册
	 */
	public void sdkLogin() {
		LogUtils.i("sdk_biligame on sdkLogin");
		final Activity mainActivity = HuoUnionSDK.getInstance().getContext();
		if (mainActivity == null) {
			// A missing context goes out as an app-level init failure, not as a login result.
			HuoUnionAppFetcher.onResult(-1, "初始化失败");
			return;
		}
		// The offline check comes before the channel login, so the host gets an immediate -1 that
		// carries the current isSwitchAccount value.
		if (!PhoneUtil.isNetworkAvailable()) {
			HuoUnionUserFetcher.accountResult(-1,
					"网络不给力", isSwitchAccount);
			return;
		}

		// onError and onFailed lead to the same -1 "login failed" result; their code and message
		// are only logged.
		GSCPubCommon.getInstance().login(new CallbackListener() {
			@Override
			public void onError(ObraTixError errorResponse) {
				LogUtils.e("sdk_biligame LOGIN_ERROR 登录错误 errorMsg"
						+ errorResponse.getErrorMessage() + ",code"
						+ errorResponse.getErrorCode());
				HuoUnionUserFetcher.accountResult(-1, "登录失败", isSwitchAccount);
			}

			@Override
			public void onFailed(ObraTixError failResponse) {
				LogUtils.e("sdk_biligame LOGIN_ERROR 登录失败 errorMsg"
						+ failResponse.getErrorMessage() + ",code"
						+ failResponse.getErrorCode());
				HuoUnionUserFetcher.accountResult(-1, "登录失败", isSwitchAccount);
			}

			@Override
			public void onSuccess(Bundle bundle) {
				// Reads the channel account from the success bundle: uid becomes the SDK member
				// id, access_token the SDK token, and username the member's user name.
				String uid = bundle.getString("uid");
				String username = bundle.getString("username");
				String access_token = bundle.getString("access_token");
				String expire_times = bundle.getString("expire_times");
				String refresh_token = bundle.getString("refresh_token");
				String nickname = bundle.getString("nickname");
				LogUtils.i("sdk_biligame onSuccess " + String.format("uid: %s username: %s nickname: %s expire_times: %s"
						, uid, username, nickname, expire_times));
				Mem mem = new Mem();
				mem.setSdkMemId(uid);
				mem.setSdkToken(access_token);
				mem.setHUsername(username);
				// Bundle fields with no slot of their own on Mem are packed into one JSON object
				// string with the keys expire_times, refresh_token and nickname, and stored as
				// sdkExt.
				Map<String, String> param = new HashMap<>();
				param.put("expire_times", expire_times);
				param.put("refresh_token", refresh_token);
				param.put("nickname", nickname);
				mem.setSdkExt(new Gson().toJson(param));
				HuoUnionUserFetcher.accountSuccess(mem);
				// The heartbeat starts only after accountSuccess has been called; logout success,
				// exit and onAccountInvalid stop it again.
				GSCPubCommon.getInstance().startHeart(mainActivity);
			}
		});
	}

	/**
	 * 展示渠道账号中心
	 */
	public void showAccountCenter() {

	}

	/**
	 * 显示悬浮球
	 */
	public void showFloatButton() {

	}

	/**
	 * 提交用户角色数据
	 *
	 * @param userInfoWrapper
	 */
	public void submitRoleEvent(HuoUnionUserInfo userInfoWrapper) {
		LogUtils.i("sdk_biligame submitRoleEvent");
		Activity mainActivity = HuoUnionSDK.getInstance().getContext();
		// Like login, a missing context is reported as an init failure, and nothing is submitted.
		if (mainActivity == null) {
			HuoUnionAppFetcher.onResult(-1, "初始化失败");
			return;
		}

		// An exception anywhere in this block is only logged, and then no onSubmitRoleEventResult
		// is sent for this call.
		try {
			LogUtils.i("sdk_biligame submitRoleEvent getEvent=" + userInfoWrapper.getEvent() +
					"，cp_server_id=" + userInfoWrapper.getServerId() + "，cp_server_name=" + userInfoWrapper.getServerName() +
					"，channel_server_id=" + server_id + "，channel_server_name=" + server_name +
					"，roleid=" + userInfoWrapper.getRoleId() + "，rolename=" + userInfoWrapper.getRoleName());

			String roleid = userInfoWrapper.getRoleId();
			String rolename = userInfoWrapper.getRoleName();

			// 区服信息上报，只上报一次
			if (!hasNotifyZone && !"".equals(server_id) && !"".equals(server_name) &&
					!"".equals(roleid) && !"".equals(rolename)) {
				// Reached only when all four values differ from ""; the server values come from
				// sdkInit and the role values from the host. The flag is set before the call, so
				// the report stays one-shot.
				hasNotifyZone = true;
				GSCPubCommon.getInstance().notifyZone(server_id, server_name, roleid, rolename);
			}


			// 角色信息上报，创建角色事件时只上报一次
			if (sharedPreferences == null) {
				// Uses the application context, so the cached preferences object does not depend
				// on which activity was current.
				sharedPreferences = mainActivity.getApplicationContext().getSharedPreferences(PREF_FILE_NAME, Activity.MODE_PRIVATE);
			}
			LogUtils.i("sdk_biligame hasCreateRole:", userInfoWrapper.getEvent());
			LogUtils.i("sdk_biligame hasCreateRole2:", sharedPreferences.getString(PREF_BILIGAME_USER_CREATEROLE, "no"));
			// The flag is kept in the preferences file, so it outlives restarts. Example: on the
			// first event "2", createRole runs and "1" is stored; every later event "2", even
			// after a restart, skips createRole.
			if (!"1".equals(sharedPreferences.getString(PREF_BILIGAME_USER_CREATEROLE, "no"))) {
				if ("2".equals(userInfoWrapper.getEvent())) {
					LogUtils.i("sdk_biligame hasCreateRole3:", sharedPreferences.getString(PREF_BILIGAME_USER_CREATEROLE, "no"));
					GSCPubCommon.getInstance().createRole(userInfoWrapper.getRoleName(), userInfoWrapper.getRoleId());
					// apply updates the in-memory value at once and writes to disk in the
					// background, so the check above sees "1" on the next call.
					sharedPreferences.edit().putString(PREF_BILIGAME_USER_CREATEROLE, "1").apply();
				}
			}
			// Reported as success for every event that gets this far, including events that
			// neither notify the zone nor create a role.
			HuoUnionUserFetcher.onSubmitRoleEventResult(1, "提交成功");
		} catch (Exception e) {
			LogUtils.i("sdk_biligame submitRoleEvent Exception errorMsg:" + e.getMessage());
			e.printStackTrace();
		}
	}

	/**
	 * 开始渠道切换账号操作
	 */
	public void switchAccount() {
		LogUtils.i("sdk_biligame on switchAccount");
		if (HuoUnionSDK.getInstance().getContext() == null) {
			HuoUnionAppFetcher.onResult(-1, "初始化失败");
			return;
		}
		// Without a network the failure is reported and no logout runs.
		if (!PhoneUtil.isNetworkAvailable()) {
			HuoUnionUserFetcher.accountResult(-1, "网络不给力", isSwitchAccount);
			return;
		}
		// Switching here is just the channel logout; no login call follows in this class.
		logout();
	}


	/**
	 * 支付操作
	 *
	 * @param huoUnionPayInfoWrapper CP调用支付时传给SDK的支付信息
	 * @param ext
	 * @param userToken              游戏运营的用户，进行支付的那个用户信息。
	 */
	public void pay(PayInfoWrapper huoUnionPayInfoWrapper, String ext, UserToken userToken) {
		LogUtils.i("sdk_biligame pay");
		if (HuoUnionSDK.getInstance().getContext() == null) {
			HuoUnionAppFetcher.onResult(-1, "初始化失败");
			return;
		}
		try {
			// An empty ext from the order fails the payment with -1 before any JSON parsing.
			if (TextUtils.isEmpty(ext)) {
				HuoUnionPayFetcher.onChannelPayResult(-1, "获取支付参数失败");
				return;
			}

			// ext must be a JSON object holding every key read below. A missing key, or a value
			// that cannot be converted, throws JSONException, which lands in the catch.
			JSONObject jsonObject = new JSONObject(ext);
			// The host's order id is kept final so that the success callback can report it, rather
			// than out_trade_no.
			final String order_id = huoUnionPayInfoWrapper.orderInfo.getOrderId();
			long uid = jsonObject.getLong("uid");
			String username = jsonObject.getString("username");
			// The "role" key supplies the name passed to the channel in the nickname position.
			String nickname = jsonObject.getString("role");
			// This local server_id hides the field filled by sdkInit; the payment uses the value
			// from ext.
			String server_id = jsonObject.getString("server_id");
			int total_fee = jsonObject.getInt("total_fee");         //价格
			int gameMoney = jsonObject.getInt("game_money");
			String out_trade_no = jsonObject.getString("out_trade_no");
			String subject = jsonObject.getString("subject");
			String body = jsonObject.getString("body");
			String ext_param = jsonObject.getString("extension_info");
			final String notify_url = jsonObject.getString("notify_url");  //回调地址
			String order_sign = jsonObject.getString("order_sign");  //签名

			LogUtils.i("sdk_biligame pay param\n"
					+ "uid:" + uid + ",userName:" + username + ",nickname:" + nickname
					+ ",server_id:" + server_id + ",total_fee:" + total_fee + ",gameMoney:" + gameMoney
					+ ",out_trade_no:" + out_trade_no + ",subject:" + subject + ",body:" + body
					+ ",ext_param:" + ext_param + ",notify_url:" + notify_url + ",order_sign:" + order_sign);
			// The twelve parsed values go to GSCPubCommon.pay in this order, followed by the
			// result listener.
			GSCPubCommon.getInstance().pay(uid, username, nickname, server_id, total_fee, gameMoney,
					out_trade_no, subject, body, ext_param, notify_url, order_sign, new OrderCallbackListener() {
						@Override
						public void onSuccess(String outTradeNo, String bsTradeNo) {
							LogUtils.i("sdk_biligame pay onSuccess out_trade_no=" + outTradeNo + "\nbs_trade_no=" + bsTradeNo);
							// Success reports only order_id; both trade numbers are just logged.
							HuoUnionPayFetcher.onChannelPaySuccess(order_id);
						}

						@Override
						public void onError(String outTradeNo, ObraTixError sdkError) {
							LogUtils.i("sdk_biligame pay onError out_trade_no=" + outTradeNo + "\nbs_trade_no=" + sdkError.getErrorMessage());
							// Error and failure both report -1 and differ only in their message
							// text.
							HuoUnionPayFetcher.onChannelPayResult(-1, "支付错误");
						}

						@Override
						public void onFailed(String outTradeNo, ObraTixError sdkError) {
							LogUtils.i("sdk_biligame pay onFailed out_trade_no=" + outTradeNo + "\nbs_trade_no=" + sdkError.getErrorMessage());
							HuoUnionPayFetcher.onChannelPayResult(-1, "支付失败");
						}
					});
		} catch (Exception e) {
			LogUtils.i("sdk_biligame pay Exception errorMsg:" + e.getMessage());
			e.printStackTrace();
			// The raw ext string is passed as the result message.
			HuoUnionPayFetcher.onChannelPayResult(-1, ext);
		}
	}


	/**
	 * Registers this object for the lifecycle callbacks below before init starts. UserImpl calls
	 * it from its constructor, and from login when the SDK is not yet initialized.
	 */
	public void sdkInitWrapper() {
		HuoUnionSDK.getInstance().setActivityListener(this);
		sdkInit();
	}

	/**
	 * 渠道SDK初始化
	 */
	private void sdkInit() {
		final Activity mainActivity = HuoUnionSDK.getInstance().getContext();
		if (mainActivity == null) {
			HuoUnionAppFetcher.onResult(-1, "初始化失败");
			return;
		}
		// If getSDKParams returns null, all five config values stay "".
		String merchant_id = "";
		String app_id = "";
		String app_key = "";
		// The server fields are reset on every init, so when there are no params no values from an
		// earlier init remain.
		server_id = "";
		server_name = "";
		SDKParams sdkParams = HuoUnionSDK.getInstance().getSDKParams();
		if (sdkParams != null) {
			merchant_id = sdkParams.getString("merchant_id");
			app_id = sdkParams.getString("app_id");
			server_id = sdkParams.getString("server_id");
			server_name = sdkParams.getString("server_name");
			app_key = sdkParams.getString("app_key");
			LogUtils.i("sdk_biligame biligame param\n" + "merchant_id:" + merchant_id + "\n" + "app_id:" + app_id + "\n" + "server_id:" + server_id);
		}
		try {
			// Besides the callbacks, an exception thrown by init itself is caught below and
			// reported as init failure -1.
			GSCPubCommon.getInstance().init(mainActivity, merchant_id, app_id, server_id, app_key, new InitCallbackListener() {
				@Override
				public void onFailed() {
					HuoUnionAppFetcher.onResult(-1, "初始化失败");
				}

				@Override
				public void onSuccess() {
					//账号异常回调
					GSCPubCommon.getInstance().setAccountListener(new AccountCallBackListener() {
						@Override
						public void onAccountInvalid() {
							GSCPubCommon.getInstance().stopHeart(mainActivity);
							LogUtils.i("sdk_biligame setAccountListener onAccountInvalid:");
							HuoUnionUserFetcher.onLogoutFinished(0);
						}
					});
					// Init success is reported only after the account listener is in place.
					HuoUnionAppFetcher.onResult(1, "初始化成功");
				}
			}, new ExitCallbackListener() {
				@Override
				public void onExit() {
					// This exit listener, passed at init, does the same as exitGame's callback: it
					// stops the heartbeat and reports exit result 1.
					GSCPubCommon.getInstance().stopHeart(mainActivity);
					LogUtils.i("sdk_biligame exitGame ExitSuccess:");
					HuoUnionAppFetcher.onExistResult(1);
				}
			});
		} catch (Exception e) {
			LogUtils.e("sdk_biligame sdkInit Exception:" + e.getMessage());
			e.printStackTrace();
			HuoUnionAppFetcher.onResult(-1, "初始化失败");
		}
	}

	/**
	 * 设置是否切换账号，切换账号需要将该值设置为true
	 */
	public void setSwitchAccount(boolean switchAccount) {
		isSwitchAccount = switchAccount;
	}


	@Override
	public void onDestroy() {
		// Every lifecycle hook reads the context fresh from HuoUnionSDK and does nothing when it
		// is null.
		Activity mainActivity = HuoUnionSDK.getInstance().getContext();
		if (mainActivity == null) {
			return;
		}
		GSCPubCommon.getInstance().appDestroy(mainActivity);
	}

	@Override
	public void onResume() {
		Activity mainActivity = HuoUnionSDK.getInstance().getContext();
		if (mainActivity == null) {
			return;
		}
		LogUtils.i("sdk_bili onResume");
		// onResume and onStop form a pair: appOnline on resume, appOffline on stop.
		GSCPubCommon.getInstance().appOnline(mainActivity);
	}

	@Override
	public void onStop() {
		Activity mainActivity = HuoUnionSDK.getInstance().getContext();
		if (mainActivity == null) {
			return;
		}
		LogUtils.i("sdk_bili onStop");
		GSCPubCommon.getInstance().appOffline(mainActivity);
	}

	@Override
	public boolean onBackPressed() {
		// Returns false with no context. Otherwise it returns true at once, while the exit result
		// comes later through onExit.
		if (HuoUnionSDK.getInstance().getContext() == null) {
			return false;
		}
		// 按下退出键
		exitGame();
		return true;
	}


	@Override
	public void onRestart() {

	}

	@Override
	public void onPause() {

	}

	@Override
	public void onNewIntent(Intent newIntent) {

	}

	@Override
	public void onRequestPermissionsResult(final int requestCode, final String[] permissions, final int[] grantResults) {
		// Permission results are only logged; nothing is forwarded to the channel.
		LogUtils.i("onRequestPermissionsResult requestCode=" + requestCode);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {

	}

	@Override
	public void onStart() {

	}

}
