/*
 * Looks up per-SDK settings held as a map from SDK id to a map of string properties, which getMaps
 * in the parent IData supplies. Lookups match on the jar_name property and return either the id
 * key or the whole property map. A third lookup matches on the sdk_type property instead. One
 * shared instance is reached through getInstance.
 */
package com.mellerel.bcore.platform.internal;

import android.text.TextUtils;

import com.mellerel.bcore.platform.internal.data.IData;

import java.util.HashMap;
import java.util.Map;

public class PlatformConfig extends IData{
    private PlatformConfig() {
    }

    /**
     * Holder-class idiom: the JVM builds the instance once, thread-safely, when InstanceImpl is
     * first loaded on the first getInstance call.
     */
    public static PlatformConfig getInstance() {
        return InstanceImpl.mInstance;
    }

    /**
     * Linear scan over every entry, where the first entry whose jar_name equals name wins. With
     * duplicate jar_name values, the result follows the iteration order of getMaps. A null or
     * empty name, or no match, gives null.
     */
    public String getSdkIdByName(String name) {
        if (TextUtils.isEmpty(name)) return null;
        Map<String/* id */, Map<String, String>> maps = getMaps();
        for (Map.Entry<String, Map<String, String>> entry : maps.entrySet()) {
            if (name.equals(entry.getValue().get("jar_name"))) {
                return entry.getKey();
            }
        }
        return null;
    }

    /**
     * Unlike getSdkIdByName, a miss or empty name gives a new empty HashMap and never null. A hit
     * returns the inner map taken from getMaps, not the fresh one.
     */
    public Map<String, String> getMapByName(String name) {
        Map<String, String> map = new HashMap<String, String>();
        if (TextUtils.isEmpty(name)) return map;
        Map<String/* id */, Map<String, String>> maps = getMaps();
        for (Map.Entry<String, Map<String, String>> entry : maps.entrySet()) {
            if (name.equals(entry.getValue().get("jar_name"))) {
                return entry.getValue();
            }
        }
        return map;
    }

    /**
     * type is compared with equals against the sdk_type string, whose values are the SDK_TYPE_*
     * codes in PlatformConst. For example, passing "2" returns the first entry whose sdk_type is
     * SDK_TYPE_ONLY_PAY.
     */
    public Map<String, String> getMapBySdkType(String type) {
        Map<String, String> map = new HashMap<String, String>();
        if (TextUtils.isEmpty(type)) return map;
        Map<String/* id */, Map<String, String>> maps = getMaps();
        for (Map.Entry<String, Map<String, String>> entry : maps.entrySet()) {
            if (type.equals(entry.getValue().get("sdk_type"))) {
                return entry.getValue();
            }
        }
        return map;
    }

    private static class InstanceImpl {
        private static final PlatformConfig mInstance = new PlatformConfig();
    }
}
