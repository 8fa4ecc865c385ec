/*
 * Singleton BCoreModule named config, version 1.0.0, that forwards all work to the ConfigHandler
 * singleton. initConfigFile passes straight through. attachBaseContext forwards only the data
 * string. callFunction hands the function name and params to ClassUtils.invoke, with the handler
 * as the target.
 */
package com.elvano.bcore.module.config;

import android.app.Application;
import android.content.Context;

import com.alibaba.fastjson.JSONObject;
import com.elvano.bcore.base.BCoreLog;
import com.elvano.bcore.base.BCoreModule;
import com.elvano.bcore.utils.ClassUtils;

import java.util.Map;

public class ConfigModule extends BCoreModule {

    private ConfigModule() {
    }

    private static class InstanceImpl {
        private static final ConfigModule mInstance = new ConfigModule();
    }

    public static ConfigModule getInstance() {
        return InstanceImpl.mInstance;
    }

    public Map<String, JSONObject> initConfigFile(Context context) {
        return ConfigHandler.getInstance().initConfigFile(context);
    }

    /**
     * 模块化加载
     */

    @Override
    public void attachBaseContext(Application application, Context base, String data) {
        BCoreLog.d("attachBaseContext");
        ConfigHandler.getInstance().attachBaseContext(data);
    }

    @Override
    public String getModuleName() {
        return "config";
    }

    @Override
    public String getModuleVersion() {
        return "1.0.0";
    }

    @Override
    public Object callFunction(String name, Map<String, Object> params) {
        BCoreLog.d("callFunction");
        // Calls are dispatched on the shared ConfigHandler instance, so they see the same loaded
        // config as initConfigFile.
        return ClassUtils.invoke(ConfigHandler.getInstance(), getModuleName(), name, params);
    }
}
