/*
 * Forwards the host Application's lifecycle hooks to the channel layer. Only onCreate does work,
 * handing the Application to ChannelSDK.appInit; the attach, terminate and configuration-change
 * hooks are left empty.
 */
package com.zenrotor.huounion.biligame;

import android.app.Application;
import android.content.Context;
import android.content.res.Configuration;

import com.zenrotor.huounion.sdk.plugin.IApplicationPlusListener;

/**
 * 渠道Application代理
 */
public class ChannelProxyApplication implements IApplicationPlusListener {

	@Override
	public void onProxyAttachBaseContext(Application application, Context base) {
		// 在attachBaseContext()方法中代理
	}

	@Override
	public void onProxyCreate(Application application) {
		// 在onCreate()方法中代理
		ChannelSDK.getInstance().appInit(application);
	}

	@Override
	public void onProxyTerminate() {
		// 终止运行时代理。
	}

	@Override
	public void onProxyConfigurationChanged(Configuration newConfig) {
		// 配置改变时代理
	}
}
