/*
 * Handles the stats module's callable functions: each public method takes a parameter map, unpacks
 * its known keys and forwards the values to the AnalysisSDK singleton for event reporting, network
 * probing or an HTTP DNS lookup. StatsModule.callFunction hands its calls to this single instance
 * through ClassUtils.invoke. The instance holds two pieces of shared state: an open flag that
 * gates the three report methods, and the last funnel event id that links successive
 * reportDataFunnel calls. The activity and module listener are read from StatsModule at call time.
 * The DNS result and the network probe complete asynchronously in SDK callbacks.
 */
package com.elvano.bcore.module.stat;

import android.text.TextUtils;

import com.elvano.analysis.AnalysisSDK;
import com.elvano.analysis.callback.OnHttpDnsCallback;
import com.elvano.analysis.callback.OnNewNetConfigCallback;
import com.elvano.bcore.base.BCoreLog;
import com.elvano.bcore.base.OnModuleListener;
import com.elvano.bcore.module.config.ConfigHandler;
import com.elvano.bcore.utils.StringUtil;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class StatsExternal {

    /**
     * Set from StatsModule on each httpDNSParse call and read later inside the DNS callback, so
     * the callback uses whichever listener the most recent call stored.
     */
    private OnModuleListener listener;

    /**
     * Holder class: the JVM initialises it on the first getInstance call, which gives lazy
     * creation of the single instance without explicit locking.
     */
    private static class InstanceImpl {
        private static final StatsExternal mInstance = new StatsExternal();
    }

    private StatsExternal() {

    }

    public static StatsExternal getInstance() {
        return InstanceImpl.mInstance;
    }

    /**
     * Starts true. When false, report, reportDataFunnel and reportCustomData log and return, while
     * getDeviceInfo, reportNetworkInfo and httpDNSParse do not check it.
     */
    private boolean open = true;

    public void open(boolean open) {
        BCoreLog.d("open: " + open);
        this.open = open;
    }

    /**
     * The params map is not read; the result is whatever AnalysisSDK returns for StatsModule's
     * current activity.
     */
    public String getDeviceInfo(Map<String, Object> params) {
        return AnalysisSDK.getInstance().getDeviceInfo(StatsModule.getInstance().getActivity());
    }

    public void report(Map<String, Object> params) {
        BCoreLog.d("report");
        if (!open) {
            BCoreLog.w("report closed");
            return;
        }

        BCoreLog.v(params + "");

        // Both id and label are required; the checks below end the call without reporting if
        // either converts to an empty string.
        String eventId = StringUtil.toString(params.get("event_id"));
        String eventLabel = StringUtil.toString(params.get("event_label"));
        BCoreLog.d("eventId: " + eventId + ", eventLabel: " + eventLabel);

        if (TextUtils.isEmpty(eventId)) {
            BCoreLog.w("report eventId is empty, please check");
            return;
        }

        if (TextUtils.isEmpty(eventLabel)) {
            BCoreLog.w("report eventLabel is empty, please check");
            return;
        }

        // Optional fields default to empty strings, so a map holding only event_id and event_label
        // still reports, with empty desc, stack and extra.
        String data = "";
        String stack = "";
        String extra = "";
        if (params != null) {
            Iterator iterator = params.entrySet().iterator();
            while (iterator.hasNext()) {
                Map.Entry entry = (Map.Entry) iterator.next();
                Object key = entry.getKey();
                // event_id and event_label were already read above, so their entries are skipped
                // here. desc, stack and extra are copied as strings, and any other key is only
                // logged and dropped. Example: {event_id:a, event_label:b, desc:d, foo:1} reports
                // (a, b, d, "", "") and logs foo.
                if ("event_id".equals(key)) {
                } else if ("event_label".equals(key)) {

                } else if ("desc".equals(key)) {
                    data = StringUtil.toString(entry.getValue());
                } else if ("stack".equals(key)) {
                    stack = StringUtil.toString(entry.getValue());
                } else if ("extra".equals(key)) {
                    extra = StringUtil.toString(entry.getValue());
                } else {
                    BCoreLog.d("invalid key: " + key + ", " + entry.getValue());
                }
            }

        }

        BCoreLog.v("data: " + data + ", " + stack + ", " + extra);

        // The value of the map key desc is passed in the data slot, followed by stack and extra.
        AnalysisSDK.getInstance().reportEvent(eventId, eventLabel, data, stack, extra);
        BCoreLog.d("report end");

    }

    /**
     * Event id of the previous funnel report, sent as last_event in the next one. It is empty
     * before the first report and is shared by every caller of this singleton.
     */
    private String lastGameEvent = "";

    public void reportDataFunnel(Map<String, Object> params) {
        BCoreLog.d("report");
        if (!open) {
            BCoreLog.w("report closed");
            return;
        }

        // Unlike report, this method checks the map for null or empty before reading any key.
        if (params == null || params.isEmpty()) {
            BCoreLog.w("report params is empty");
            return;
        }

        BCoreLog.v(params + "");

        String eventId = StringUtil.toString(params.get("event_id"));
        String eventLabel = StringUtil.toString(params.get("event_label"));
        // extra must be a JSON object string because it is parsed and enriched below. A value that
        // fails to parse ends in the JSONException handler, and nothing is sent.
        String extra = StringUtil.toString(params.get("extra"));
        String data = StringUtil.toString(params.get("desc"));
        BCoreLog.d("eventId: " + eventId + ", eventLabel: " + eventLabel);

        if (TextUtils.isEmpty(eventId)) {
            BCoreLog.w("report eventId is empty, please check");
            return;
        }

        if (TextUtils.isEmpty(eventLabel)) {
            BCoreLog.w("report eventLabel is empty, please check");
            return;
        }

        String gameId = ConfigHandler.getInstance().getGameId();
        String opId = ConfigHandler.getInstance().getOpId();

        try {
            JSONObject jsonObject = new JSONObject(extra);

            BCoreLog.v("data: " + data + " , extra:" + extra);
            // The caller's label travels inside the JSON as sdk_type, because the SDK call below
            // always passes the fixed label mellerel_funnel.
            jsonObject.put("sdk_type", eventLabel);
            jsonObject.put("last_event", lastGameEvent);
            jsonObject.put("gameid", gameId);
            jsonObject.put("op_id", opId);
            // The chain advances before the timestamps are added and the event is sent. Example:
            // ids A then B give B's payload last_event=A.
            lastGameEvent = eventId;
            // timestamp is Unix seconds as a string, for example 12345678 ms becomes "12345".
            // createtime_local formats the current time in the device's default time zone.
            jsonObject.put("timestamp", String.valueOf((System.currentTimeMillis() / 1000)));
            jsonObject.put("createtime_local", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(System.currentTimeMillis())));
            AnalysisSDK.getInstance().reportEventFunnel(eventId, "mellerel_funnel", data, jsonObject.toString());
            BCoreLog.d("report end");

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public void reportCustomData(Map<String, Object> params) {
        BCoreLog.d("reportCustomData");
        if (!open) {
            BCoreLog.w("report closed");
            return;
        }

        BCoreLog.v(params + "");

        String eventId = StringUtil.toString(params.get("event_id"));
        String eventLabel = StringUtil.toString(params.get("event_label"));
        BCoreLog.d("eventId: " + eventId + ", eventLabel: " + eventLabel);

        // The game id comes from the config key yz_game_id, not from getGameId as in
        // reportDataFunnel. Without it, nothing is reported.
        String gameId = ConfigHandler.getInstance().getConfigInfo("yz_game_id", "");

        if (TextUtils.isEmpty(gameId)) {
            BCoreLog.w("reportCustomData gameId is empty, please check");
            return;
        }

        if (TextUtils.isEmpty(eventId)) {
            BCoreLog.w("reportCustomData eventId is empty, please check");
            return;
        }

        if (TextUtils.isEmpty(eventLabel)) {
            BCoreLog.w("reportCustomData eventLabel is empty, please check");
            return;
        }

        String data = "";
        String stack = "";
        // extra collects the flattened JSON fields. It is set to null when parsing fails, and the
        // check after the loop then skips the report.
        Map<String, String> extra = new HashMap<>();
        if (params != null) {
            Iterator iterator = params.entrySet().iterator();
            while (iterator.hasNext()) {
                Map.Entry entry = (Map.Entry) iterator.next();
                Object key = entry.getKey();
                if ("event_id".equals(key)) {
                } else if ("event_label".equals(key)) {

                } else if ("desc".equals(key)) {
                    data = StringUtil.toString(entry.getValue());
                } else if ("stack".equals(key)) {
                    stack = StringUtil.toString(entry.getValue());
                } else if ("extra".equals(key)) {
                    try {
                        JSONObject jsonObject;
                        // extra may arrive as a JSONObject, as a JSON string, or as any other
                        // object whose toString is parsed. A null value returns at once, so
                        // nothing is reported.
                        if (entry.getValue() != null && entry.getValue() instanceof JSONObject) {
                            jsonObject = (JSONObject) entry.getValue();
                        } else if (entry.getValue() != null && entry.getValue() instanceof String) {
                            String temp = entry.getValue().toString();
                            jsonObject = new JSONObject(temp);
                        } else if (entry.getValue() == null) {
                            BCoreLog.d("extra is null");
                            return;
                        } else {
                            String temp = entry.getValue().toString();
                            jsonObject = new JSONObject(temp);
                        }

                        BCoreLog.d("extra json: " + jsonObject);

                        // Each top-level key maps to optString of its value, so numbers and nested
                        // objects become their string forms. Example: {"lv":3} gives lv -> "3".
                        Iterator<String> iterator1 = jsonObject.keys();
                        while (iterator1.hasNext()) {
                            String key2 = String.valueOf(iterator1.next());
                            BCoreLog.d("key: " + key2);
                            String value2 = jsonObject.optString(key2);
                            BCoreLog.d("value: " + value2);
                            extra.put(key2, value2);
                        }
                        // Put after the JSON fields, so it replaces any game_id the caller placed
                        // in extra.
                        extra.put("game_id", gameId);
                    } catch (Exception e) {
                        BCoreLog.d("extra can't cast to map:" + e.getMessage());
                        extra = null;
                    }
                } else {
                    BCoreLog.d("invalid key: " + key + ", " + entry.getValue());
                }
            }

        }

        // With no extra key in params, the map is empty rather than null, and the report still
        // goes out without game_id.
        if (extra == null) {
            BCoreLog.d("extra is null");
            return;
        }

        AnalysisSDK.getInstance().reportCustomData(StatsModule.getInstance().getActivity(), eventId, eventLabel, data, stack, extra);
        BCoreLog.d("report end");
    }

    /**
     * Collects event_id, event_label and the extra fields, takes host and op_id from extra, then
     * timeInterval or error depending on the event id, and starts an asynchronous probe through
     * getNetwork. The open flag is not checked. Any exception is printed and nothing is sent.
     */
    public void reportNetworkInfo(Map<String, Object> params) {
        BCoreLog.d("reportNetworkInfo map:" + params);
        // Read at call time and captured by the callback, so the reported game id is the config
        // value when the probe started.
        String gameId = ConfigHandler.getInstance().getConfigInfo("yz_game_id", "");
        try {
            Map<String, String> extra = new HashMap<>();
            String eventId = "";
            String eventLabel = "";
            if (params != null) {
                Iterator iterator = params.entrySet().iterator();
                while (iterator.hasNext()) {
                    Map.Entry entry = (Map.Entry) iterator.next();
                    Object key = entry.getKey();
                    if ("event_id".equals(key)) {
                        eventId = StringUtil.toString(entry.getValue());
                    } else if ("event_label".equals(key)) {
                        eventLabel = StringUtil.toString(entry.getValue());
                    } else if ("extra".equals(key)) {
                        try {
                            JSONObject jsonObject;
                            if (entry.getValue() != null && entry.getValue() instanceof JSONObject) {
                                jsonObject = (JSONObject) entry.getValue();
                            } else if (entry.getValue() != null && entry.getValue() instanceof String) {
                                String temp = entry.getValue().toString();
                                jsonObject = new JSONObject(temp);
                            } else if (entry.getValue() == null) {
                                BCoreLog.d("extra is null");
                                return;
                            } else {
                                String temp = entry.getValue().toString();
                                jsonObject = new JSONObject(temp);
                            }

                            BCoreLog.d("extra json: " + jsonObject);

                            Iterator<String> iterator1 = jsonObject.keys();
                            while (iterator1.hasNext()) {
                                String key2 = String.valueOf(iterator1.next());
                                BCoreLog.d("key: " + key2);
                                String value2 = jsonObject.optString(key2);
                                BCoreLog.d("value: " + value2);
                                extra.put(key2, value2);
                            }
                        } catch (Exception e) {
                            BCoreLog.d("extra can't cast to map:" + e.getMessage());
                            extra = null;
                        }
                    } else {
                        BCoreLog.d("invalid key: " + key + ", " + entry.getValue());
                    }
                }
            }

            // Keys absent from extra give null, which is passed on unchanged.
            String host = extra.get("host");
            String opId = extra.get("op_id");

            String timeInterval = "";
            String error = "";
            // Example: event_id "sdk" with timeInterval "5" probes with interval "5" and an empty
            // error. Any other id leaves timeInterval empty and carries extra's error.
            if ("sdk".equals(eventId)) {
                timeInterval = extra.get("timeInterval");
            } else {
                error = extra.get("error");
            }

            getNetwork(host, timeInterval, error, eventId, eventLabel, gameId, opId);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Asks AnalysisSDK for network config for host and interval. When the callback fires, it
     * builds a JSON from the network device info, adds game_id, op_id, the probe result as
     * ping_info and any non-empty error, and reports that JSON in the extra slot. The final
     * parameters let the anonymous callback capture them.
     */
    private void getNetwork(String host, String timeInterval, String error, final String eventId, final String eventlabel, final String gameId, final String opId) {
        BCoreLog.d("getNetwork: " + host + ", " + timeInterval + ", " + error + eventId + ", " + eventlabel);
        AnalysisSDK.getInstance().getNewNetWorkConfig(StatsModule.getInstance().getActivity(), host, timeInterval, new OnNewNetConfigCallback() {
            @Override
            public void onResult(String result) {

                try {
                    String deviceInfoForNetwork = AnalysisSDK.getInstance().getDeviceInfoForNetwork(StatsModule.getInstance().getActivity());
                    BCoreLog.d("reportNetworkInfo===" + deviceInfoForNetwork);
                    JSONObject base = new JSONObject(deviceInfoForNetwork);
                    base.put("game_id", gameId);
                    base.put("op_id", opId);
                    base.put("ping_info", result);

                    // error is added only when non-empty; in either case the event is sent with
                    // empty desc and stack.
                    if (!TextUtils.isEmpty(error)) {
                        base.put("error", error);
                        AnalysisSDK.getInstance().reportEvent(eventId, eventlabel, "", "", base.toString());
                    } else {
                        AnalysisSDK.getInstance().reportEvent(eventId, eventlabel, "", "", base.toString());
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Resolves the host from params through AnalysisSDK's HTTP DNS and answers through the module
     * listener under the method name httpDNSParse. A non-empty result gives code 1 with the parsed
     * result under data; otherwise code "2" and a failure message are sent. An exception while
     * starting the lookup sends the same failure answer.
     */
    public void httpDNSParse(Map<String, Object> params) {
        // Refreshed on every call; the callback reads this field, not a local copy.
        listener = StatsModule.getInstance().getModuleListener();
        // One result object per call, shared by the callback and the exception handler below.
        final JSONObject callBackResult = new JSONObject();
        try {
            BCoreLog.d("httpDNSParse map:" + params);
            String host = StringUtil.toString(params.get("host"));
            AnalysisSDK.getInstance().getHttpDNS(host, new OnHttpDnsCallback() {
                @Override
                public void onResult(String result) {
                    BCoreLog.d("httpDNSParse onResult:" + result);
                    if (!TextUtils.isEmpty(result)) {
                        try {
                            callBackResult.put("code", 1);
                            callBackResult.put("msg", "DNS解析成功");
                            // A result that is not a JSON object throws here after code and msg
                            // were set, and the listener is then not called.
                            JSONObject jsonObject = new JSONObject(result);
                            callBackResult.put("data", jsonObject);
                            listener.onModule(StatsModule.getInstance().getModuleName(), "httpDNSParse", callBackResult.toString());
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    } else {
                        try {
                            callBackResult.put("code", "2");
                            callBackResult.put("msg", "DNS解析失败");
                            listener.onModule(StatsModule.getInstance().getModuleName(), "httpDNSParse", callBackResult.toString());
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            try {
                callBackResult.put("code", "2");
                callBackResult.put("msg", "DNS解析失败");
                listener.onModule(StatsModule.getInstance().getModuleName(), "httpDNSParse", callBackResult.toString());
            } catch (JSONException e1) {
                e1.printStackTrace();
            }
        }
    }

}
