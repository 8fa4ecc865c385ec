/*
 * Abstract base for platform plugins that gives every lifecycle, account and feature hook a
 * default that only writes a debug log entry. Subclasses override just the hooks their platform
 * supports. The capability checks (hasForum, hasPlatformCenter, hasCustomerService,
 * hasFloatWindow, hasFastLogin, isGuest) all return false. So a subclass that implements a
 * matching action such as openForum should also override the check that goes with it.
 * callOtherFunction is the one default that does more than log: it sends a result back through
 * PlatformCallbackHandler.
 */
package com.elvano.su.platform.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

import com.mellerel.bcore.platform.PlatformCallbackHandler;
import com.mellerel.framework.data.GameData;
import com.mellerel.framework.platform.MelleRelPlatformTemplate;
import com.elvano.bcore.base.BCoreLog;

/**
 * 插件模板类
 */
public abstract class BasePlugin extends MelleRelPlatformTemplate {
	/**
	 * getClass() is resolved at construction to the concrete subclass, so every default hook logs
	 * under the subclass's full class name rather than BasePlugin.
	 */
	protected String TAG = getClass().getName();
	/**
	 * Only logs; the base context is not kept, so a subclass that needs it later must store it in
	 * its own override.
	 */
	public void attachBaseContext(Context base) {
		BCoreLog.d(TAG, "attachBaseContext");
	}

	public void applicationOnCreate(Context context) {
		BCoreLog.d(TAG, "applicationOnCreate");
	}

	public void onPauseGame(GameData game) {
		BCoreLog.d(TAG, "onPauseGame");
	}

	public void onResumeGame(GameData game) {
		BCoreLog.d(TAG, "onResumeGame");
	}

	public void onStopGame(GameData game) {
		BCoreLog.d(TAG, "onStopGame");
	}

	public void onStartGame(GameData game) {
		BCoreLog.d(TAG, "onStartGame");
	}

	public void onRestartGame() {
		BCoreLog.d(TAG, "onRestartGame");
	}

	public void onNewIntent(Intent intent) {
		BCoreLog.d(TAG, "onNewIntent");
	}

	public void onActivityResult(int requestCode, int resultCode, Intent data,
			GameData game) {
		BCoreLog.d(TAG, "onActivityResult");
	}

	public void onSaveInstanceState(Bundle outState) {
		BCoreLog.d(TAG, "onSaveInstanceState");
	}

	public void onConfigurationChanged(Configuration newConfig) {
		BCoreLog.d(TAG, "onConfigurationChanged");
	}

	public void onDestroy() {
		BCoreLog.d(TAG, "onDestroy");
	}

	/**
	 * Defaults to false so the forum entry is reported as unavailable until a subclass overrides
	 * this together with openForum.
	 */
	public boolean hasForum() {
		BCoreLog.d(TAG, "hasForum:false");
		return false;
	}

	public void openForum(GameData game) {
		BCoreLog.d(TAG, "openForum");
	}

	public boolean hasPlatformCenter() {
		BCoreLog.d(TAG, "hasPlatformCenter:false");
		return false;
	}

	public void enterPlatformCenter(GameData game) {
		BCoreLog.d(TAG, "enterPlatformCenter");
	}

	public boolean hasCustomerService() {
		BCoreLog.d(TAG, "hasCustomerService:false");
		return false;
	}

	public void enterCustomerService(GameData game) {
		BCoreLog.d(TAG, "enterCustomerService");
	}

	public boolean hasFloatWindow() {
		BCoreLog.d(TAG, "hasFloatWindow:false");
		return false;
	}

	public void openFloatWindow(int align, int offsetY, GameData game) {
		BCoreLog.d(TAG, "openFloatWindow");
	}

	public void closeFloatWindow() {
		BCoreLog.d(TAG, "closeFloatWindow");
	}

	public void onEnterGame(GameData game) {
		BCoreLog.d(TAG, "onEnterGame");
	}

	public void onCreatRole(GameData game) {
		BCoreLog.d(TAG, "onCreatRole");
	}

	public void onLevelUp(GameData game) {
		BCoreLog.d(TAG, "onLevelUp");
	}

	/**
	 * Like the other capability checks this reports false, so fastLogin and fastLoginMode2 stay
	 * unused defaults unless both the check and the method are overridden.
	 */
	public boolean hasFastLogin() {
		BCoreLog.d(TAG, "hasFastLogin");
		return false;
	}

	public void login(GameData game) {
		BCoreLog.d(TAG, "login");
	}

	public void fastLogin(GameData game) {
		BCoreLog.d(TAG, "fastLogin");
	}

	public void fastLoginMode2(GameData game) {
		BCoreLog.d(TAG, "fastLoginMode2");
	}

	public void setActivity(Activity activity) {
		BCoreLog.d(TAG, "setActivity");
	}

	public void onExitGame(GameData gameData) {
		BCoreLog.d(TAG, "onExitGame");
	}

	/**
	 * Declared as the boxed Boolean, so the literal false is autoboxed; overrides must keep that
	 * return type.
	 */
	public Boolean isGuest() {
		BCoreLog.d(TAG, "isGuest:false");
		return false;
	}

	public void upGradeGuest() {
		BCoreLog.d(TAG, "upGradeGuest");
	}

	public void onGameInitEnd() {
		BCoreLog.d(TAG, "onGameInitEnd");
	}

	public void onGameCheckVersionBegin() {
		BCoreLog.d(TAG, "onGameCheckVersionBegin");
	}

	public void onGameCheckVersionEnd(boolean haveNew) {
		BCoreLog.d(TAG, "onGameCheckVersionEnd");
	}

	public void onEnterLoginView() {
		BCoreLog.d(TAG, "onEnterLoginView");
	}

	public void onOpenMainPage(GameData gameData) {
		BCoreLog.d(TAG, "onOpenMainPage");
	}

	public void callOtherFunction(String method, String params) {
		BCoreLog.d(TAG, "callOtherFunction");
		// Echoes the requested method name and params back unchanged with result code 1, so a call
		// still produces a result callback when no subclass handles it.
		PlatformCallbackHandler.getInstance().callOtherFunctionResult(method, params, 1);
	}
}
