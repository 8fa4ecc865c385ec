package com.elvano.adsdk.util;

import java.util.Map;

import org.json.JSONObject;

/**
 * 广告配置解析: 每个广告sdk的配置中
 * "event" 为埋点映射 {事件id: {"event_name": 广告平台事件名, "event_value": 取事件值的参数名}},
 * "config" 为远程配置事件 {配置key: {"event_name": 广告平台事件名}}
 */
public class JsonUtil {

    private static final String EVENT = "event";
    private static final String CONFIG = "config";
    private static final String EVENT_ID = "event_id";
    private static final String EVENT_VALUE = "event_value";

    public static JSONObject getEventData(String eventId, JSONObject adData) {
        if (adData == null || eventId == null) {
            return null;
        }
        JSONObject events = adData.optJSONObject(EVENT);
        return events == null ? null : events.optJSONObject(eventId);
    }

    public static JSONObject getConfigData(String key, JSONObject adData) {
        if (adData == null || key == null) {
            return null;
        }
        JSONObject configs = adData.optJSONObject(CONFIG);
        return configs == null ? null : configs.optJSONObject(key);
    }

    /**
     * 事件值: 配置的 event_value 所指的游戏参数, 未配置时为空
     */
    public static String getEventValue(JSONObject eventData, Map<String, String> params) {
        String key = eventData.optString(EVENT_VALUE);
        if (key.isEmpty() || params == null) {
            return null;
        }
        return params.get(key);
    }

    /**
     * 游戏透传的多个字段(event_id 以外的参数), json格式
     */
    public static String getAdEventValue(Map<String, String> params) {
        if (params == null) {
            return null;
        }
        JSONObject json = new JSONObject();
        for (Map.Entry<String, String> entry : params.entrySet()) {
            if (!EVENT_ID.equals(entry.getKey())) {
                try {
                    json.put(entry.getKey(), entry.getValue());
                } catch (Exception e) {
                    AdLog.w("JsonUtil", "getAdEventValue: " + e.getMessage());
                }
            }
        }
        return json.length() == 0 ? null : json.toString();
    }
}
