package com.mellerel.bcore.platform.internal.data;

import android.text.TextUtils;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * @description 包含数据存取的基类
 */


public class IData {
    /**
     * 存放的数据
     */
    protected Map<String, String> map = null;

    protected Map<String, Map<String, String>> mapArray = null;

    /**
     * Set data
     *
     * @param key   key
     * @param value value
     */
    public final void setData(String key, String value) {
        // A null value is ignored, so an existing key cannot be cleared through this method.
        createMap();
        if (value != null) {
            map.put(key, value);
        }
    }

    /**
     * Get data of String types
     *
     * @param key
     * @return
     */
    public final String getData(String key, String defaultValue) {
        createMap();
        String result = defaultValue;
        try {
            result = map.get(key);
        } catch (Exception e) {
        }
        // An empty stored string is treated like a missing key and yields defaultValue.
        return TextUtils.isEmpty(result) ? defaultValue : result;
    }

    /**
     * 创建Map
     */
    protected final void createMap() {
        if (map == null) {
            map = new HashMap<String, String>();
        }
    }

    /**
     * 获取数据Map
     *
     * @return 数据Map
     */
    public final Map<String, String> getMap() {
        // Returns the live map, so changes made by the caller change this object.
        if (null == map) {
            map = new HashMap<String, String>();
        }
        return map;
    }

    /**
     * 设置数据map
     *
     * @param map
     */
    public final void setMap(Map<String, String> map) {
        // The parameter shadows the field, so this only replaces a null argument. Entries are
        // merged into the existing field one by one. Keys absent from the argument stay, and null
        // values are skipped.
        if (null == map) {
            map = new HashMap<String, String>();
        }
        Iterator<String> iterator = map.keySet().iterator();
        while (iterator.hasNext()) {
            String key = iterator.next();
            String value = map.get(key);
            setData(key, value);
        }
    }



    /**
     * Create Map
     *
     * @param group
     */
    protected final void createMapArray(String group) {
        if (mapArray == null) {
            mapArray = new HashMap<String, Map<String, String>>();
        }
        // A null group only ensures the outer map exists, so a null group is never stored.
        if (group == null) {
            return;
        }
        if (!mapArray.containsKey(group)) {
            Map<String, String> item = new HashMap<String, String>();
            mapArray.put(group, item);
        }
    }

    /**
     * Set the data
     *
     * @param group Group
     * @param key   key
     * @param value value
     */
    public final void setData(String group, String key, String value) {
        // The group is created even when value is null and nothing is put.
        createMapArray(group);
        if (value != null) {
            Map<String, String> item = mapArray.get(group);
            if (item != null) {
                item.put(key, value);
                mapArray.put(group, item);
            }
        }
    }

    /**
     * 特定参数
     *
     * @param group        分组
     * @param key          键
     * @param defaultValue 默认值
     * @return data参数值
     */
    public final String getData(String group, String key, String defaultValue) {
        createMapArray(group);
        String result = defaultValue;
        try {
            if (mapArray.get(group) != null) {
                result = mapArray.get(group).get(key);
            }
        } catch (Exception e) {
        }
        return TextUtils.isEmpty(result) ? defaultValue : result;
    }

    /**
     * 获取特定分组的信息Map
     *
     * @param group 分组
     * @return 指定分组对应的Map　
     */
    public final Map<String, String> getMap(String group) {
        // Creates an empty group as a side effect; a null group returns null.
        createMapArray(group);
        Map<String, String> result = null;
        try {
            result = mapArray.get(group);
        } catch (Exception e) {
        }
        return result;
    }

    /**
     * Set the specified group of data items
     *
     * @param map   Map
     * @param group 指定分组
     */
    public final void setMap(Map<String, String> map, String group) {
        createMapArray(group);
        // Unlike setMap(Map), this replaces the whole group with the given instance instead of
        // copying it. A null map leaves the empty group created above.
        if (map != null && group != null) mapArray.put(group, map);
    }

    /**
     * Obtain the structure of data groups
     *
     * @return Map structure
     */
    public final Map<String, Map<String, String>> getMaps() {
        // Never null; returns the live group structure.
        createMapArray(null);
        return mapArray;
    }





}
