/*
 * Process-wide singleton that loads bcore_config.json and bcore_module_config.json. The results go
 * into a flat string map, mBaseInfo, and a map from module name to module JSON. initConfigFile
 * must run first: until then getConfigInfo returns only defaults, and attachBaseContext needs
 * mBaseInfo set. opId comes from yz_sdk.sdk_list[0].extr.opid in the module file, and gameId is
 * read lazily from yz_game_id.
 */
package com.elvano.bcore.module.config;

import android.content.Context;
import android.text.TextUtils;

import com.elvano.android.framework.JsonUtils;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.elvano.bcore.base.BCoreLog;
import com.elvano.bcore.utils.AppUtils;
import com.elvano.bcore.utils.StringUtil;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class ConfigHandler {

    /**
     * Null until initConfigFile reaches the module file. It becomes "0" if that path cannot be
     * read.
     */
    private String opId;

    private String gameId;

    /**
     * Null until the base file parses. Once non-null, it also marks the config as loaded, so
     * initConfigFile will not read the files again.
     */
    private Map<String, String> mBaseInfo;

    private ConfigHandler() {

    }

    /**
     * Holder-class idiom: the JVM creates the instance lazily and only once, on first getInstance.
     */
    private static class InstanceImpl {
        private static final ConfigHandler mInstance = new ConfigHandler();
    }

    public static final ConfigHandler getInstance() {
        return InstanceImpl.mInstance;
    }

    /**
     * After mBaseInfo becomes non-null, even if a later step fails, every call skips loading and
     * returns an empty map. Only the first loading call yields modules.
     */
    public Map<String, JSONObject> initConfigFile(Context context) {
        BCoreLog.d("read file start");
        Map<String, JSONObject> modulesMap = new HashMap<String, JSONObject>();
        if (mBaseInfo == null) {
            String baseInfoFile = AppUtils.readFileToString(context, "bcore_config.json");
            if (TextUtils.isEmpty(baseInfoFile)) {
                BCoreLog.e("init config file failed, file is empty, please check file bcore_config.json");
                return modulesMap;
            }
            mBaseInfo = StringUtil.jsonToMap(JsonUtils.parseObject(baseInfoFile));
            BCoreLog.v("baseInfo: " + mBaseInfo);
            if (mBaseInfo == null || mBaseInfo.isEmpty()) {
                BCoreLog.e("init config file failed, convert wrong, please check file bcore_config.json");
                BCoreLog.e("file content: " + baseInfoFile);
                return modulesMap;
            }
            BCoreLog.d("read config file end");

            String modulesFile = AppUtils.readFileToString(context, "bcore_module_config.json");
            if (TextUtils.isEmpty(modulesFile)) {
                BCoreLog.e("init module config file failed, file is empty, please check file bcore_module_config.json");
                return modulesMap;
            }
            // Read only once. A missing level anywhere in the path, or a parse error, sets "0".
            if (TextUtils.isEmpty(opId)) {
                try {
                    org.json.JSONObject modulesObject = new org.json.JSONObject(modulesFile);
                    org.json.JSONObject yzInfoObject = modulesObject.getJSONObject("yz_sdk");
                    org.json.JSONArray sdkListArray = yzInfoObject.getJSONArray("sdk_list");
                    org.json.JSONObject sdkObject = sdkListArray.getJSONObject(0);
                    org.json.JSONObject extrObject = sdkObject.getJSONObject("extr");
                    opId = extrObject.getString("opid");
                } catch (Exception e) {
                    e.printStackTrace();
                    opId = "0";
                }
            }
            // Each top-level entry is sorted. An object with module_name goes into modulesMap
            // under that name, and a later duplicate name replaces the earlier one. Any other
            // object or scalar is stored as text in mBaseInfo, overriding a base-file key with the
            // same name. For example, {"log":{"module_name":"log"},"yz_game_id":123} yields
            // modulesMap["log"] and mBaseInfo["yz_game_id"]="123". Null values are skipped.
            JSONObject modulesInfo = JsonUtils.parseObject(modulesFile);
            BCoreLog.v("modulesInfo: " + modulesInfo);
            if (modulesInfo != null && !modulesInfo.isEmpty()) {
                Iterator<Map.Entry<String, Object>> it = modulesInfo.entrySet().iterator();
                while (it.hasNext()) {
                    Map.Entry<String, Object> entry = it.next();
                    String key = entry.getKey();
                    Object value = entry.getValue();
                    BCoreLog.v("key: " + key + ", value: " + value);
                    if (value == null) {
                        BCoreLog.w("key: " + key + ", value is empty");
                        continue;
                    } else if (value instanceof JSONObject) {
                        JSONObject moduleObject = JsonUtils.parseObject(value.toString());
                        if (moduleObject.containsKey("module_name")) {
                            String moduleName = moduleObject.getString("module_name");
                            BCoreLog.d("module: " + moduleName + " read success");
                            modulesMap.put(moduleName, moduleObject);
                        } else {
                            BCoreLog.d("key: " + key + " read success");
                            mBaseInfo.put(key, value.toString());
                        }
                    } else {
                        BCoreLog.d("key: " + key + " read success");
                        mBaseInfo.put(key, value.toString());
                    }
                }
                // With no modules, the method returns before ConfigVersion is initialized.
                if (modulesMap.isEmpty()) {
                    BCoreLog.e("init module config file failed, no module, please check file bcore_module_config.json");
                    return modulesMap;
                }
                BCoreLog.d("init module config file end");
                BCoreLog.d("module count " + modulesMap.size());
                // Version display strings are read from the sp_version file only after at least
                // one module loaded.
                ConfigVersion.getInstance().init(AppUtils.readFileToString(context, "sp_version"));
                BCoreLog.d("init config file end");
            } else {
                BCoreLog.e("init module config file failed, convert wrong, please check file bcore_module_config.json");
                BCoreLog.e("file content: " + modulesFile);
            }
        } else {
            BCoreLog.d("init file success");
        }
        return modulesMap;
    }

    /**
     * Flattens each JSON object in sdk_list into mBaseInfo, so later entries overwrite earlier
     * keys. Non-object items are ignored, and empty text does nothing. mBaseInfo must already be
     * non-null.
     */
    public void attachBaseContext(String configTxt) {
        if (!TextUtils.isEmpty(configTxt)) {
            JSONObject configObject = JsonUtils.parseObject(configTxt);
            JSONArray sdkListArray = configObject.getJSONArray("sdk_list");
            if (sdkListArray == null || sdkListArray.isEmpty()) {
                BCoreLog.w("config module content is empty,");
                return;
            }
            for (Object obj : sdkListArray) {
                if (obj != null) {
                    if (obj instanceof JSONObject) {
                        JSONObject loginJSON = JsonUtils.parseObject(obj.toString());
                        Map<String, String> loginMap = StringUtil.jsonToMap(loginJSON);
                        mBaseInfo.putAll(loginMap);
                    }
                }
            }
        }
    }

    /**
     * Expects a "key" entry in the params map. Returns null without one; otherwise returns the
     * config value, or an empty string when absent.
     */
    public String getValue(Map<String, Object> map) {
        BCoreLog.d("getValue");
        if (map == null || map.get("key") == null) {
            BCoreLog.w("getValue failed, please put key");
            return null;
        }
        String key = StringUtil.toString(map.get("key"));
        String value = getConfigInfo(key, "");
        BCoreLog.d(key + "=" + value);
        return value;
    }

    /**
     * A stored empty string is treated like a missing key, so def is returned in both cases.
     */
    public String getConfigInfo(String key, String def) {
        String value = null;
        if (mBaseInfo != null) {
            value = mBaseInfo.get(key);
        }
        if (TextUtils.isEmpty(value)) {
            value = def;
        }
        return value;
    }

    /**
     * Only a non-empty result is cached; an empty one is looked up again on the next call.
     */
    public String getGameId() {
        if (TextUtils.isEmpty(gameId)) {
            gameId = getConfigInfo("yz_game_id", "");
        }
        return gameId;
    }

    public String getOpId() {
        return opId;
    }
}
