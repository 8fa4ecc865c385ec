/*
 * Singleton module that bridges calls to the H5 web SDK: init registers the page-to-native
 * callbacks through H5SDKHandler, callFunction invokes an H5SDKHandler method by name, and resume,
 * pause and activity results are forwarded to H5SDK. Other lifecycle events are left to
 * BCoreModule.
 */
package com.elvano.bcore.module.h5;

import android.app.Activity;
import android.content.Intent;

import com.elvano.bcore.base.BCoreLog;
import com.elvano.bcore.base.BCoreModule;
import com.elvano.bcore.base.OnModuleListener;
import com.elvano.bcore.utils.ClassUtils;
import com.elvano.h5sdklib.WebActivity.H5SDK;

import java.util.Map;

public class H5Module extends BCoreModule {
    public static H5Module getInstance() {
        return InstanceImpl.mInstance;
    }

    private static class InstanceImpl {
        private static final H5Module mInstance = new H5Module();
    }

    @Override
    public void init(Activity activity, Map<String, String> configs, OnModuleListener listener) {
        // Done before registering callbacks; those callbacks and openH5View later read this
        // module's listener and activity.
        super.init(activity, configs, listener);
        BCoreLog.d("H5Module:init");
        // 注册H5调用原生及页面关闭的回调
        H5SDKHandler.getInstance().callNativeAPIForPay();
        // Pay, common and close listeners are each registered once per init.
        H5SDKHandler.getInstance().callNativeAPIForCommon();
        H5SDKHandler.getInstance().H5ViewDidClose();
    }

    @Override
    public Object callFunction(String funName, Map<String, Object> args) {
        BCoreLog.d("H5Module:callFunction" + "|方法名为：" + funName);
        // funName is an H5SDKHandler method name, such as "openH5View" with an args map.
        return ClassUtils.invoke(H5SDKHandler.getInstance(), this.getModuleName(), funName, args);
    }

    @Override
    public void onResume() {
        BCoreLog.d("H5Module:onResume");
        H5SDK.getInstance().onResume();
    }

    @Override
    public void onPause() {
        BCoreLog.d("H5Module:onPause");
        H5SDK.getInstance().onPause();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        BCoreLog.d("H5Module:onActivityResult");
        H5SDK.getInstance().onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public String getModuleName() {
        return H5SDKConstant.MODULE_NAME;
    }

    @Override
    public String getModuleVersion() {
        return "1.0.7";
    }
}
