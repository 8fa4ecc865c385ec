/*
 * Converts between JSON text and Java objects through one shared Gson instance. toString, toBean
 * and toMaps catch parse errors and return null, while toList and toListMaps let Gson's exceptions
 * reach the caller. stringToMap uses org.json instead and flattens each top-level value to its
 * string form.
 */
package com.prinodor.gnms.fuction.utils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.prinodor.gnms.base.GNMSLog;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class GsonUtils {

    private static final String TAG = "http";

    private GsonUtils(){}

    private static Gson gson = new Gson();

    public static String toString(Object o){
        String str = null;
        try {
            if (gson != null) {
                str = gson.toJson(o);
            }

        }catch (Exception e){

        }
        return str;
    }

    /**
     * The raw input is logged before parsing. A parse error is logged at debug level and gives
     * null, so callers must accept a null bean.
     */
    public static <T> T toBean(String string, Class<T> clazz){
        GNMSLog.i(TAG, "开始解析json "+string);
        T bean = null;
        try {
            if (gson != null) {
                 bean = gson.fromJson(string, clazz);
            }
        }catch (Exception e){
            GNMSLog.d(TAG, "解析json出错:"+e.getMessage());
        }
        return bean;
    }

    /**
     * TypeToken.getParameterized builds List<clazz> at runtime, so the elements come out as clazz
     * rather than as untyped maps.
     */
    public static <T> List<T> toList(String string, Class<T>clazz){
        List<T> beans = null;
        if (gson != null) {
            beans = gson.fromJson(string, TypeToken.getParameterized(List.class, clazz).getType());
        }
        return beans;
    }

    /**
     * T is a type variable of this method, so the TypeToken carries no concrete value type and the
     * values come out as Gson's untyped JSON forms.
     */
    public static <T> List<Map<String, T>> toListMaps(String string){
        List<Map<String, T>> maps = null;
        if (gson != null) {
            maps = gson.fromJson(string, new TypeToken<List<Map<String, T>>>() {}.getType());
        }
        return maps;
    }

    public static <T> Map<String, T> toMaps(String string){
        Map<String, T> map = null;
        try {
            if (gson != null) {
                map = gson.fromJson(string, new TypeToken<Map<String, T>>() {}.getType());
            }
        }catch (Exception e){

        }
        return map;
    }

    /**
     * Nested objects and arrays become their JSON text. For example, {"a":1,"b":{"c":2}} gives
     * a="1" and b="{\"c\":2}". Invalid JSON returns null, not an empty map.
     */
    public static Map<String, String> stringToMap(String str) {
        Map<String, String> map = new HashMap<>();
        try {
            JSONObject obj = new JSONObject(str);
            Iterator it = obj.keys();
            while (it.hasNext()) {
                String key = (String) it.next();
                // 解析到最后一层可以用String存放，继续解析用JsonObject也可以
                String value = String.valueOf(obj.get(key));
                map.put(key, value);
            }

            return map;
        } catch (Exception e){
            e.printStackTrace();
            return null;
        }
    }

}
