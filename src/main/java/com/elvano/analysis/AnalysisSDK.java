package com.elvano.analysis;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.elvano.analysis.callback.OnHttpDnsCallback;
import com.elvano.analysis.callback.OnHttpRequestCallback;
import com.elvano.analysis.callback.OnNewNetConfigCallback;
import com.elvano.analysis.internal.DataHandler;
import com.elvano.analysis.internal.DeviceInfo;
import com.elvano.analysis.internal.InternalInfo;
import com.elvano.analysis.internal.OpenIdUtils;
import com.elvano.analysis.internal.ReportHandler;
import com.elvano.analysis.yzid.AnalysisLog;

import java.util.HashMap;
import java.util.Map;

/**
 * 数据统计SDK对外接口类
 */
public class AnalysisSDK {

    private static final String TAG = "AnalysisSDK";

    private static final String VERSION = "3.1.1";

    private static final String HTTP_DNS_URL = "https://dns.google/resolve?type=A&name=";

    /** 用户是否已授权(隐私合规)，授权后才采集设备信息和上报 */
    public boolean isHttpReport = false;

    /** 是否海外 */
    public boolean isForeign = false;

    private Context mContext;

    private String mGameId = "";

    private AnalysisSDK() {
    }

    public static AnalysisSDK getInstance() {
        return InstanceImpl.mInstance;
    }

    private static class InstanceImpl {
        private static final AnalysisSDK mInstance = new AnalysisSDK();
    }

    /**
     * 初始化：数据库和上报线程
     */
    public void init(Context context, boolean isForeign) {
        AnalysisLog.i(TAG, "init isForeign: " + isForeign);
        if (context == null) {
            AnalysisLog.w(TAG, "context is null, init failed");
            return;
        }
        this.isForeign = isForeign;
        mContext = context.getApplicationContext() == null ? context : context.getApplicationContext();
        DeviceInfo.getInstance().setContext(mContext);
        DataHandler.getInstance().init(mContext, isForeign);
        ReportHandler.getInstance().start(mContext, isForeign);
        if (isHttpReport) {
            OpenIdUtils.getInstance().setGameId(mContext, mGameId);
        }
    }

    /**
     * 用户授权(隐私协议)后打开采集和上报
     */
    public void setHttpReport(Boolean isHttpReport, String gameId) {
        AnalysisLog.i(TAG, "setHttpReport: " + isHttpReport + ", gameId: " + gameId);
        this.isHttpReport = isHttpReport != null && isHttpReport;
        mGameId = gameId == null ? "" : gameId;
        if (this.isHttpReport && mContext != null) {
            OpenIdUtils.getInstance().setGameId(mContext, mGameId);
        }
    }

    public void reportEvent(String eventId, String eventLabel, String extra) {
        reportEvent(eventId, eventLabel, "", "", extra);
    }

    public void reportEvent(String eventId, String eventLabel, String desc, String stack, String extra) {
        AnalysisLog.d(TAG, "reportEvent eventId=" + eventId + ", eventLabel=" + eventLabel);
        if (TextUtils.isEmpty(eventId) || TextUtils.isEmpty(eventLabel)) {
            AnalysisLog.w(TAG, "eventId or eventLabel is empty, report failed");
            return;
        }
        InternalInfo info = new InternalInfo();
        info.setEventId(eventId);
        info.setEventLabel(eventLabel);
        info.setDescription(desc == null ? "" : desc);
        info.setStack(stack == null ? "" : stack);
        info.setExtra(TextUtils.isEmpty(extra) ? "{}" : extra);
        DataHandler.getInstance().save(info);
    }

    public void reportEventFunnel(String eventId, String eventLabel, String desc, String extra) {
        reportEvent(eventId, eventLabel, desc, "", extra);
    }

    public void reportCustomData(Context context, String eventId, String eventLabel, String desc, String stack,
                                 Map<String, String> extra) {
        JSONObject json = new JSONObject();
        if (extra != null) {
            json.putAll(new HashMap<String, Object>(extra));
        }
        reportEvent(eventId, eventLabel, desc, stack, json.toJSONString());
    }

    public String getDeviceInfo(Context context) {
        return DeviceInfo.getInstance().toJson(context);
    }

    public String getDeviceInfo2(Context context) {
        return DeviceInfo.getInstance().toJson2(context);
    }

    public String getDeviceInfoForNetwork(Context context) {
        return DeviceInfo.getInstance().toJsonNetData(context);
    }

    public String getMonitorJson(Context context) {
        return DeviceInfo.getInstance().toMonitorJson(context);
    }

    /**
     * 网络诊断：ping 目标域名和 8.8.8.8，读取路由、出口IP和信号
     */
    public void getNewNetWorkConfig(Context context, String host, String timeInterval, OnNewNetConfigCallback callback) {
        AnalysisLog.d(TAG, "getNewNetWorkConfig host=" + host + ", timeInterval=" + timeInterval);
        DeviceInfo.getInstance().getNewNetWorkConfig(context, host, callback);
    }

    /**
     * HTTP DNS 解析(Google Public DNS over HTTPS，JSON 格式)，失败时回调空串
     */
    public void getHttpDNS(String host, final OnHttpDnsCallback callback) {
        ReportHandler.getInstance().httpRequest(HTTP_DNS_URL + host, new OnHttpRequestCallback() {
            @Override
            public void onResult(String result) {
                if (callback != null) {
                    callback.onResult(result);
                }
            }
        });
    }

    /**
     * 开始定时(每分钟)上报心跳
     */
    public void startTimerReport(String eventId) {
        JSONObject info = new JSONObject();
        if (mContext != null) {
            String deviceInfo = getDeviceInfo(mContext);
            if (!TextUtils.isEmpty(deviceInfo)) {
                info = JSONObject.parseObject(deviceInfo);
            }
            info.put("elvano_id", OpenIdUtils.getInstance().getElvanoId(mContext));
        }
        info.put("tag", "collect_sdk_log");
        info.put("event_id", eventId);
        info.put("create_time", String.valueOf(System.currentTimeMillis()));
        ReportHandler.getInstance().startTimeReport(info.toJSONString());
    }

    public void resumeTimerReport() {
        ReportHandler.getInstance().reStartTimeReport();
    }

    public void pauseTimerReport() {
        ReportHandler.getInstance().pauseTimer();
    }

    public void stopTimerReport() {
        ReportHandler.getInstance().stopTimer();
    }

    public String getVersion() {
        return VERSION;
    }
}
