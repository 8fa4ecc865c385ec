/*
 * Sends funnel analytics events through AnalysisSDK from a single shared instance. The public
 * report builds a JSON payload from the current GameConfig, the signed-in account, a depth level
 * and local timestamps. It records each sent event id so the next event carries it as last_event;
 * the reportFirst, reportSecond and reportThird shortcuts only fix depth to "1", "2" or "3".
 * Sending is skipped unless the config's analysis flag is on, which isInvokeAnalysis sets from the
 * analysis module's version. The private Context overload builds a different payload from cached
 * device info plus up to seven positional values.
 */
package com.elvano.sdk.gtarcade.common.util;

import android.content.Context;
import android.text.TextUtils;

import com.elvano.analysis.AnalysisSDK;
import com.elvano.sdk.gtarcade.SdkManager;
import com.elvano.sdk.gtarcade.config.GameConfig;
import com.elvano.sdk.gtarcade.config.SdkConfig;
import com.elvano.sdk.gtarcade.module.base.GtaLog;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Gta 数据上报
 */
public class GtaAnalysisUtils {
    /**
     * Id of the previously sent event; empty until the first send, and updated only when a send
     * actually happens.
     */
    private String lastEvent = "";
    /**
     * Static cache of the device info JSON string, filled by getDeviceInfo.
     */
    private static String mDeviceInfo;

    /**
     * Holder class: the instance is created when getInstance first touches it, and class
     * initialization guarantees there is only one.
     */
    private static class InstanceImpl {
        private final static GtaAnalysisUtils mInstance = new GtaAnalysisUtils();
    }

    public static GtaAnalysisUtils getInstance() {
        return InstanceImpl.mInstance;
    }

    private GtaAnalysisUtils() {
    }

    public void reportFirst(String eventId, String eventDesc, String eventNum, String
            eventErrorMsg) {
        report(eventId, eventDesc, eventNum, "1", eventErrorMsg);
    }

    public void reportSecond(String eventId, String eventDesc, String eventNum, String
            eventErrorMsg) {
        report(eventId, eventDesc, eventNum, "2", eventErrorMsg);
    }

    public void reportThird(String eventId, String eventDesc, String eventNum, String
            eventErrorMsg) {
        report(eventId, eventDesc, eventNum, "3", eventErrorMsg);
    }

    /**
     * The short overloads pass an empty error message.
     */
    public void reportFirst(String eventId, String eventDesc, String eventNum) {
        report(eventId, eventDesc, eventNum, "1", "");
    }

    public void reportSecond(String eventId, String eventDesc, String eventNum) {
        report(eventId, eventDesc, eventNum, "2", "");
    }

    public void reportThird(String eventId, String eventDesc, String eventNum) {
        report(eventId, eventDesc, eventNum, "3", "");
    }

