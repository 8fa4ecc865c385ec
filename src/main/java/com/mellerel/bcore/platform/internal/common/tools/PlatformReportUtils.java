/*
 * Builds and sends a client monitoring event. reportMonitor stamps the caller's map with SDK,
 * device, config and current game and role identifiers. getParams layers that map over the common
 * monitor JSON supplied by AnalysisSDK. The merged JSON string is then reported under an event id
 * that the map itself may override.
 */
package com.mellerel.bcore.platform.internal.common.tools;

import android.text.TextUtils;

import com.mellerel.bcore.platform.PlatformHandler;
import com.mellerel.bcore.platform.PlatformModule;
import com.mellerel.bcore.platform.internal.PlatformData;
import com.elvano.analysis.AnalysisSDK;
import com.elvano.android.framework.JsonUtils;
import com.alibaba.fastjson.JSONObject;
import com.elvano.bcore.base.BCoreLog;
import com.elvano.bcore.module.config.ConfigHandler;
import com.elvano.bcore.utils.AppUtils;

import java.util.Map;

public class PlatformReportUtils {
    /**
     * The map must be non-null and mutable, because these fields are written into it directly and
     * stay there after the call; any same-named keys the caller had set are overwritten.
     */
    public static void reportMonitor(Map<String, Object> map) {
        BCoreLog.d("Monitor reportMonitor==");
        map.put("sdk_version", PlatformModule.getInstance().getModuleVersion());
        map.put("device_info", AppUtils.getElvanoDeviceInfo());
        map.put("opid", ConfigHandler.getInstance().getOpId());
        map.put("game_id", ConfigHandler.getInstance().getGameId());
        map.put("account", PlatformData.getInstance().getGameData().getAccountId());
        map.put("role_id", PlatformData.getInstance().getGameData().getRoleId());
        map.put("role_name", PlatformData.getInstance().getGameData().getRoleName());
        map.put("server_id", PlatformData.getInstance().getGameData().getServerId());
        map.put("server_name", PlatformData.getInstance().getGameData().getServerName());
        map.put("sdk_id", PlatformHandler.getInstance().getLoginSdkId());
        map.put("module_name", "MelleRel");

        String extra = getParams(map);
        BCoreLog.d("Monitor extra==" + extra);

        String eventId = "Monitor";
        // The override value must be a String because of the cast; it also stays in the map, so it
        // is sent inside the extra payload as well.
        if(map.get("extra_event_id") != null)
            eventId = (String) map.get("extra_event_id");

        AnalysisSDK.getInstance().reportEvent(eventId, "collect_sdk_client_monitor", extra);
    }

    private static String getParams(Map<String, Object> params) {
        JSONObject commonParams;
        String json = AnalysisSDK.getInstance().getMonitorJson(PlatformModule.getInstance().getActivity());

        if (TextUtils.isEmpty(json)) {
            commonParams = new JSONObject();
        } else {
            commonParams = JsonUtils.parseObject(json);
        }
        BCoreLog.v("report extra: " + commonParams.toString());
        // Keys from params win over same-named keys in the common JSON, since putAll runs after
        // parsing; an empty monitor JSON just leaves params alone in the result.
        if (params != null) {
            commonParams.putAll(params);
        }
        return commonParams.toJSONString();
    }
}
