/*
 * Reports the SDK's own events through a lazily created singleton with its own open flag. The
 * report and funnel methods merge the caller's extra map into the device-info JSON from
 * AnalysisSDK, via getParams, and send the result with AnalysisSDK. Funnel reports also carry
 * timestamps, and through reportMelleRelFunnel they carry the previous event id. The timer methods
 * pass straight through to AnalysisSDK. firstOpen sends a one-time install event guarded by a
 * SharedPreferences flag.
 */
package com.elvano.bcore.module.stat;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.elvano.analysis.AnalysisSDK;
import com.elvano.android.framework.JsonUtils;
import com.alibaba.fastjson.JSONObject;
import com.elvano.bcore.base.BCoreLog;
import com.elvano.bcore.utils.EncryptUtils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Iterator;
import java.util.Map;

public class StatsInternal {

    private static class InstanceImpl {
        private static final StatsInternal mInstance = new StatsInternal();
    }

    private StatsInternal() {

    }

    public static StatsInternal getInstance() {
        return StatsInternal.InstanceImpl.mInstance;
    }

    /**
     * Gates reportFunnel, both report overloads and startTimerReport. The resume, stop and pause
     * timer methods and firstOpen do not check it.
     */
    private boolean open = true;

    public void open(boolean open) {
        BCoreLog.d("open: " + open);
        this.open = open;
    }

    /**
     * Base64-encoded default label, decoded on each call of the four-argument report.
     */
    private String eventLabel = "U3VwZXJTREs=";

    /**
     * Previous event id in the mellerel funnel chain, sent as last_event.
     */
    private String lastEvent = "";

    /**
     * Writes into the caller's map in place; a null map means nothing is sent. The eventLabel
     * argument is stored as depth, and msg is passed to reportFunnel in its eventLabel position.
     */
    public void reportMelleRelFunnel(String eventId, String eventLabel, String msg, Map<String, String> extra) {
        if (extra != null) {
            extra.put("sdk_type", "mellerel");
            extra.put("last_event", lastEvent);
            extra.put("depth", eventLabel);
            lastEvent = eventId;
            reportFunnel(eventId, msg, extra);
        }
    }

    public void reportFunnel(String eventId, String eventLabel, Map<String, String> extra) {
        BCoreLog.d("reportFunnel");
        if (!open) {
            BCoreLog.d("reportFunnel closed");
            return;
        }
        BCoreLog.v(eventId + ", eventLabel = mellerel_funnel" + extra);
        // Entries are added to extra before getParams, so extra must be non-null here.
        extra.put("timestamp", String.valueOf((System.currentTimeMillis() / 1000)));
        extra.put("createtime_local", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(System.currentTimeMillis())));
        String base = getParams(extra);
        AnalysisSDK.getInstance().reportEventFunnel(eventId, "mellerel_funnel", eventLabel, base);
        BCoreLog.d("report end");
    }

    public void report(String eventLabel, String eventId, String data, Map<String, String> extra) {
        BCoreLog.d("report");
        if (!open) {
            BCoreLog.d("report closed");
            return;
        }
        BCoreLog.v(eventLabel + ", " + eventId + ", " + data + ", " + extra);

        String base = getParams(extra);
        // The SDK's first slot receives this method's eventLabel and the label slot the decoded
        // default, while eventId is passed in the following slot.
        AnalysisSDK.getInstance().reportEvent(eventLabel, EncryptUtils.deBase64fromString(this.eventLabel), eventId, data, base);
        BCoreLog.d("report end");
    }

    public void report(String eventLabel, String eventId, String data, String sdkLabel, Map<String, String> extra) {
        BCoreLog.d("report");
        if (!open) {
            BCoreLog.d("report closed");
            return;
        }
        BCoreLog.v(eventLabel + ", " + eventId + ", " + data + ", " + extra);

        String base = getParams(extra);
        AnalysisSDK.getInstance().reportEvent(eventLabel, EncryptUtils.deBase64fromString(sdkLabel), eventId, data, base);
        BCoreLog.d("report end");
    }

    /**
     * Starts from the device-info JSON, or an empty object when the SDK returns an empty string,
     * and overlays extra's entries. A caller key therefore replaces a device-info key of the same
     * name.
     */
    private String getParams(Map<String, String> extra) {

        String obj = AnalysisSDK.getInstance().getDeviceInfo(StatsModule.getInstance().getActivity());

        JSONObject jsonObject;

        if (TextUtils.isEmpty(obj)) {
            jsonObject = new JSONObject();
        } else {
            jsonObject = JsonUtils.parseObject(obj);
        }

        BCoreLog.v("report extra: " + jsonObject.toString());

        if (extra != null) {
            Iterator iterator = extra.entrySet().iterator();
            while (iterator.hasNext()) {
                Map.Entry entry = (Map.Entry) iterator.next();
                Object key = entry.getKey();
                jsonObject.put((String) key, entry.getValue());
            }
        }

        return jsonObject.toJSONString();
    }

    public void startTimerReport(String eventId) {
        if (!open) {
            BCoreLog.d("report closed");
            return;
        }
        AnalysisSDK.getInstance().startTimerReport(eventId);
    }

    public void resumeTimerReport() {
        AnalysisSDK.getInstance().resumeTimerReport();
    }

    public void stopTimerReport() {
        AnalysisSDK.getInstance().stopTimerReport();
    }

    public void pauseTimerReport() {
        AnalysisSDK.getInstance().pauseTimerReport();
    }

    /**
     * isFirst defaults to true, so the event is sent while the flag is unset. The flag is cleared
     * only after the report call returns without throwing, so a failure leaves it set for the next
     * call.
     */
    public void firstOpen(Context context) {
        SharedPreferences config = context.getSharedPreferences("supconfig", Context.MODE_PRIVATE);
        boolean isFirst = config.getBoolean("isFirst", true);

        BCoreLog.d("report is first:" + isFirst);

        if (isFirst) {
            try {
                String obj = AnalysisSDK.getInstance().getDeviceInfo2(context);
                org.json.JSONObject jsonObject = new org.json.JSONObject(obj);
                jsonObject.put("event_type", "3");
                BCoreLog.d("report 数据上报: 第一次安装：" + jsonObject);
                AnalysisSDK.getInstance().reportEvent("mellerel", "9527", jsonObject.toString());

                SharedPreferences.Editor mEditor = config.edit();
                mEditor.putBoolean("isFirst", false);
                mEditor.apply();

            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
    }

}