    public void report(String eventId, String eventDesc, String eventNum, String depth, String
            eventErrorMsg) {
        GameConfig gameConfig = SdkManager.getInstance().getConfig();
        // With no config, or with analysis off, nothing is sent and lastEvent keeps its old value.
        if (gameConfig == null || !gameConfig.isOpenAnalysis()) {
            return;
        }
        JSONObject extra = new JSONObject();
        try {
            extra.put("op_id", gameConfig.getOpId());
            extra.put("gameid", gameConfig.getGameId());
            extra.put("last_event", this.lastEvent);
            // Account uuid, or empty when nobody is signed in.
            extra.put("account", (SdkConfig.getInstance().getAccount() != null ? SdkConfig.getInstance().getAccount().getUuid() : ""));
            extra.put("sever_id", gameConfig.getServerId());
            extra.put("role_id", gameConfig.getRoleId());
            extra.put("depth", depth);
            extra.put("sdk_type", "gtasdk");
            // eventNum is nested, giving for example "spare_one":{"eventNum":"5"}.
            JSONObject spareOneObj = new JSONObject();
            spareOneObj.put("eventNum", eventNum);
            extra.put("spare_one", spareOneObj);
            extra.put("eventErrorMsg", eventErrorMsg);
            // Whole seconds as a string: 1234567 ms becomes "1234".
            extra.put("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
            // Formatted in the device's default time zone.
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            String createTime = simpleDateFormat.format(new Date(System.currentTimeMillis()));
            extra.put("createtime_local", createTime);
            GtaLog.d("gtaReportNew : " +
                    "\neventId=" + eventId +
                    "\neventDesc=" + eventDesc +
                    "\neventNum=" + eventNum +
                    "\ndepth=" + depth +
                    "\neventErrorMsg=" + eventErrorMsg
            );
        } catch (Exception e) {
            e.printStackTrace();
            GtaLog.d("gtaReportNew :  eventId" + Arrays.toString(e.getStackTrace()));
        }
        // Updated after the payload is built, so this event reports the previous id, not its own.
        this.lastEvent = eventId;
        AnalysisSDK.getInstance().reportEventFunnel(eventId, "mellerel_funnel", eventDesc, extra.toString());
    }


    /**
     * Positional extra values are mapped to named keys by getExtraParams and sent together with
     * the device info and app ids from getInfo.
     */
    private void report(Context context, String eventId, String eventDesc, String... extra) {
        GameConfig gameConfig = SdkManager.getInstance().getConfig();
        if (gameConfig == null || !gameConfig.isOpenAnalysis()) {
            GtaLog.d("Gta新版数据上报未开启");
            return;
        }
        GtaLog.d("Gta数据上报 eventId " + eventId + " eventDesc " + eventDesc + " extra " + Arrays
                .toString(extra));
        AnalysisSDK.getInstance().reportEventFunnel(eventId,
                "mellerel_funnel",
                eventDesc,
                extraFormat(context, extra));
        GtaLog.d("Gta数据上报 end");
    }

    private String extraFormat(Context context, String... extra) {
        // Device info and app ids form the base object, and the positional values are added on
        // top.
        JSONObject json = getInfo(context);
        String extraStr = getExtraParams(json, extra).toString();
        GtaLog.d("Gta数据上报 extra format :" + extraStr);
        return extraStr;
    }

    private JSONObject getInfo(Context context) {
        JSONObject params = new JSONObject();
        String deviceInfo = getDeviceInfo(context);
        // If the cached string is not valid JSON, the exception is printed and params stays an
        // empty object.
        if (!TextUtils.isEmpty(deviceInfo)) {
            try {
                params = new JSONObject(deviceInfo);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        try {
            GameConfig config = SdkManager.getInstance().getConfig();
            // appid and game_id are added only when a config exists; sdk_version is always added
            // and replaces any same-named key from the device info.
            if (config != null) {
                params.put("appid", config.getAppId());
                params.put("game_id", config.getGameId());
            }
            params.put("sdk_version", SdkManager.getInstance().getVersion());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return params;
    }

    private static String getDeviceInfo(Context context) {
        // Only a non-empty result is cached; an empty one is fetched again on the next call.
        if (TextUtils.isEmpty(mDeviceInfo)) {
            mDeviceInfo = AnalysisSDK.getInstance().getDeviceInfo2(context);
        }
        return mDeviceInfo;
    }

    private JSONObject getExtraParams(JSONObject json, String... value) {
        // A null array returns the base object without any of the required keys.
        if (value == null) {
            return json;
        }
        try {
            // Values map by position: 0 key_module, 1 key_function, 2 value, 3 event_type, 4
            // status, 5 error, 6 account; anything past index 6 is ignored. Missing or empty
            // values become "", except that a missing status defaults to "0". For example,
            // ("login", "click") yields key_module "login", key_function "click", status "0" and
            // "" for the rest.
            if (value.length >= 1) {
                //废弃 兼容数据库字段
                json.put("key_module", value[0]);
                json.put("key_module", TextUtils.isEmpty(value[0]) ? "" : value[0]);  // 必传
            } else {
                json.put("key_module", "");// 必传
            }
            if (value.length >= 2) {
                json.put("key_function", TextUtils.isEmpty(value[1]) ? "" : value[1]);  // 必传
            } else {
                json.put("key_function", "");// 必传
            }
            if (value.length >= 3) {
                json.put("value", TextUtils.isEmpty(value[2]) ? "" : value[2]);        // 必传
            } else {
                json.put("value", "");// 必传
            }
            if (value.length >= 4) {
                json.put("event_type", TextUtils.isEmpty(value[3]) ? "" : value[3]);   // 必传
            } else {
                json.put("event_type", "");// 必传
            }
            if (value.length >= 5) {
                json.put("status", TextUtils.isEmpty(value[4]) ? "" : value[4]);       // 必传
            } else {
                json.put("status", "0");// 必传
            }
            if (value.length >= 6) {
                json.put("error", TextUtils.isEmpty(value[5]) ? "" : value[5]);            // 必传
            } else {
                json.put("error", "");// 必传
            }
            if (value.length >= 7) {
                json.put("account", TextUtils.isEmpty(value[6]) ? "" : value[6]);          // 必传
            } else {
                json.put("account", "");// 必传
            }
            // extend through extend3 are always sent blank.
            json.put("extend", "");
            json.put("extend1", "");
            json.put("extend2", "");
            json.put("extend3", "");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json;
    }

    public void isInvokeAnalysis(GameConfig gameConfig) {
        // Version parts are joined without dots and read as one integer: "3.1.0" becomes 310,
        // which is at least 300, so analysis opens; "2.9.9" gives 299 and turns it off.
        String analysisVersionGet = AnalysisSDK.getInstance().getVersion();
        String[] split = analysisVersionGet.split("\\.");
        StringBuilder versionName = new StringBuilder();
        for (String aSplit : split) {
            versionName.append(aSplit);
        }
        GtaLog.d("目前统计模块版本 versionName = " + versionName);

        try {
            if (!TextUtils.isEmpty(versionName) && (Integer.parseInt(versionName.toString()) >=
                    300)) {
                gameConfig.setOpenAnalysis(true);
            } else {
                gameConfig.setOpenAnalysis(false);
            }
        } catch (Exception e) {
            // A non-numeric part makes parseInt throw, which also turns analysis off.
            gameConfig.setOpenAnalysis(false);
            e.printStackTrace();
        }
    }

    public void reportLogin(Context context, String eventId, String eventDesc, String
            operateTime, String sessionId) {
    }

    public void reportRegister(Context context, String eventId, String eventDesc, String
            operateTime, String sessionId) {
    }

    public void reportPassword(Context context, String eventId, String eventDesc, String
            operateTime, String sessionId) {
    }

    public void reportCustomerService(Context context, String eventId, String eventDesc, String
            operateTime, String sessionId) {
    }

    public void reportLogin(Context context, String eventId, String eventDesc, String
            operateTime, String status, String error, String sessionId) {
    }

    public void reportLogin(Context context, String eventId, String eventDesc, String
            operateTime, String status, String error, String laterEvent, String sessionId) {
    }

    public void reportRegister(Context context, String eventId, String eventDesc, String
            operateTime, String status, String error, String sessionId) {
    }

    public void reportPassword(Context context, String eventId, String eventDesc, String
            operateTime, String status, String error, String sessionId) {
    }

    public void reportCustomerService(Context context, String eventId, String eventDesc, String
            operateTime, String status, String error, String sessionId) {
    }
}
