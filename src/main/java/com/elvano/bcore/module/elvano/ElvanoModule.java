package com.elvano.bcore.module.elvano;

import android.app.Application;
import android.content.Context;

import com.elvano.bcore.base.BCoreLog;
import com.elvano.bcore.base.BCoreModule;
import com.elvano.bcore.utils.ClassUtils;

import java.util.Map;

/**
 * elvano 模块：yz_sdk 配置（opid、opgameid 等）
 */
public class ElvanoModule extends BCoreModule {

    public final static ElvanoModule getInstance() {
        return InstanceImpl.mInstance;
    }

    private static class InstanceImpl {
        private static final ElvanoModule mInstance = new ElvanoModule();
    }

    private ElvanoModule() {
    }

    @Override
    public void attachBaseContext(Application application, Context base, String data) {
        BCoreLog.d("attachBaseContext");
        ElvanoHandler.getInstance().init(data);
    }

    @Override
    public String getModuleName() {
        return "elvano";
    }

    @Override
    public String getModuleVersion() {
        return "1.0.0";
    }

    @Override
    public Object callFunction(String name, Map<String, Object> map) {
        BCoreLog.d("callFunction");
        return ClassUtils.invoke(ElvanoHandler.getInstance(), getModuleName(), name, map);
    }

    public String getValue(Map<String, Object> map) {
        return ElvanoHandler.getInstance().getValue(map);
    }
}
