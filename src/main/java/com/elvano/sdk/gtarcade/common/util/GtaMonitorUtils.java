/*
 * Reports API call metrics and client error events to AnalysisSDK under the
 * collect_sdk_client_monitor type. initYZMonitorUtils has to run first: it stores the Context used
 * for device info and the SDK monitor JSON, and it enables reporting only when the analysis module
 * version reaches 311. The public reportMonitor overloads turn an HTTP result into a type "1" map
 * or error text into a type "2" map. All of them pass through the private overload, which adds
 * game, role, server and account fields and merges the map over the SDK's monitor JSON.
 */
package com.elvano.sdk.gtarcade.common.util;

import android.content.Context;
import android.text.TextUtils;

import com.elvano.analysis.AnalysisSDK;
import com.elvano.android.framework.JsonUtils;
import com.elvano.android.framework.http.RequestParams;
import com.alibaba.fastjson.JSONObject;
import com.elvano.sdk.gtarcade.SdkManager;
import com.elvano.sdk.gtarcade.config.GameConfig;
import com.elvano.sdk.gtarcade.config.SdkConfig;
import com.elvano.sdk.gtarcade.module.base.GtaLog;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.NameValuePair;

public class GtaMonitorUtils {

    /**
     * Null until init; device info is not fetched while it is null.
     */
    private Context mContext;
    /**
     * Stays false until getAnalysisVersion accepts the version, so every report made before init
     * is dropped.
     */
    private boolean isAllowReport = false;
    private String mDeviceInfo;

    private static class InstanceImpl {
        private final static GtaMonitorUtils mInstance = new GtaMonitorUtils();
    }

    public static GtaMonitorUtils getInstance() {
        return InstanceImpl.mInstance;
    }


    public void initYZMonitorUtils(Context context) {
        mContext = context;
        getAnalysisVersion();
    }


    public void reportMonitor(String url, List<NameValuePair> formParams, List<RequestParams.HeaderItem> headItems, String response, int code, long beginTime, long endTime) {
        Map<String, Object> map = new HashMap<>();
        map.put("api_url", url);
        map.put("api_body", formParams == null ? "" : formParams.toString());
        JSONObject headerJson = new JSONObject();
        if (headItems != null && headItems.size() > 0) {
            for (RequestParams.HeaderItem headerItem : headItems) {
                // Repeated header names keep only the last value.
                headerJson.put(headerItem.header.getName(), headerItem.header.getValue());
            }
        }
        map.put("api_header", headerJson.toString());
        map.put("api_response", response != null ? response.toString() : "");
        map.put("status_code", code);
        // Duration in milliseconds; abs keeps it positive even if the times are reversed, so begin
        // 1000 and end 1350 give 350.
        map.put("total_time", Math.abs(endTime - beginTime));
        map.put("type", "1");
        reportMonitor("Monitor", map);
    }

    public void reportMonitor(String eventId, String desc, int eventCode, String eventError) {
        // The three fields become one JSON string, which is stored under error_desc.
        JSONObject errorJson = new JSONObject();
        try {
            errorJson.put("yz_desc", desc);
            errorJson.put("yz_code", eventCode);
            errorJson.put("yz_error", eventError);
        } catch (Exception e) {
            e.printStackTrace();
        }
        reportMonitor(eventId, errorJson.toString());
    }

    public void reportMonitor(String eventId, String errorDesc) {
        Map<String, Object> map = new HashMap<>();
        map.put("error_desc", errorDesc);
        map.put("type", "2");
        reportMonitor(eventId, map);
    }


    private void reportMonitor(String eventId, Map<String, Object> map) {
        if (!isAllowReport) {
            GtaLog.d("reportMonitor 版本过低，停止上报==");
            return;
        }
        GameConfig gameConfig = SdkManager.getInstance().getConfig();
        // Each game field is sent as an empty string when no config is loaded.
        String opId = "", gameId = "", roleId = "", roleName = "", serverId = "", serverName = "";
        if (gameConfig != null) {
            opId = gameConfig.getOpId();
            gameId = gameConfig.getGameId();
            roleId = gameConfig.getRoleId();
            roleName = gameConfig.getRoleName();
            serverId = gameConfig.getServerId();
            serverName = gameConfig.getServerName();
        }
        map.put("sdk_version", AnalysisSDK.getInstance().getVersion());
        // Device info is fetched once a Context exists and is then reused.
        if (TextUtils.isEmpty(mDeviceInfo) && mContext != null) {
            mDeviceInfo = Tools.getDeviceInfo(mContext);
        }
        map.put("device_info", mDeviceInfo);
        map.put("opid", opId);
        map.put("game_id", gameId);
        map.put("account", (SdkConfig.getInstance().getAccount() != null ? SdkConfig.getInstance().getAccount().getUuid() : ""));
        map.put("role_id", roleId);
        map.put("role_name", roleName);
        map.put("server_id", serverId);
        map.put("server_name", serverName);
        map.put("module_name", "Gta");
        map.put("extra_event_id", eventId);
        String extra = getParams(map);
        GtaLog.d("Monitor extra==" + extra);
        AnalysisSDK.getInstance().reportEvent(eventId, "collect_sdk_client_monitor", extra);
    }


    private String getParams(Map<String, Object> map) {
        JSONObject extra;
        // Starts from the SDK's monitor JSON, or from an empty object if there is none; putAll
        // lets map entries replace keys with the same name.
        String monitorJson = AnalysisSDK.getInstance().getMonitorJson(mContext);
        if (TextUtils.isEmpty(monitorJson)) {
            extra = new JSONObject();
        } else {
            extra = JsonUtils.parseObject(monitorJson);
        }
        GtaLog.d("report extra: " + extra.toString());
        if (map != null) {
            extra.putAll(map);
        }
        return extra.toJSONString();
    }

    public void getAnalysisVersion() {
        String analysisVersionGet = AnalysisSDK.getInstance().getVersion();
        String[] split = analysisVersionGet.split("\\.");
        StringBuilder versionName = new StringBuilder();
        for (String aSplit : split) {
            versionName.append(aSplit);
        }
        GtaLog.d("目前统计模块版本 versionName = " + versionName);

        try {
            // Dots are dropped and the digits read as one number: "3.1.1" gives 311 and allows
            // reporting, while "3.1.0" gives 310 and blocks it; a non-numeric part also blocks it.
            if (!TextUtils.isEmpty(versionName) && (Integer.parseInt(versionName.toString()) >= 311)) {
                isAllowReport = true;
            } else {
                isAllowReport = false;
            }
        } catch (Exception e) {
            isAllowReport = false;
            e.printStackTrace();
        }
    }


}
