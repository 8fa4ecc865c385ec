/*
 * Base class for feature modules whose hooks mirror Application and Activity lifecycle callbacks.
 * Subclasses supply a name, a version and callFunction, which handles a named call with a map of
 * arguments. Each hook here only logs the module name, so subclasses override the ones they need.
 * init stores the activity and listener, which is what makes isInit report true; resetActivity
 * later swaps the activity and keeps the listener.
 */
package com.elvano.bcore.base;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

import java.util.Map;

/**
 * 功能模块基类
 */
public abstract class BCoreModule {

	protected Activity mActivity;
	protected OnModuleListener mModuleListener;

	public abstract String getModuleName();

	public abstract String getModuleVersion();

	public abstract Object callFunction(final String name, final Map<String, Object> map);

	/**
	 * True once init has been given a non-null listener; calling init with a null listener leaves
	 * it false.
	 */
	public boolean isInit() {
		return mModuleListener != null;
	}

	public Activity getActivity() {
		return mActivity;
	}

	public OnModuleListener getModuleListener() {
		return mModuleListener;
	}

	public void attachBaseContext(Application base, Context context, String data) {
		BCoreLog.v(getModuleName() + "  attachBaseContext ");
	}

	public void appOnCreate(Context base) {
		BCoreLog.v(getModuleName() + "  appOnCreate ");
	}

	public void appOnConfigurationChanged(Configuration newConfig) {
		BCoreLog.v(getModuleName() + "  appOnConfigurationChanged ");
	}

	public void appOnLowMemory() {
		BCoreLog.d(getModuleName() + "  appOnLowMemory ");
	}

	/**
	 * The map argument is not used by this base implementation; subclasses that need it must read
	 * it in their override.
	 */
	public void init(Activity activity, Map<String, String> map, OnModuleListener listener) {
		BCoreLog.v(getModuleName() + "init");
		mActivity = activity;
		mModuleListener = listener;
	}

	/**
	 * Keeps the existing listener, so isInit does not change.
	 */
	public void resetActivity(Activity activity) {
		BCoreLog.v(getModuleName() + "resetActivity");
		mActivity = activity;
	}

	public void onStart() {
		BCoreLog.v(getModuleName() + "  onStart ");
	}

	public void onResume() {
		BCoreLog.v(getModuleName() + "  onResume ");
	}

	public void onPause() {
		BCoreLog.v(getModuleName() + "  onPause ");
	}

	public void onStop() {
		BCoreLog.v(getModuleName() + "  onStop ");
	}

	public void onRestart() {
		BCoreLog.v(getModuleName() + "  onRestart ");
	}

	public void onNewIntent(Intent intent) {
		BCoreLog.v(getModuleName() + "  onNewIntent ");
	}

	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		BCoreLog.v(getModuleName() + "  onActivityResult ");
	}

	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		BCoreLog.v(getModuleName() + "  onRequestPermissionsResult ");
	};

	public void onSaveInstanceState(Bundle outState) {
		BCoreLog.v(getModuleName() + "  onSaveInstanceState ");
	}

	public void onConfigurationChanged(Configuration newConfig) {
		BCoreLog.v(getModuleName() + "  onConfigurationChanged ");
	}

	public void onDestroy() {
		BCoreLog.v(getModuleName() + "  onDestroy ");
	}

	/**
	 * Like the lifecycle hooks, these three callback hooks only log by default, so a module that
	 * ignores them needs no override.
	 */
	public void onModuleCallback(String action, String jsonData) {
		BCoreLog.v(getModuleName() + "onInnModuleCallback");
	}

	public void onCheckInvoke(final String targetAction, final String callerAction, final Map<String, Object> map) {
		BCoreLog.v(getModuleName() + " onCheckInvoke");
	}

	public void onCheckCallback(String targetAction, final String callerAction, final String result) {
		BCoreLog.v(getModuleName() + " onCheckCallback");
	}
}
