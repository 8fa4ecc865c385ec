/*
 * Keeps one shared table of string settings merged from a JSON configuration and answers
 * single-key lookups from it. init fills the table from the "extr" object of each object entry in
 * "sdk_list", and getValue reads from it, so init must run before lookups can return anything.
 */
package com.elvano.bcore.module.elvano;

import android.text.TextUtils;

import com.elvano.android.framework.JsonUtils;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.elvano.bcore.utils.StringUtil;

import java.util.HashMap;
import java.util.Map;

public class ElvanoHandler {

    public final static ElvanoHandler getInstance() {
        return InstanceImpl.mInstance;
    }

    private static class InstanceImpl {
        private static final ElvanoHandler mInstance = new ElvanoHandler();
    }

    private Map<String, String> mYzConfig = new HashMap<>();

    private ElvanoHandler() {
    }

    public boolean init(String config) {
        // A null or empty config returns false and leaves the table as it was.
        if (TextUtils.isEmpty(config)) {
            return false;
        }
        JSONObject configJsonObject = JsonUtils.parseObject(config);
        JSONArray sdkList = configJsonObject.getJSONArray("sdk_list");
        if (sdkList != null && !sdkList.isEmpty()) {
            for (Object item : sdkList) {
                if (item instanceof JSONObject) {
                    JSONObject sdk = JsonUtils.parseObject(item.toString());
                    Map<String, String> extrConfig = StringUtil.jsonToMap(sdk.getJSONObject("extr"));
                    // putAll overwrites, so on a duplicate key the later list entry wins; repeated
                    // init calls add to the table and never clear it.
                    mYzConfig.putAll(extrConfig);
                }
            }
        }
        return true;
    }

    public String getValue(Map<String, Object> extData) {
        if (extData != null && extData.get("key") != null) {
            return mYzConfig.get(extData.get("key"));
        }
        return null;
    }
}
