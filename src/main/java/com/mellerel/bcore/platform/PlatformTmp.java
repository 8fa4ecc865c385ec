/*
 * Provides a do-nothing set of platform entry points: each method writes its own name to the debug
 * log through BCoreLog.d and has no other effect. Query methods answer with fixed defaults. The
 * has* checks and isGuest return false, and the logout type is the no-implementation code from
 * PlatformConst, so callers take the path where a feature is absent. No fields are kept, so calls
 * can come in any order and any number of times. Arguments, including null ones, are never read.
 */
package com.mellerel.bcore.platform;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

import com.mellerel.bcore.platform.internal.PlatformConst;
import com.elvano.bcore.base.BCoreLog;

import java.util.Map;

public class PlatformTmp {
    public void attachBaseContext(Context base) {
        BCoreLog.d("attachBaseContext");
    }

    public void appOnCreate(Context context) {
        BCoreLog.d("applicationOnCreate");
    }

    public void init(Activity activity) {
        BCoreLog.d("init");
    }

    public void login() {
        BCoreLog.d("login");
    }

    /**
     * Returns 113 (LOGOUT_TYPE_NO_IMPLEMENT) rather than the dialog or no-dialog type, which tells
     * the caller that no logout flow is provided here.
     */
    public int getLogoutType() {
        BCoreLog.d("getLogoutType");
        return PlatformConst.LOGOUT_TYPE_NO_IMPLEMENT;
    }

    public void logout() {
        BCoreLog.d("logout");
    }

    /**
     * All nine order arguments, including price and ratio, are dropped, and only the word pay is
     * logged, so no order data reaches the log.
     */
    public void pay(float price, String productId, String productName, String productDesc, String orderId, String cpCallbackInfo, String cpCallbackUrl, String extension, int ratio) {
        BCoreLog.d("pay");
    }

    /**
     * Each has* check returns false and pairs with an open* method that only logs, so a caller
     * that checks first will skip the matching open call.
     */
    public boolean hasForum() {
        BCoreLog.d("hasForum");
        return false;
    }

    public void openForum() {
        BCoreLog.d("openForum");
    }

    public boolean hasUserCenter() {
        BCoreLog.d("hasUserCenter");
        return false;
    }

    public void openUserCenter() {
        BCoreLog.d("openUserCenter");
    }

    public boolean hasCustomerService() {
        BCoreLog.d("hasCustomerService");
        return false;
    }

    public void openCustomerService() {
        BCoreLog.d("openCustomerService");
    }

    /**
     * The parameter map is neither read nor logged. The log text differs from the no-argument
     * overload, so the two calls can be told apart in the log.
     */
    public void openCustomerService(Map<String, Object> params) {
        BCoreLog.d("openCustomerService has parameters");
    }

    public boolean hasFloatWindow() {
        BCoreLog.d("hasFloatWindow");
        return false;
    }

    public void openFloatWindow() {
        BCoreLog.d("openFloatWindow");
    }

    public void closeFloatWindow() {
        BCoreLog.d("closeFloatWindow");
    }

    public void exit() {
        BCoreLog.d("exit");
    }

    public void setActivity(final Activity activity) {
        BCoreLog.d("setActivity");
    }

    public void onEnterGame() {
        BCoreLog.d("onEnterGame");
    }

    public void onCreateRole() {
        BCoreLog.d("onCreateRole");
    }

    public void onPause() {
        BCoreLog.d("onPause");
    }

    public void onResume() {
        BCoreLog.d("onResume");
    }

    public void onLevelUp() {
        BCoreLog.d("onLevelUp");
    }

    public void onExitGame() {
        BCoreLog.d("onExitGame");
    }

    public void onStop() {
        BCoreLog.d("onStop");
    }

    public void onStart() {
        BCoreLog.d("onStart");
    }

    public void onRestart() {
        BCoreLog.d("onRestart");
    }

    public void onNewIntent(Intent intent) {
        BCoreLog.d("onNewIntent");
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        BCoreLog.d("onActivityResult");
    }

    public void onSaveInstanceState(Bundle outState) {
        BCoreLog.d("onSaveInstanceState");
    }

    public void onConfigurationChanged(Configuration newConfig) {
        BCoreLog.d("onConfigurationChanged");
    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        BCoreLog.d("onRequestPermissionsResult");
    }

    public void onDestroy() {
        BCoreLog.d("onDestroy");
    }

    /**
     * Returns a boxed Boolean that is always false, so unboxing it at a call site cannot hit null.
     */
    public Boolean isGuest() {
        BCoreLog.d("isGuest");
        return false;
    }

    public void upGradeGuest(){
        BCoreLog.d("upGradeGuest");
    }

    /**
     * Both functionName and params are ignored, and only the fixed word is logged.
     */
    public void otherFunction(String functionName, String params) {
        BCoreLog.d("otherFunction");
    }

    public void openLoginPage() {
        BCoreLog.d("openLoginPage");
    }

    public void openMainPage() {
        BCoreLog.d("openMainPage");
    }

    /**
     * Unlike the other methods, this one logs its arguments by string concatenation, so a null
     * functionName or result shows up as the text null.
     */
    public void onModuleCallback(String functionName, final String result) {
        BCoreLog.d("onModuleCallback \uff1a" + functionName + " result:" + result);
    }


}
