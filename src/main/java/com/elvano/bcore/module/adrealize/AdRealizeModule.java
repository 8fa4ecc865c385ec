/*
 * Module facade for ad_realize that the module framework drives, logging each lifecycle callback,
 * including onDestroy, and forwarding it to AdRealizeHandler. A failed implementation load during
 * attachBaseContext marks the module forbidden in BCoreModuleManager. Besides generic action
 * dispatch through ClassUtils.invoke, it exposes showAdRealize directly.
 */
package com.elvano.bcore.module.adrealize;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;

import com.elvano.bcore.base.BCoreLog;
import com.elvano.bcore.base.BCoreModule;
import com.elvano.bcore.base.BCoreModuleManager;
import com.elvano.bcore.base.OnModuleListener;
import com.elvano.bcore.utils.ClassUtils;

import java.util.Map;

public class AdRealizeModule extends BCoreModule {
    private AdRealizeModule() {
        super();
    }

    public static AdRealizeModule getInstance() {
        return InstanceImpl.mInstance;
    }

    @Override
    public void attachBaseContext(Application application, Context base, String adRealizeInfo) {
        BCoreLog.d("attachBaseContext");
        // The third argument is the whole startup JSON string; the handler extracts sdk_list and
        // then jar_name from it.
        if (!AdRealizeHandler.getInstance().attachBaseContext(application, base, adRealizeInfo)) {
            BCoreLog.w("AdRealize module init failed");
            // Same string as getModuleName and AdRealizeConstant.MODULE_NAME.
            BCoreModuleManager.getInstance().setModuleForbid("ad_realize");
        }
    }

    /**
     * Direct entry that bypasses ClassUtils.invoke; the handler performs the null check on params.
     */
    public void showAdRealize(Map<String, Object> params) {
        BCoreLog.d("showAdRealize");
        AdRealizeHandler.getInstance().showAdRealize(params);
    }

    @Override
    public void appOnCreate(Context context) {
        BCoreLog.d("appOnCreate");
        AdRealizeHandler.getInstance().appOnCreate(context);
    }

    @Override
    public void init(Activity activity, Map<String, String> params, OnModuleListener listener) {
        // The base-class init runs first, and params go no further than it. The handler takes only
        // the activity and listener and passes on just the activity.
        super.init(activity, params, listener);
        BCoreLog.d("init");
        AdRealizeHandler.getInstance().init(activity, listener);
    }

    @Override
    public Object callFunction(String action, Map<String, Object> params) {
        BCoreLog.d("callFunction");
        // Hands the handler, the module name, the action and its params to ClassUtils.invoke and
        // returns its result. The value of AdRealizeConstant.FUNC_SHOW_AD_REALIZE matches the
        // handler's showAdRealize method name.
        return ClassUtils.invoke(AdRealizeHandler.getInstance(), "ad_realize", action, params);
    }

    @Override
    public void onStart() {
        BCoreLog.d("onStart");
        AdRealizeHandler.getInstance().onStart();
    }

    @Override
    public void onStop() {
        BCoreLog.d("onStop");
        AdRealizeHandler.getInstance().onStop();
    }

    @Override
    public void onResume() {
        BCoreLog.d("onResume");
        AdRealizeHandler.getInstance().onResume();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        BCoreLog.d("onActivityResult");
        AdRealizeHandler.getInstance().onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onPause() {
        BCoreLog.d("onPause");
        AdRealizeHandler.getInstance().onPause();
    }

    @Override
    public void onNewIntent(Intent intent) {
        BCoreLog.d("onNewIntent");
        AdRealizeHandler.getInstance().onNewIntent(intent);
    }

    @Override
    public void onDestroy() {
        // Forwarded to the handler, which passes it on to the template only while the module is
        // open.
        BCoreLog.d("onDestroy");
        AdRealizeHandler.getInstance().onDestroy();
    }

    @Override
    public String getModuleName() {
        return "ad_realize";
    }

    @Override
    public String getModuleVersion() {
        return "1.0.1";
    }

    private static class InstanceImpl {
        private static final AdRealizeModule mInstance = new AdRealizeModule();
    }
}
