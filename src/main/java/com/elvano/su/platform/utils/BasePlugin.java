package com.elvano.su.platform.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

import com.mellerel.framework.CallBackListenerManager;
import com.mellerel.framework.data.GameData;
import com.mellerel.framework.platform.MelleRelPlatformTemplate;
import com.mellerel.framework.util.MelleRelLog;

/**
 * 插件模板类
 */
public abstract class BasePlugin extends MelleRelPlatformTemplate {
	protected String TAG = getClass().getName();
	public void attachBaseContext(Context base) {
		MelleRelLog.d(TAG, "attachBaseContext");
	}

	public void applicationOnCreate(Context context) {
		MelleRelLog.d(TAG, "applicationOnCreate");
	}

	public void onPauseGame(GameData game) {
		MelleRelLog.d(TAG, "onPauseGame");
	}

	public void onResumeGame(GameData game) {
		MelleRelLog.d(TAG, "onResumeGame");
	}

	public void onStopGame(GameData game) {
		MelleRelLog.d(TAG, "onStopGame");
	}

	public void onStartGame(GameData game) {
		MelleRelLog.d(TAG, "onStartGame");
	}

	public void onRestartGame() {
		MelleRelLog.d(TAG, "onRestartGame");
	}

	public void onNewIntent(Intent intent) {
		MelleRelLog.d(TAG, "onNewIntent");
	}

	public void onActivityResult(int requestCode, int resultCode, Intent data,
			GameData game) {
		MelleRelLog.d(TAG, "onActivityResult");
	}

	public void onSaveInstanceState(Bundle outState) {
		MelleRelLog.d(TAG, "onSaveInstanceState");
	}

	public void onConfigurationChanged(Configuration newConfig) {
		MelleRelLog.d(TAG, "onConfigurationChanged");
	}

	public void onDestroy() {
		MelleRelLog.d(TAG, "onDestroy");
	}

	public boolean hasForum() {
		MelleRelLog.d(TAG, "hasForum:false");
		return false;
	}

	public void openForum(GameData game) {
		MelleRelLog.d(TAG, "openForum");
	}

	public boolean hasPlatformCenter() {
		MelleRelLog.d(TAG, "hasPlatformCenter:false");
		return false;
	}

	public void enterPlatformCenter(GameData game) {
		MelleRelLog.d(TAG, "enterPlatformCenter");
	}

	public boolean hasCustomerService() {
		MelleRelLog.d(TAG, "hasCustomerService:false");
		return false;
	}

	public void enterCustomerService(GameData game) {
		MelleRelLog.d(TAG, "enterCustomerService");
	}

	public boolean hasFloatWindow() {
		MelleRelLog.d(TAG, "hasFloatWindow:false");
		return false;
	}

	public void openFloatWindow(int align, int offsetY, GameData game) {
		MelleRelLog.d(TAG, "openFloatWindow");
	}

	public void closeFloatWindow() {
		MelleRelLog.d(TAG, "closeFloatWindow");
	}

	public void onEnterGame(GameData game) {
		MelleRelLog.d(TAG, "onEnterGame");
	}

	public void onCreatRole(GameData game) {
		MelleRelLog.d(TAG, "onCreatRole");
	}

	public void onLevelUp(GameData game) {
		MelleRelLog.d(TAG, "onLevelUp");
	}

	public boolean hasFastLogin() {
		MelleRelLog.d(TAG, "hasFastLogin");
		return false;
	}

	public void login(GameData game) {
		MelleRelLog.d(TAG, "login");
	}

	public void fastLogin(GameData game) {
		MelleRelLog.d(TAG, "fastLogin");
	}

	public void fastLoginMode2(GameData game) {
		MelleRelLog.d(TAG, "fastLoginMode2");
	}

	public void setActivity(Activity activity) {
		MelleRelLog.d(TAG, "setActivity");
	}

	public void onExitGame(GameData gameData) {
		MelleRelLog.d(TAG, "onExitGame");
	}

	public Boolean isGuest() {
		MelleRelLog.d(TAG, "isGuest:false");
		return false;
	}

	public void upGradeGuest() {
		MelleRelLog.d(TAG, "upGradeGuest");
	}

	public void onGameInitEnd() {
		MelleRelLog.d(TAG, "onGameInitEnd");
	}

	public void onGameCheckVersionBegin() {
		MelleRelLog.d(TAG, "onGameCheckVersionBegin");
	}

	public void onGameCheckVersionEnd(boolean haveNew) {
		MelleRelLog.d(TAG, "onGameCheckVersionEnd");
	}

	public void onEnterLoginView() {
		MelleRelLog.d(TAG, "onEnterLoginView");
	}

	public void onOpenMainPage(GameData gameData) {
		MelleRelLog.d(TAG, "onOpenMainPage");
	}

	public void callOtherFunction(String method, String params) {
		MelleRelLog.d(TAG, "callOtherFunction");
		CallBackListenerManager.getInstance().callOtherFunctionResult(method, params, 1);
	}
}
