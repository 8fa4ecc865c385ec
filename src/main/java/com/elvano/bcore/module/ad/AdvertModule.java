/*
 * Module facade that the module framework drives for the advert module, logging each lifecycle
 * callback and forwarding it to AdvertHandler. If the handler cannot create its implementation
 * during attachBaseContext, the module marks itself forbidden in BCoreModuleManager under the name
 * advert. Action calls from outside reach the handler through ClassUtils.invoke rather than
 * through fixed methods.
 */
package com.elvano.bcore.module.ad;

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

public class AdvertModule extends BCoreModule {
    private AdvertModule() {
        super();
    }

    public static AdvertModule getInstance() {
        return InstanceImpl.mInstance;
    }

    @Override
    public void attachBaseContext(Application application, Context base, String adInfo) {
        BCoreLog.d("attachBaseContext");
        // False means no AdvertTemplate could be instantiated. The name passed to setModuleForbid
        // is the same string getModuleName returns.
        if (!AdvertHandler.getInstance().attachBaseContext(application, base, adInfo)) {
            BCoreLog.w("advert module init failed");
            BCoreModuleManager.getInstance().setModuleForbid("advert");
        }
    }

    @Override
    public void appOnCreate(Context context) {
        BCoreLog.d("appOnCreate");
        AdvertHandler.getInstance().appOnCreate(context);
    }

    @Override
    public void init(Activity activity, Map<String, String> params, OnModuleListener listener) {
        // The base-class init runs before forwarding, so its handling of params and listener
        // happens first. The handler itself never sees params.
        super.init(activity, params, listener);
        BCoreLog.d("init");
        AdvertHandler.getInstance().init(activity, listener);
    }

    @Override
    public Object callFunction(String action, Map<String, Object> params) {
        BCoreLog.d("callFunction");
        // ClassUtils.invoke is given the handler instance, the module name, the action name and
        // its params. Its return value is passed back unchanged.
        return ClassUtils.invoke(AdvertHandler.getInstance(), "advert", action, params);
    }

    @Override
    public void onStart() {
        BCoreLog.d("onStart");
        AdvertHandler.getInstance().onStart();
    }

    @Override
    public void onStop() {
        BCoreLog.d("onStop");
        AdvertHandler.getInstance().onStop();
    }

    @Override
    public void onResume() {
        BCoreLog.d("onResume");
        AdvertHandler.getInstance().onResume();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        BCoreLog.d("onActivityResult");
        AdvertHandler.getInstance().onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onPause() {
        BCoreLog.d("onPause");
        AdvertHandler.getInstance().onPause();
    }

    @Override
    public void onNewIntent(Intent intent) {
        BCoreLog.d("onNewIntent");
        AdvertHandler.getInstance().onNewIntent(intent);
    }

    @Override
    public String getModuleName() {
        return "advert";
    }

    @Override
    public String getModuleVersion() {
        return "1.0.4";
    }

    private static class InstanceImpl {
        private static final AdvertModule mInstance = new AdvertModule();
    }
}
