/*
 * Singleton that turns the sp_version JSON into display strings of the form name(version) for
 * three groups: third, plugin and frame. Each group has a login part and a pay part. init fills
 * the fields. A group missing from the JSON keeps its earlier values, which start as empty
 * strings. Third-group parts are read separately, while the plugin and frame getters join login
 * and pay with a pipe.
 */
package com.elvano.bcore.module.config;

import android.text.TextUtils;

import com.elvano.android.framework.JsonUtils;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.elvano.bcore.base.BCoreLog;

public class ConfigVersion {

    /**
     * Each field holds formatted text, never null, since every parse helper returns a string.
     */
    private String thirdLoginVersion;
    private String thirdPayVersion;

    private String pluginLoginVersion;
    private String pluginPayVersion;

    private String frameLoginVersion;
    private String framePayVersion;

    /**
     * Starting with empty strings lets the getters return text even if init never runs.
     */
    private ConfigVersion() {
        thirdLoginVersion = "";
        thirdPayVersion = "";

        pluginLoginVersion = "";
        pluginPayVersion = "";

        frameLoginVersion = "";
        framePayVersion = "";
    }


    private static class InstanceImpl {
        private static final ConfigVersion mInstance = new ConfigVersion();
    }

    public static ConfigVersion getInstance() {
        return InstanceImpl.mInstance;
    }

    /**
     * If the text does not parse to an object, all six fields keep their current values.
     */
    public void init(String config) {
        JSONObject jsonObject = JsonUtils.parseObject(config);
        if (jsonObject == null) {
            BCoreLog.w("init version config failed, ignored");
            return;
        }
        parseThirdVersion(jsonObject.getJSONObject("third_version"));
        parsePluginVersion(jsonObject.getJSONObject("plugin_version"));
        parseFrameVersion(jsonObject.getJSONObject("frame_version"));
    }

    private void parseThirdVersion(JSONObject thirdJSONObject) {
        if(thirdJSONObject == null) {
            return;
        }
        thirdLoginVersion = parseLoginName(thirdJSONObject.getJSONObject("login_version"));
        thirdPayVersion = parsePayName(thirdJSONObject.getJSONArray("pay_version"));
    }

    private void parsePluginVersion(JSONObject pluginsJSONObject) {
        if(pluginsJSONObject == null) {
            return;
        }
        pluginLoginVersion = parseLoginName(pluginsJSONObject.getJSONObject("login_version"));
        pluginPayVersion = parsePayName(pluginsJSONObject.getJSONArray("pay_version"));
    }

    private void parseFrameVersion(JSONObject frameJSONObject) {
        if(frameJSONObject == null) {
            return;
        }
        frameLoginVersion = parseLoginName(frameJSONObject.getJSONObject("login_version"));
        framePayVersion = parsePayName(frameJSONObject.getJSONArray("pay_version"));
    }

    /**
     * For example, {"channel_name":"a","channel_version":"2.1"} becomes a(2.1). A null object
     * gives an empty string.
     */
    private String parseLoginName(JSONObject json) {
        if(json == null) {
            return "";
        }
        return json.getString("channel_name") + "(" + json.getString("channel_version") + ")";
    }

    /**
     * Joins every object entry with a pipe and skips non-objects. For example, [{a,1},{b,2}]
     * becomes a(1)|b(2). The length check keeps a pipe from leading the first item.
     */
    private String parsePayName(JSONArray array) {
        if(array == null) {
            return "";
        }
        StringBuffer sb = new StringBuffer();
        JSONObject jsonObject;
        for (Object obj : array) {
            if(obj instanceof JSONObject) {
                jsonObject = (JSONObject) obj;
                if(sb.length() <= 0) {
                    sb.append(jsonObject.getString("channel_name") + "(" + jsonObject.getString("channel_version") + ")");
                } else {
                    sb.append("|" + jsonObject.getString("channel_name") + "(" + jsonObject.getString("channel_version") + ")");
                }
            }
        }
        return sb.toString();
    }

    public String getThirdLoginVersion() {
        return thirdLoginVersion;
    }

    public String getThirdPayVersion() {
        return thirdPayVersion;
    }

    /**
     * Both parts empty give an empty string, and one empty part gives the other alone. Otherwise
     * the result is login|pay, for example p(1)|q(2)|r(3) when pay lists two channels.
     */
    public String getPluginVersion() {
        if(TextUtils.isEmpty(pluginLoginVersion) && TextUtils.isEmpty(pluginPayVersion)) {
            return "";
        }
        if(TextUtils.isEmpty(pluginLoginVersion)) {
            return pluginPayVersion;
        }
        if(TextUtils.isEmpty(pluginPayVersion)) {
            return pluginLoginVersion;
        }
        return pluginLoginVersion + "|" + pluginPayVersion;
    }

    /**
     * Same combining rule as getPluginVersion, applied to the frame parts.
     */
    public String getFrameVersion() {
        if(TextUtils.isEmpty(frameLoginVersion) && TextUtils.isEmpty(framePayVersion)) {
            return "";
        }
        if(TextUtils.isEmpty(frameLoginVersion)) {
            return framePayVersion;
        }
        if(TextUtils.isEmpty(framePayVersion)) {
            return frameLoginVersion;
        }
        return frameLoginVersion + "|" + framePayVersion;
    }
}
