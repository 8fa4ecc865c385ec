/*
 * Lazily created singleton that looks up a string setting in two stores. getData asks SdkConfig
 * first and falls back to ConfigHandler with a {"key": key} parameter map. If both are empty, it
 * returns defValue.
 */
package com.mellerel.framework.data;

import android.text.TextUtils;

import com.elvano.bcore.base.BCoreLog;
import com.elvano.bcore.module.config.ConfigHandler;

import java.util.HashMap;
import java.util.Map;

public class PlatformConfig {
    private PlatformConfig() {
    }

    /**
     * Holder-class idiom: the instance is created on the first getInstance call, and class
     * initialisation makes that creation thread-safe.
     */
    private static class InstanceImpl {
        private final static PlatformConfig mInstance = new PlatformConfig();
    }

    public static PlatformConfig getInstance() {
        return InstanceImpl.mInstance;
    }

    /**
     * 取得通用数据, 先查 SdkConfig, 没有再查 ConfigHandler
     */
    public String getData(String key, String defValue) {
        String val = SdkConfig.getInstance().getData(key, defValue);
        BCoreLog.d("getData: " + key + ", " + val);
        // A stored value equal to defValue also triggers the ConfigHandler lookup, so a non-empty
        // ConfigHandler value overrides it.
        if (TextUtils.isEmpty(val) || val.equals(defValue)) {
            Map<String, Object> params = new HashMap<>();
            params.put("key", key);
            val = ConfigHandler.getInstance().getValue(params);
            BCoreLog.d("ConfigHandler: " + key + ", " + val);
            if (TextUtils.isEmpty(val)) {
                val = defValue;
            }
        }
        return val;
    }
}
