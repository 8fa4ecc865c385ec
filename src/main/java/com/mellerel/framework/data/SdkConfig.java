/*
 * Singleton facade whose methods all forward their arguments unchanged to the internal bcore
 * PlatformConfig and return its result. It offers flat key/value access, whole-map access, and
 * overloads taking an extra name that are passed through as given.
 */
package com.mellerel.framework.data;

import com.mellerel.bcore.platform.internal.PlatformConfig;

import java.util.Map;

/**
 * The type Sdk config.
 */
public class SdkConfig {
    private SdkConfig() {
    }

    private static class InstanceImpl {
        /**
         * Created on the first getInstance call through the holder class, as in the other
         * singletons here.
         */
        private final static SdkConfig mInstance = new SdkConfig();
    }

    /**
     * Gets instance.
     *
     * @return the instance
     */
    public static SdkConfig getInstance() {
        return SdkConfig.InstanceImpl.mInstance;
    }

    public String getSdkIdByName(String key) {
        // The PlatformConfig used here is the imported bcore internal class, not the same-named
        // class in this package. That is why the data-package getData, which calls into SdkConfig,
        // does not recurse.
        return PlatformConfig.getInstance().getSdkIdByName(key);
    }

    public Map<String, String> getMapByName(String key) {
        return PlatformConfig.getInstance().getMapByName(key);
    }

    public final void setData(String key, String value) {
        PlatformConfig.getInstance().setData(key, value);
    }

    public final String getData(String key, String defValue) {
        return PlatformConfig.getInstance().getData(key, defValue);
    }

    public final Map<String, String> getMap() {
        return PlatformConfig.getInstance().getMap();
    }

    public final void setMap(Map<String, String> map) {
        PlatformConfig.getInstance().setMap(map);
    }

    public final void setData(String name, String key, String value) {
        // The name argument is forwarded as is; how it scopes the key is decided by the internal
        // class.
        PlatformConfig.getInstance().setData(name, key, value);
    }

    public final String getData(String name, String key, String defValue) {
        return PlatformConfig.getInstance().getData(name, key, defValue);
    }

    public final Map<String, String> getMap(String key) {
        return PlatformConfig.getInstance().getMap(key);
    }

    public final void setMap(Map<String, String> map, String key) {
        PlatformConfig.getInstance().setMap(map, key);
    }

    public final Map<String, Map<String, String>> getMaps() {
        return PlatformConfig.getInstance().getMaps();
    }
}
