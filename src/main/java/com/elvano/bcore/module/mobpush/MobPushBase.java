/*
 * Base type for the push implementation that MobPushModule loads by class name from its config.
 * Every method has a working default: most only log their own name, and appOnCreate does nothing,
 * so a subclass overrides only what it supports. MobPushModule calls attachBaseContext first, then
 * appOnCreate and init. After that it forwards activity lifecycle events and the fixed method
 * names handled in callFunction, always passing the caller's params map unchanged.
 */
package com.elvano.bcore.module.mobpush;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;

import com.elvano.bcore.base.BCoreLog;

import java.util.Map;

public abstract class MobPushBase {
    public void init(Activity activity, Map<String, String> moduleParams) {
        BCoreLog.d("init");
    }

    /**
     * Here mode is not the whole module config; MobPushModule passes only the chosen sdk entry's
     * "extr" string, or an empty string if reading it threw.
     */
    public void attachBaseContext(Application base, Context context, String mode) {
        BCoreLog.d("attachBaseContext");
    }

    public void appOnCreate(Context sContext) {
        // do nothing
    };

    public void registerPush(Map<String, Object> params) {
        BCoreLog.d("registerPush");
    }
    public void unBindUser(Map<String, Object> params) {
        BCoreLog.d("unBindUser");
    }
    public void getBindUserId(Map<String, Object> params) {
        BCoreLog.d("getBindUserId");
    }
    public void getRegistrationId(Map<String, Object> params) {
        BCoreLog.d("getRegistrationId");
    }
    public void addLocalNotification(Map<String, Object> params) {
        BCoreLog.d("addLocalNotification");
    }
    public void removeLocalNotification(Map<String, Object> params) {
        BCoreLog.d("removeLocalNotification");
    }
    public void clearLocalNotifications(Map<String, Object> params) {
        BCoreLog.d("clearLocalNotifications");
    }
    public void bindUser(Map<String, Object> params) {
        BCoreLog.d("bindUser");
    }


    /**
     * These hooks are reached only after MobPushModule.attachBaseContext has loaded an instance;
     * each one runs after the module's own super call.
     */
    public void onNewIntent(Intent intent) {
        BCoreLog.d("PushBase onNewIntent");
    }

    public void onStart() {
        BCoreLog.d("PushBase onStart");
    }

    public void onResume() {
        BCoreLog.d("PushBase onResume");
    }

    public void onPause() {
        BCoreLog.d("PushBase onPause");
    }

    public void onStop() {
        BCoreLog.d("PushBase onStop");
    }

    public void onDestroy() {
        BCoreLog.d("PushBase onDestroy");
    }

    public void onRestart() {
        BCoreLog.d("PushBase onRestart");
    }
}
