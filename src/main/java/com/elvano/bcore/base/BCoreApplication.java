package com.elvano.bcore.base;

import android.app.Application;
import android.content.Context;
import android.content.res.Configuration;

/**
 * 应用入口，将 Application 生命周期交给模块管理
 */
public class BCoreApplication extends Application {

	@Override
	protected void attachBaseContext(Context base) {
		super.attachBaseContext(base);
		BCoreModuleManager.getInstance().attachBaseContext(this, base);
	}

	@Override
	public void onCreate() {
		super.onCreate();
		BCoreModuleManager.getInstance().appOnCreate(this);
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		BCoreModuleManager.getInstance().appOnConfigurationChanged(newConfig);
	}

	@Override
	public void onLowMemory() {
		super.onLowMemory();
		BCoreModuleManager.getInstance().appOnLowMemory();
	}
}
