/*
 * Batches stored analytics records, reshapes each one into a JSON object according to its event
 * label, encodes the whole array with Base64 followed by a character substitution, and POSTs it to
 * a configured endpoint from a background HandlerThread. start must run first: realStart resolves
 * the endpoint, keeps the context and builds the Handler whose START, MESSAGE_REPORT and WAITTING
 * messages drive the report loop. post updates the shared failCount and successCount, which the
 * next MESSAGE_REPORT reads to move a level that slows reporting or pauses it for ten minutes.
 * post also deletes records from DataHandler when the server accepts them or rejects them as
 * malformed. Separately, a Timer resends one fixed encoded payload every minute, and two
 * httpRequest overloads run plain GET requests on their own threads.
 */
package com.elvano.analysis.internal;

import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.text.TextUtils;
import android.util.Base64;

import com.elvano.analysis.yzid.AnalysisLog;
import com.elvano.analysis.AnalysisSDK;
import com.elvano.analysis.callback.OnHttpRequestCallback;
import com.elvano.android.framework.CryptUtils;
import com.elvano.android.framework.HttpUtils;
import com.elvano.bcore.base.BaseUrls;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.TimeZone;
import java.util.Timer;
import java.util.TimerTask;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.HttpConnectionParams;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ReportHandler {
    private final String TAG = ReportHandler.class.getSimpleName();

    /**
     * Apache client shared by post and the timer task and created lazily by whichever runs first.
     * Both create and use it while holding this instance's lock: post is synchronized, and the
     * task synchronizes on ReportHandler.this.
     */
    private HttpClient client;
    private HttpUtils mHttpUtils;
    private Context mContext;
    private Handler mReportHandler;
    /**
     * Cleared the first time allowReport sees an empty id. After that the id check is skipped, so
     * an empty id can block only one report attempt.
     */
    private boolean flag_is_sync = true;
    /**
     * Seconds between report ticks. MESSAGE_REPORT sets it to 10 or 60 according to the level, and
     * WAITTING also uses it as its polling delay.
     */
    private int INTERVAL_TIME = 10;

    /**
     * Message codes for the report handler. They must stay distinct, because handleMessage
     * switches on msg.what.
     */
    private final int MESSAGE_REPORT = 1;

    private final int WAITTING = 2;
    private final int START = 3;

    /**
     * Fallback endpoint, used when the "Analysis" URL config is missing or has no entry for the
     * chosen region.
     */
    private String mUrlNew = "https://report.example?v=3";
    private boolean isForeign=false;

    /**
     * failCount and successCount are written by post and read at the next MESSAGE_REPORT. flag is
     * the level they move: 1 reports every 10 s, 2 every 60 s, and 3 pauses in WAITTING.
     */
    private int failCount = 0;
    private int successCount = 0;
    private int flag = 1;

    private Timer mTimer = null;
    private TimerTask mTimerTask = null;
    /**
     * Timer settings: the first send happens at once (0 ms), then repeats every 60 000 ms.
     */
    private int delay = 0;
    private int period = 1000 * 60;
    /**
     * Already-encoded payload for the timer. An empty string means no payload is set, and
     * reStartTimeReport then refuses to start.
     */
    private String timeInfo = "";

    /**
     * Holder idiom: the class initializer creates mInstance once, on the first getInstance call,
     * so every caller shares one handler.
     */
    private static class InstanceImpl {
        private static final ReportHandler mInstance = new ReportHandler();
    }

    private ReportHandler() {
    }

    public static final ReportHandler getInstance() {
        return InstanceImpl.mInstance;
    }

    /**
     * isForeign is stored before the null and repeat checks, so a repeated call still overwrites
     * it, but the endpoint is not re-read. Returns false only when context is null, and true when
     * already started.
     */
    public boolean start(Context context,boolean isForeign) {
        this.isForeign=isForeign;

        AnalysisLog.i(TAG, "ReportHandler start");
        if (context == null) {
            AnalysisLog.e(TAG, "context is null, ReportHandler init failed");
            return false;
        }
        // All three fields are set only by realStart, so their presence marks an earlier
        // successful start.
        if (mContext != null && mHttpUtils != null && mReportHandler != null) {
            AnalysisLog.w(TAG, "reportHandler has been repeated start!");
            return true;
        }

        AnalysisLog.i(TAG, "----------------------");
        AnalysisLog.i(TAG, "|数据上报辅助诊断工具|");
        AnalysisLog.i(TAG, "|        v1.0        |");
        AnalysisLog.i(TAG, "|    isForeign:"+isForeign+"  |");
        AnalysisLog.i(TAG, "----------------------");

        realStart(context);

        return true;
    }


    /**
     * Builds the worker thread and handler. It posts WAITTING, not START, so that a pause recorded
     * by an earlier run is honoured.
     */
    private void realStart(final Context context){

        // If getString throws, for example because the region key is missing, the exception is
        // only printed and mUrlNew keeps its previous value.
        JSONObject config= BaseUrls.getInstance().getUrlConfig(context,"Analysis");
        if (config!=null){
            try {
                // A config value V becomes "V?v=3". "foreign" is picked when isForeign is true,
                // otherwise "china".
                mUrlNew = config.getString(isForeign? "foreign":"china")+"?v=3";
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // Prefers the application context so that the long-lived singleton does not keep a
        // shorter-lived context. It falls back to the given context when that is null.
        mContext = context.getApplicationContext() == null ? context : context.getApplicationContext();
        this.mHttpUtils = new HttpUtils();

        // All handler messages run one at a time on this thread, so report, post and the level
        // logic never overlap with each other.
        HandlerThread reportThread = new HandlerThread("ReportHandler");
        reportThread.start();

        // START -> MESSAGE_REPORT loop; after repeated failures the level rises, level 3 switches to WAITTING
        mReportHandler = new Handler(reportThread.getLooper()) {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                AnalysisLog.i(TAG, "prepare to report log");
                switch (msg.what) {
                    case START:
                        // nextInt(5) yields 0 to 4, so the first report waits a random 5 to 9
                        // seconds after START.
                        int initTime = new Random().nextInt(5) + 5;
                        AnalysisLog.i(TAG, "--------------------");
                        AnalysisLog.i(TAG, "|        引擎" +
                                (initTime)
                                + "     |");
                        AnalysisLog.i(TAG, "--------------------");
                        mReportHandler.sendEmptyMessageDelayed(MESSAGE_REPORT, initTime * 1000);
                        AnalysisLog.i(TAG, "ReportHandler init finish");
                        break;

                    case MESSAGE_REPORT:
                        // Escalation: three failures raise the level by one and restart the count.
                        // For example, failCount 3 at flag 1 becomes flag 2, and the interval
                        // becomes 60 s. The level is capped at 3.
                        if (failCount >= 3 && flag < 3) {
                            AnalysisLog.i(TAG, "--------------------");
                            AnalysisLog.i(TAG, "|    failCount " + failCount + "  |");
                            AnalysisLog.i(TAG, "--------------------");
                            failCount = 0;
                            flag = flag + 1;
                        }
                        // De-escalation: two successes at a level above 1 lower it by one. It runs
                        // in the same tick after the escalation check.
                        if (successCount >= 2 && flag > 1) {
                            AnalysisLog.i(TAG, "--------------------");
                            AnalysisLog.i(TAG, "|  successCount " + successCount + "   |");
                            AnalysisLog.i(TAG, "--------------------");
                            successCount = 0;
                            flag = flag - 1;
                        }
                        AnalysisLog.i(TAG, "--------------------");
                        AnalysisLog.i(TAG, "|        前进" +
                                flag
                                + "     |");
                        AnalysisLog.i(TAG, "--------------------");
                        // Levels 1 and 2 report, then schedule the next tick. Level 3 stores the
                        // current time and switches to WAITTING without reporting.
                        switch (flag) {
                            case 1:
                                INTERVAL_TIME = 10;
                                report();
                                AnalysisLog.d(TAG, "delay " + INTERVAL_TIME + "s send next info");
                                mReportHandler.sendEmptyMessageDelayed(MESSAGE_REPORT, INTERVAL_TIME * 1000);
                                break;
                            case 2:
                                INTERVAL_TIME = 60;
                                report();
                                AnalysisLog.d(TAG, "delay " + INTERVAL_TIME + "s send next info");
                                mReportHandler.sendEmptyMessageDelayed(MESSAGE_REPORT, INTERVAL_TIME * 1000);
                                break;
                            case 3:
                                INTERVAL_TIME = 10;
                                // The time is saved to preferences, not to a field, so a restart
                                // within the pause still finds it when realStart posts WAITTING.
                                long local_time = System.currentTimeMillis();
                                Tools.createSaveLong(context, "analysis_report", "local_time", local_time);
                                mReportHandler.sendEmptyMessage(WAITTING);
                                break;

                            default:
                                report();
                                AnalysisLog.d(TAG, "delay " + INTERVAL_TIME + "s send next info");
                                mReportHandler.sendEmptyMessageDelayed(MESSAGE_REPORT, INTERVAL_TIME * 1000);
                                break;
                        }
                        break;

                    case WAITTING:
                        // A stored value of -1 is treated as no recorded pause, which leads
                        // straight to START.
                        Long temp_local_time = Tools.getSaveLong(context, "analysis_report", "local_time");
                        long now_time = System.currentTimeMillis();
                        // 600000 ms is ten minutes. For example, a pause stored at T and checked
                        // at T+5 min polls again after INTERVAL_TIME seconds; at T+11 min it
                        // resets level and counters and sends START.
                        if (temp_local_time == -1 || (now_time - temp_local_time) > 600000L) {
                            AnalysisLog.i(TAG, "---------------------");
                            AnalysisLog.i(TAG, "| 大于10分钟，初始化|");
                            AnalysisLog.i(TAG, "---------------------");
                            INTERVAL_TIME = 10;
                            flag = 1;
                            successCount = 0;
                            failCount = 0;
                            mReportHandler.sendEmptyMessage(START);
                        } else {
                            AnalysisLog.i(TAG, "--------------------");
                            AnalysisLog.i(TAG, "|    进入保护模式  |");
                            AnalysisLog.i(TAG, "--------------------");
                            // INTERVAL_TIME is 10 here, because level 3 sets it before entering
                            // WAITTING, so the pause is rechecked every 10 s.
                            mReportHandler.sendEmptyMessageDelayed(WAITTING, INTERVAL_TIME * 1000);
                            AnalysisLog.i(TAG, "--------------------");
                            AnalysisLog.i(TAG, "|    waitting..    |");
                            AnalysisLog.i(TAG, "--------------------");
                        }
                        break;
                    default:
                        AnalysisLog.w(TAG, "handler what is error: " + msg.what);
                        break;
                }
            }
        };

        // On a fresh start with no stored time, WAITTING immediately sends START, which schedules
        // the first report.
        mReportHandler.sendEmptyMessage(WAITTING);
    }

    /**
     * Takes every queued record and builds one JSON object per record according to its label. It
     * then hands the array and the full list to reportData. A record whose build throws is left
     * out of the array but stays in the list, so a success reply deletes it along with the rest.
     */
    private void report() {
        AnalysisLog.i(TAG, "report start");
        // Checked here to avoid querying when reporting is off. reportData checks again before
        // sending.
        if (!allowReport()) {
            AnalysisLog.i(TAG, "report events was refused");
            return;
        }

        List<InternalInfo> mInProgressDatas = DataHandler.getInstance().queryDatas();

        JSONArray datasArray = new JSONArray();
        // A null list stops the report. An empty list continues, and reportData returns early on
        // size 0.
        if (mInProgressDatas == null) {

            AnalysisLog.w(TAG, "report data query failed, data is null");
            return;
        }
        AnalysisLog.v(TAG, "report count: " + mInProgressDatas.size());

        for (int index = 0; index < mInProgressDatas.size(); index++) {
            JSONObject extraObject = null;

            String event_label =  mInProgressDatas.get(index).getEventLabel();
            // Base64.DEFAULT adds line breaks, which the regex strips, so the encoded label is a
            // single line. That encoded form is what TOPIC_ARRAY and the switch below compare
            // against.
            String event_label_base_64 =Base64.encodeToString(event_label.getBytes(),Base64.DEFAULT).replaceAll("[\\s*\t\n\r]", "");
            AnalysisLog.i(TAG, "report Topic:"+event_label);
            AnalysisLog.i(TAG, "report Topic base64:"+event_label_base_64);

            if (mInProgressDatas.get(index) != null) {

                // Four branches: the literal funnel label, the literal "9527" label, labels whose
                // encoded form is absent from TOPIC_ARRAY, and the remaining listed labels.
                if("mellerel_funnel".equals(event_label)){
                    AnalysisLog.v(TAG, "添加 collect_sdk_event_log，topic为："+event_label+"日志");
                    JSONObject temp=null;
                    TimeZone timeZone = TimeZone.getDefault();
                    try {
                        com.alibaba.fastjson.JSONObject messageObject=mInProgressDatas.get(index).toJson();
                        // The record's "extra" field is parsed as a JSON object. If it is missing
                        // or not JSON, the exception is caught below and this record is left out
                        // of the array.
                        temp = new JSONObject(messageObject.get("extra").toString());
                        temp.put("tag","collect_sdk_event_log");
                        temp.put("log_type","sdk_event");
                        temp.put("server_time",Tools.time2Date(System.currentTimeMillis(),"yyyy-MM-dd HH:mm:ss"));
                        if(messageObject.get("description")!=null){
                            temp.put("description",messageObject.get("description").toString());
                        }
                        if(messageObject.get("stack")!=null){
                            // In this branch the record's "stack" is sent under the key trace_id.
                            temp.put("trace_id",messageObject.get("stack").toString());
                        }
                        if(messageObject.get("create_time")!=null){
                            temp.put("create_time",messageObject.get("create_time").toString());
                        }
                        temp.put("event_id",mInProgressDatas.get(index).getEventId());
                        temp.put("event_type","");
                        temp.put("time_zone",timeZone.getID());
                        AnalysisLog.v(TAG, "第"+index +"条:"+temp.toString());
                    } catch (Exception e) {
                        AnalysisLog.v(TAG, "extra JSONException:"+e);
                        e.printStackTrace();
                    }

                    if(temp!=null){
                        // Only the funnel branch passes its object through DeviceInfo.toJsonFunnel
                        // with the context. The other branches put their object directly.
                        datasArray.put(DeviceInfo.getInstance().toJsonFunnel(mContext,temp));
                    }


                }else if("9527".equals(event_label)) {
                    AnalysisLog.v(TAG, "添加 一个新版的，topic为："+event_label+"日志");
                    extraObject = null;
                    try {
                        com.alibaba.fastjson.JSONObject messageObject = mInProgressDatas.get(index).toJson();
                        // This branch adds id and device fields and event_id, but no tag,
                        // log_type, server_time or event_type.
                        extraObject = new JSONObject(messageObject.get("extra").toString());

                        if (messageObject.get("create_time") != null) {
                            extraObject.put("create_time", messageObject.get("create_time").toString());
                        }
                        if (messageObject.get("description") != null) {
                            extraObject.put("description", messageObject.get("description").toString());
                        }
                        extraObject.put("event_id", mInProgressDatas.get(index).getEventId());
                        extraObject.put("elvano_id", OpenIdUtils.getInstance().getElvanoId(mContext));
                        extraObject.put("yz_ad_id", Tools.getYZADId(mContext,AnalysisSDK.getInstance().isForeign));
                        extraObject.put("shumei_id",OpenIdUtils.getInstance().getShumeiId(mContext));
                        extraObject.put("is_harmony_os",DeviceInfo.getInstance().isHarmonyOS());
                        extraObject.put("fingerprint_id",Tools.getFingerprintId(mContext));
                        extraObject.put("client_id",OpenIdUtils.getInstance().getElvanoId(mContext));
                        AnalysisLog.v(TAG, "第"+index +"条:"+extraObject.toString());
                        datasArray.put(extraObject);
                    } catch (Exception e) {
                        AnalysisLog.v(TAG, "extra JSONException:"+e);
                        e.printStackTrace();
                    }
                }else if (!Arrays.asList(Constants.TOPIC_ARRAY).contains(event_label_base_64)) {
                    AnalysisLog.v(TAG, "添加 collect_sdk_client_report，topic为："+event_label+"日志");
                    extraObject = null;
                    try {
                        com.alibaba.fastjson.JSONObject messageObject=mInProgressDatas.get(index).toJson();
                        extraObject = new JSONObject(messageObject.get("extra").toString());
                        extraObject.put("tag","collect_sdk_client_report");
                        extraObject.put("log_type","clientreport");
                        extraObject.put("server_time",Tools.time2Date(System.currentTimeMillis(),"yyyy-MM-dd HH:mm:ss"));

                        if(messageObject.get("description")!=null){
                            extraObject.put("description",messageObject.get("description").toString());
                        }
                        if(messageObject.get("stack")!=null){
                            extraObject.put("trace_id",messageObject.get("stack").toString());
                        }
                        if(messageObject.get("create_time")!=null){
                            extraObject.put("create_time",messageObject.get("create_time").toString());
                        }
                        extraObject.put("elvano_id", OpenIdUtils.getInstance().getElvanoId(mContext));
                        extraObject.put("yz_ad_id", Tools.getYZADId(mContext,AnalysisSDK.getInstance().isForeign));
                        extraObject.put("shumei_id",OpenIdUtils.getInstance().getShumeiId(mContext));
                        extraObject.put("is_harmony_os",DeviceInfo.getInstance().isHarmonyOS());
                        extraObject.put("fingerprint_id",Tools.getFingerprintId(mContext));
                        extraObject.put("client_id",OpenIdUtils.getInstance().getElvanoId(mContext));
                        extraObject.put("event_id",mInProgressDatas.get(index).getEventId());
                        extraObject.put("event_type","");
                        datasArray.put(extraObject);
                        AnalysisLog.v(TAG, "第"+index +"条:"+extraObject.toString());
                    } catch (Exception e) {
                        AnalysisLog.v(TAG, "extra JSONException:"+e);
                        e.printStackTrace();
                    }

                } else {
                    AnalysisLog.v(TAG, "添加一个普通的，topic为："+event_label+"日志");
                    extraObject = null;
                    try {
                        com.alibaba.fastjson.JSONObject messageObject=mInProgressDatas.get(index).toJson();
                        // Maps the encoded label to an index from 0 to 4. A listed label matching
                        // none of the five cases stays at -1 and takes the default branch.
                        int i = -1;
                        switch (event_label_base_64){
                            case "U3VwZXJTREtfTXViYW8=":
                                i=0;
                                break;
                            case "Y29sbGVjdF9zZGtsb2dfaHVhd2Vp":
                                i=1;
                                break;
                            case "Q1BTXzE3OA==":
                                i=2;
                                break;
                            case "Y29sbGVjdF9zZGtfbmV0d29ya19pbmZv":
                                i=3;
                                break;
                            case "Y29sbGVjdF9zZGtfY2xpZW50X21vbml0b3I=":
                                i=4;
                                break;
                        }

                        // Default adds the collect_sdk_log tag, id fields and optional fields to
                        // "extra". Cases 1 to 3 copy the whole record rather than just "extra".
                        // Case 4 uses "extra" with only a tag. Case 0 adds optional fields but no
                        // ids.
                        switch (i){
                            default:
                                extraObject = new JSONObject(mInProgressDatas.get(index).toJson().get("extra").toString());
                                extraObject.put("tag","collect_sdk_log");
                                extraObject.put("elvano_id", OpenIdUtils.getInstance().getElvanoId(mContext));
                                extraObject.put("yz_ad_id", Tools.getYZADId(mContext,AnalysisSDK.getInstance().isForeign));
                                extraObject.put("shumei_id",OpenIdUtils.getInstance().getShumeiId(mContext));
                                extraObject.put("is_harmony_os",DeviceInfo.getInstance().isHarmonyOS());
                                extraObject.put("fingerprint_id",Tools.getFingerprintId(mContext));
                                extraObject.put("client_id",OpenIdUtils.getInstance().getElvanoId(mContext));
                                if(messageObject.get("description")!=null){
                                    extraObject.put("description",messageObject.get("description").toString());
                                }
                                if(messageObject.get("stack")!=null){
                                    extraObject.put("stack",messageObject.get("stack").toString());
                                }
                                if(messageObject.get("event_label")!=null){
                                    extraObject.put("event_label",messageObject.get("event_label").toString());
                                }
                                if(messageObject.get("create_time")!=null){
                                    extraObject.put("create_time",messageObject.get("create_time").toString());
                                }
                                break;
                            case 1:
                                // fastjson's JSONObject implements Map, so org.json's Map
                                // constructor copies the record's top-level fields into a new
                                // object.
                                extraObject = new JSONObject(mInProgressDatas.get(index).toJson());
                                extraObject.put("tag","collect_sdklog_huawei");
                                break;
                            case 2:
                                extraObject = new JSONObject(mInProgressDatas.get(index).toJson());
                                extraObject.put("tag","CPS_178");
                                break;
                            case 3:
                                extraObject = new JSONObject(mInProgressDatas.get(index).toJson());
                                extraObject.put("tag","collect_sdk_network_info");
                                break;
                            case 4:
                                extraObject = new JSONObject(messageObject.get("extra").toString());
                                extraObject.put("tag","collect_sdk_client_monitor");
                                break;

                            case 0:
                                extraObject = new JSONObject(mInProgressDatas.get(index).toJson().get("extra").toString());
                                extraObject.put("tag","collect_mellerel_mubao");
                                if(messageObject.get("description")!=null){
                                    extraObject.put("description",messageObject.get("description").toString());
                                }
                                if(messageObject.get("stack")!=null){
                                    extraObject.put("stack",messageObject.get("stack").toString());
                                }
                                if(messageObject.get("event_label")!=null){
                                    extraObject.put("event_label",messageObject.get("event_label").toString());
                                }
                                if(messageObject.get("create_time")!=null){
                                    extraObject.put("create_time",messageObject.get("create_time").toString());
                                }
                                break;
                        }
                        // Applied after every case, so each object from this branch carries
                        // server_time and event_id.
                        extraObject.put("server_time",Tools.time2Date(System.currentTimeMillis(),"yyyy-MM-dd HH:mm:ss"));
                        extraObject.put("event_id",mInProgressDatas.get(index).getEventId());
                        AnalysisLog.v(TAG, "第"+index +"条:"+extraObject.toString());
                        datasArray.put(extraObject);

                    } catch (Exception e) {
                        AnalysisLog.v(TAG, "extra JSONException:"+e);
                        e.printStackTrace();
                    }
                }
            }
        }
        // Called even when every record failed to build, so the server may receive an empty array
        // for a non-empty list.
        reportData(datasArray, mInProgressDatas);
    }

    /**
     * Stops on an empty list and re-checks allowReport before encoding and sending.
     */
    private void reportData(JSONArray infoArray, List<InternalInfo> datas) {
        if (datas.size() == 0) {
            AnalysisLog.v(TAG,"reportData上报size为0，返回");
            return;
        }
        AnalysisLog.i(TAG, "report start");

        if (!allowReport()) {
            AnalysisLog.i(TAG, "report events was refused");
            return;
        }
        AnalysisLog.v(TAG, "report count: " + datas.size());

        magic(infoArray, datas);
    }


    /**
     * Serializes the array to one JSON text and posts its encoded form with the records to delete
     * on acceptance.
     */
    private void magic(final JSONArray infoArray, final List<InternalInfo> infoList) {
        String temp = infoArray.toString();
        post(buildMagicInfo(temp), infoList);
    }

    /**
     * Base64-encodes the text, then replaces each character using two 65-character strings. A
     * character at position i of the first string becomes the character at the same position of
     * the second.
     */
    private String buildMagicInfo(String infoString) {
        StringBuilder stringBuilder = null;
        String baseMagicInfo = CryptUtils.base64Encode(infoString.getBytes());
        String characterBase64 = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789+/=";
        String characterMagic = "N8CQ4ORS=TUZVA3WMYXG/a67HIPJKLbcdBef+Fghi1jkl0nmDopq5rstuvEw9x2yz";
        // substitute every Base64 character through the mapping table
        Map<Character, Character> map = new HashMap<>();
        // i runs from 0 to 64, so all 65 positions, including the padding '=', are mapped.
        for (int i = 0; i <= 64; i++) {
            map.put(characterBase64.charAt(i), characterMagic.charAt(i));
        }
        stringBuilder = new StringBuilder();
        for (int j = 0; j < baseMagicInfo.length(); j++) {
            // A character missing from the map would append the text "null". The encoding from
            // CryptUtils.base64Encode must therefore contain only these 65 characters.
            stringBuilder.append(map.get(baseMagicInfo.charAt(j)));
        }
        // Both the plain and the encoded payload are logged at error level on every call.
        AnalysisLog.e(TAG, "before magic: " + infoString);
        AnalysisLog.e(TAG, "magic: " + stringBuilder);
        return stringBuilder.toString();
    }

    private HttpClient createClient() {
        DefaultHttpClient httpClient = new DefaultHttpClient();
        // Connect and read timeouts are both 10 seconds, so a stalled server blocks the caller for
        // at most about that long per phase.
        HttpConnectionParams.setConnectionTimeout(httpClient.getParams(), 10000);
        HttpConnectionParams.setSoTimeout(httpClient.getParams(), 10000);
        return httpClient;
    }

    /**
     * Synchronized so that it shares the client with the timer task, one request at a time. HTTP
     * 200 counts as a success before the body is read. Body code 0 deletes the batch. Code 999
     * turns the tick into a failure. Codes 2 and 5 delete the batch. Any other code keeps the
     * records for the next tick.
     */
    private synchronized void post(String infoString, final List<InternalInfo> infoList) {
        if (client == null) {
            client = createClient();
        }
        HttpPost httpPost = null;

        // An empty endpoint returns before either counter changes, so the level stays where it is.
        if (TextUtils.isEmpty(mUrlNew)) {
            return;
        }
        httpPost = new HttpPost(mUrlNew);

        try {
            httpPost.setEntity(new StringEntity(infoString, "UTF-8"));
            HttpResponse response = client.execute(httpPost);

            AnalysisLog.v(TAG, "http url: " + httpPost.getURI());

            if (response.getStatusLine().getStatusCode() == 200) {
                // A 200 status adds a success and clears failures even if the body later fails to
                // parse.
                successCount = successCount + 1;
                failCount = 0;
                String msg = inStream2String(response.getEntity().getContent());
                JSONObject responseJson = new JSONObject(msg);
                // An empty JSON body leaves the records queued while keeping the success just
                // counted.
                if (responseJson.length() > 0) {
                    // The code is parsed from its string form. A non-numeric value throws
                    // NumberFormatException, which is caught below without touching the counters.
                    int code = Integer.parseInt(responseJson.get("code").toString());
                    if (code == 0) {
                        DataHandler.getInstance().delete(infoList);
                        AnalysisLog.v(TAG, "http success, code: " + responseJson.get("code").toString());
                        AnalysisLog.v(TAG, "http success, msg: " + responseJson.get("msg").toString());

                    } else if (code == 999) {
                        // Code 999 undoes the success and adds a failure. Three such replies in a
                        // row raise the level at the next tick.
                        successCount = 0;
                        failCount = failCount + 1;
                        AnalysisLog.v(TAG, "http success, msg: " + "启动减压阀");

                    } else if (code == 2 || code == 5) {
                        AnalysisLog.v(TAG, "http error, msg: " + "错误格式删除");
                        // Codes 2 and 5 remove the batch just like success, so a batch the server
                        // refuses as malformed is not resent.
                        DataHandler.getInstance().delete(infoList);
                    } else {
                        AnalysisLog.v(TAG, "http error, code: " + responseJson.get("code").toString());
                        AnalysisLog.v(TAG, "http error, msg: " + responseJson.get("msg").toString());
                    }
                }
            } else {
                // Any non-200 status is a failure. The records stay queued for the next tick.
                successCount = 0;
                failCount = failCount + 1;
            }
            AnalysisLog.v(TAG, "http code: " + response.getStatusLine().getStatusCode());
        } catch (JSONException e) {
            e.printStackTrace();
            AnalysisLog.v(TAG, "JSONException = " + e);
        } catch (NumberFormatException e) {
            e.printStackTrace();
            AnalysisLog.v(TAG, "NumberFormatException = " + e);
        } catch (Exception e) {
            AnalysisLog.v(TAG, "Exception = " + e);
            // Transport errors such as timeouts count as failures. JSON and number errors are
            // caught above and do not count.
            successCount = 0;
            failCount = failCount + 1;
            e.printStackTrace();
        }
    }

    /**
     * Runs a GET on a new thread. The callback is invoked on that thread with the body, whose
     * lines are joined without line breaks, or with "" on any exception.
     */
    public void httpRequest(final String mUrl, final OnHttpRequestCallback callback) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                AnalysisLog.i(TAG, "httpRequest:request start");
                AnalysisLog.i(TAG, "httpRequest:request mUrl："+mUrl);
                HttpURLConnection connection = null;
                BufferedReader reader = null;
                try {
                    URL url = new URL(mUrl);
                    connection = (HttpURLConnection) url.openConnection();
                    connection.setRequestMethod("GET");
                    connection.setConnectTimeout(10000);
                    connection.setReadTimeout(10000);
                    InputStream in = connection.getInputStream();
                    // InputStreamReader without a charset decodes with the platform default.
                    reader = new BufferedReader(new InputStreamReader(in));
                    StringBuilder response = new StringBuilder();
                    String line;
                    while ((line = reader.readLine()) != null) {
                        response.append(line);
                    }
                    AnalysisLog.i(TAG, "httpRequest:onResult :" + response.toString());
                    callback.onResult(response.toString());
                } catch (IOException e) {
                    e.printStackTrace();
                    callback.onResult("");
                } catch (Throwable e) {
                    callback.onResult("");
                } finally {
                    if (reader != null) {
                        try {
                            reader.close();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                    if (connection != null) {
                        connection.disconnect();
                    }
                    AnalysisLog.i(TAG, "httpRequest:request emd");
                }
            }
        }).start();
    }

    /**
     * Same as the overload above, but adds request headers first. A null headers map throws inside
     * the thread and is reported as "".
     */
    public void httpRequest(final String mUrl,final Map<String,String> headers,final OnHttpRequestCallback callback){
        new Thread(new Runnable() {
            @Override
            public void run() {
                AnalysisLog.i(TAG, "httpRequest:request start");
                AnalysisLog.i(TAG, "httpRequest:request mUrl："+mUrl);
                HttpURLConnection connection = null;
                BufferedReader reader = null;
                try {
                    URL url = new URL(mUrl);
                    connection = (HttpURLConnection) url.openConnection();
                    connection.setRequestMethod("GET");
                    connection.setConnectTimeout(10000);
                    connection.setReadTimeout(10000);
                    // Headers must be set before getInputStream opens the connection, otherwise
                    // setRequestProperty fails.
                    for(Map.Entry<String, String> entry : headers.entrySet()){
                        connection.setRequestProperty(entry.getKey(), entry.getValue());
                    }
                    InputStream in = connection.getInputStream();
                    reader = new BufferedReader(new InputStreamReader(in));
                    StringBuilder response = new StringBuilder();
                    String line;
                    while ((line = reader.readLine()) != null) {
                        response.append(line);
                    }
                    AnalysisLog.i(TAG, "httpRequest:onResult :" + response.toString());
                    callback.onResult(response.toString());
                } catch (IOException e) {
                    e.printStackTrace();
                    callback.onResult("");
                } catch (Throwable e) {
                    callback.onResult("");
                } finally {
                    if (reader != null) {
                        try {
                            reader.close();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                    if (connection != null) {
                        connection.disconnect();
                    }
                    AnalysisLog.i(TAG, "httpRequest:request end");
                }
            }
        }).start();
    }

    /**
     * Checks, in order: network connectivity, queued data, the one-time id check, and finally the
     * SDK's isHttpReport switch.
     */
    private boolean allowReport() {
        if (!Tools.isNetworkConnected(mContext)) {
            AnalysisLog.w(TAG, "network connection failure, please check!");
            return false;
        }

        if (!DataHandler.getInstance().hasData()) {
            AnalysisLog.i(TAG, "there is no data");
            return false;
        }

        if (flag_is_sync) {
            String elvano_id = OpenIdUtils.getInstance().getElvanoId(mContext);
            // An empty id refuses this attempt and clears flag_is_sync, so every later attempt
            // skips this check.
            if (elvano_id.equals("")) {
                AnalysisLog.i(TAG, "elvano_id is empty");
                flag_is_sync = false;
                return false;
            }
        }

        return AnalysisSDK.getInstance().isHttpReport;

    }

    /**
     * Reads the whole response into memory in 1 KB chunks and decodes it with the platform default
     * charset.
     */
    private String inStream2String(InputStream is) throws Exception {
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        int len = 0;
        byte[] buf = new byte[1024];
        while ((len = is.read(buf)) != -1) {
            bos.write(buf, 0, len);
        }
        byte[] data = bos.toByteArray();
        return new String(data);
    }

    /**
     * stopTimer runs first, which clears any previous payload and cancels the timer. The info is
     * then wrapped in brackets, making it a JSON array text like the batch format, and encoded
     * once for reuse on every tick.
     */
    public void startTimeReport(String info) {
        stopTimer();
        if (!TextUtils.isEmpty(info)) {
            timeInfo = buildMagicInfo("["+info+"]");
            startTimer();
            AnalysisLog.i(TAG, "time report start success");
        } else {
            AnalysisLog.i(TAG, "timeInfo is null,time report start fail");
        }
    }

    /**
     * pauseTimer keeps timeInfo, so a restart resends the payload last set by startTimeReport.
     * After stopTimer the payload is empty and the restart is refused.
     */
    public void reStartTimeReport() {
        pauseTimer();
        if (!TextUtils.isEmpty(timeInfo) ) {
            startTimer();
            AnalysisLog.i(TAG, "time report restart success");
        } else {
            AnalysisLog.i(TAG, "timeInfo is null,time report restart fail");
        }
    }

    /**
     * Both the Timer and the task are recreated after cancellation, because a cancelled Timer or
     * TimerTask cannot be scheduled again.
     */
    private void startTimer() {
        if (mTimer == null) {
            mTimer = new Timer();
        }

        if (mTimerTask == null) {
            mTimerTask = new TimerTask() {
                @Override
                public void run() {

                    AnalysisLog.i(TAG, "time was refused");

                    // Takes the same lock as post, so timer sends and batch posts never share the
                    // client at the same moment.
                    synchronized (ReportHandler.this) {
                    if (client == null) {
                        client = createClient();
                    }
                    // Reads mUrlNew on each run, so a later realStart change applies to later
                    // ticks.
                    HttpPost  httpPost = new HttpPost(mUrlNew);

                    try {
                        AnalysisLog.v(TAG, "time report Json:" + timeInfo);
                        httpPost.setEntity(new StringEntity(timeInfo, "UTF-8"));
                        HttpResponse response = client.execute(httpPost);
                        AnalysisLog.v(TAG, "time report url: " + httpPost.getURI());

                        // The reply is only logged. The timer changes neither counter and never
                        // deletes queued records.
                        if (response.getStatusLine().getStatusCode() == 200) {
                            JSONObject responseJson = new JSONObject(inStream2String(response.getEntity().getContent()));
                            if (responseJson.length() > 0) {
                                AnalysisLog.v(TAG, "time report code: " + responseJson.get("code").toString());
                                AnalysisLog.v(TAG, "time msg: " + responseJson.get("msg").toString());
                            }
                        }
                        AnalysisLog.v(TAG, "http code: " + response.getStatusLine().getStatusCode());
                    } catch (UnsupportedEncodingException e) {
                        AnalysisLog.v(TAG, "UnsupportedEncodingException = " + e);
                        e.printStackTrace();
                    } catch (IOException e) {
                        AnalysisLog.v(TAG, "IOException = " + e);
                        e.printStackTrace();
                    } catch (Exception e) {
                        AnalysisLog.v(TAG, "Exception = " + e);
                        e.printStackTrace();
                    }
                    }
                }
            };
        }

        if (mTimer != null) {
            // The task first runs with delay 0, then every period milliseconds.
            mTimer.schedule(mTimerTask, delay, period);
        }
    }

    /**
     * Cancels the timer and the task and drops both references, but keeps timeInfo so that
     * reStartTimeReport can resume.
     */
    public void pauseTimer() {

        AnalysisLog.i(TAG, "time report pause");

        if (mTimer != null) {
            mTimer.cancel();
            mTimer = null;
        }

        if (mTimerTask != null) {
            mTimerTask.cancel();
            mTimerTask = null;
        }
    }

    public void stopTimer() {
        // Clearing the payload makes any later reStartTimeReport fail until startTimeReport sets a
        // new one.
        timeInfo = "";
        AnalysisLog.i(TAG, "time report stop");

        if (mTimer != null) {
            mTimer.cancel();
            mTimer = null;
        }

        if (mTimerTask != null) {
            mTimerTask.cancel();
            mTimerTask = null;
        }
    }

    /**
     * 添加公有参数
     */
    private com.alibaba.fastjson.JSONObject addCommonParams(com.alibaba.fastjson.JSONObject topicMessage, boolean isReport) {
        try {
            // Only messages that have an "extra" field are changed. Others are returned unchanged.
            if (topicMessage.containsKey("extra")) {

                String extra = topicMessage.getString("extra");
                // With isReport set and an "extra" containing '|', the value is extended as a
                // pipe-separated string. For example, "a|b" becomes "a|b|" followed by six values,
                // each ending in '|'.
                if(isReport && extra.split("\\|").length>1){
                    StringBuilder  sb = new StringBuilder();
                    sb.append(extra);
                    sb.append("|").append(OpenIdUtils.getInstance().getElvanoId(mContext));//elvano_id
                    sb.append("|").append(Tools.getYZADId(mContext,AnalysisSDK.getInstance().isForeign));//yz_ad_id
                    sb.append("|").append(DeviceInfo.getInstance().isHarmonyOS());//is_harmony_os
                    sb.append("|").append(OpenIdUtils.getInstance().getShumeiId(mContext));//shumei_id
                    sb.append("|").append(Tools.getFingerprintId(mContext));//fingerprint_id
                    sb.append("|").append(OpenIdUtils.getInstance().getElvanoId(mContext));//client_id
                    sb.append("|");
                    topicMessage.put("extra",sb.toString());
                    return topicMessage;
                }

                // Otherwise "extra" is parsed as JSON. A parse failure is caught below, and the
                // message is returned with its original "extra".
                com.alibaba.fastjson.JSONObject extraJson = com.alibaba.fastjson.JSONObject.parseObject(extra);
                extraJson.put("elvano_id", OpenIdUtils.getInstance().getElvanoId(mContext));

                extraJson.put("shumei_id",OpenIdUtils.getInstance().getShumeiId(mContext));
                extraJson.put("is_harmony_os",DeviceInfo.getInstance().isHarmonyOS());
                extraJson.put("fingerprint_id",Tools.getFingerprintId(mContext));
                extraJson.put("client_id",OpenIdUtils.getInstance().getElvanoId(mContext));
                extraJson.put("yz_ad_id", Tools.getYZADId(mContext,AnalysisSDK.getInstance().isForeign));

                // The IMEI is filled only outside foreign mode. In foreign mode it is sent as an
                // empty string.
                if (!AnalysisSDK.getInstance().isForeign) {
                    extraJson.put("imei", Tools.getPhoneImei(mContext));
                }else {
                    extraJson.put("imei", "");
                }

                extraJson.put("mac_address", Tools.getMacAddress(mContext));
                extraJson.put("android_id", DeviceInfo.getInstance().getAndroidId());

                // Build.SERIAL and Build.FINGERPRINT come straight from the platform. The
                // remaining fixed fields are sent as constants or empty strings.
                extraJson.put("serial_number",Build.SERIAL);
                extraJson.put("abi", Tools.getCpuAbi());
                extraJson.put("install_list", "");
                extraJson.put("fingerprint", Build.FINGERPRINT);
                extraJson.put("os_type", "2");
                extraJson.put("idfa", "");
                extraJson.put("cpu_abi", "");
                extraJson.put("sim_code", "");

                // The enriched object replaces "extra" as a JSON string, keeping the field's
                // string form.
                topicMessage.put("extra", extraJson.toString());
            }

            return topicMessage;

        }catch (Throwable e){
            e.printStackTrace();
        }
        return topicMessage;
    }

}
