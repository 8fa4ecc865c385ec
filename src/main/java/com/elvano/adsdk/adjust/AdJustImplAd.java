/*
 * Bridges the advertising template to Adjust attribution. appOnCreate keeps the entry's JSON for
 * event lookup and reads the app token, test flag and currency from its "extr" object. It then
 * starts Adjust in sandbox or production mode and attaches the YZID and fingerprint id as session
 * callback parameters. init stores the activity, later adds the Firebase app instance id, and
 * hands intent data to Adjust, as onNewIntent also does. track maps an event id to a configured
 * Adjust event, adds revenue and callback parameters, sends it and reports it over HTTP.
 * appOnCreate must run first.
 */
package com.elvano.adsdk.adjust;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.adjust.sdk.Adjust;
import com.adjust.sdk.AdjustConfig;
import com.adjust.sdk.AdjustEvent;
import com.adjust.sdk.LogLevel;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.elvano.adsdk.EventIdContant;
import com.elvano.adsdk.base.AdvertHttp;
import com.elvano.adsdk.base.AdvertLogInfo;
import com.elvano.adsdk.util.AdLog;
import com.elvano.adsdk.util.JsonUtil;
import com.elvano.analysis.internal.Tools;
import com.elvano.analysis.yzid.YZIDManager;
import com.elvano.bcore.module.ad.AdvertTemplate;

import java.math.BigDecimal;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONObject;

public class AdJustImplAd extends AdvertTemplate {

    private static String TAG = "AdJustImplAd";
    private static AdJustImplAd adJustImplAd;
    private JSONObject jsonData;
    /**
     * YZID read in appOnCreate. It stays null if that lookup fails, and the session parameters
     * then send "0".
     */
    String elvanoId = null;
    /**
     * Activity from the last init call. onNewIntent and the Firebase callback both use it.
     */
    private Activity mAct;
    private String currency;//货币单位

    private AdJustImplAd() {
    }

    /**
     * Lazy singleton. A public static no-arg getInstance is the shape PluginImplAds looks up by
     * reflection.
     */
    public static AdJustImplAd getInstance() {
        if (adJustImplAd == null) {
            adJustImplAd = new AdJustImplAd();
        }
        return adJustImplAd;
    }

    @Override
    public void attachBaseContext(Application app, Context ctx, String adSdkInfo) {
        super.attachBaseContext(app, ctx, adSdkInfo);
    }

    @Override
    public void appOnCreate(Context context, String adSdkInfo) {
        if (TextUtils.isEmpty(adSdkInfo)) {
            AdLog.e(TAG, "AdJustImplAd appOnCreate Failure, adSdkInfo is null!");
            return;
        }
        try {//获取游戏id
            elvanoId = YZIDManager.getInstance().getYZID(context);
        } catch (Exception e) {
            AdLog.d(TAG, "AdJust 获取游族id失败");
        }
        try {
            JSONObject jsonObject = new JSONObject(adSdkInfo);
            jsonData = jsonObject;
            // A missing "extr" object makes optJSONObject return null and the next line throw, so
            // Adjust is not started. jsonData is already set, so track can still find events.
            JSONObject jsonExtra = jsonObject.optJSONObject("extr");
            String appToken = jsonExtra.optString("appToken");
            String isTest = jsonExtra.optString("isTest");
            currency = jsonExtra.optString("currency");//货币单位
            String environment = AdjustConfig.ENVIRONMENT_PRODUCTION;
            // Only an isTest value of exactly "1" selects sandbox. An empty value or any other
            // value keeps production.
            if(!TextUtils.isEmpty(isTest) && isTest.equals("1")){ //如果是测试设备，就用沙盘模式，否则用生产模式。
                environment = AdjustConfig.ENVIRONMENT_SANDBOX;
            }
            AdLog.d(TAG, "AdJust 目前使用模式: " + environment);
            AdjustConfig adjustConfig = new AdjustConfig(context, appToken,environment);
            adjustConfig.setLogLevel(LogLevel.VERBOSE);
            Adjust.onCreate(adjustConfig);
            AdLog.d(TAG, "AdJust elvano_id = " + elvanoId);
            // Both yzid and client_id carry the YZID, or "0" when it is null or empty.
            Adjust.addSessionCallbackParameter("yzid",
                    TextUtils.isEmpty(elvanoId) ? "0" : elvanoId);
            Adjust.addSessionCallbackParameter("client_id",
                    TextUtils.isEmpty(elvanoId) ? "0" : elvanoId);
            Adjust.addSessionCallbackParameter(EventIdContant.KEY_FINGERPRINT_ID,Tools.getFingerprintId(context));
            AdLog.d(TAG, "AdJustImplAd appOnCreate init success");
        } catch (Exception e) {
            AdLog.e(TAG, "AdJustImplAd appOnCreate JSONException:" + e);
        }
    }

    @Override
    public void init(Activity activity, String adSdkInfo) {
        mAct = activity;
        // mAct is set before the empty check, so onNewIntent has an activity even when no config
        // was given.
        if (TextUtils.isEmpty(adSdkInfo)) {
            AdLog.e(TAG, "AdJustImplAd init Failure, adSdkInfo is null!");
            return;
        }

        FirebaseAnalytics firebaseAnalytics = FirebaseAnalytics.getInstance(activity);
        // The app instance id arrives asynchronously. The callback re-adds the three parameters
        // from appOnCreate and adds firebaseInstanceId, using "0" if it is empty. A failed task
        // adds nothing, since only a success listener is attached.
        firebaseAnalytics.getAppInstanceId().addOnSuccessListener(new OnSuccessListener<String>() {
            @Override
            public void onSuccess(String s) {
                Adjust.addSessionCallbackParameter("yzid",
                        TextUtils.isEmpty(elvanoId) ? "0" : elvanoId);
                Adjust.addSessionCallbackParameter("client_id",
                        TextUtils.isEmpty(elvanoId) ? "0" : elvanoId);
                Adjust.addSessionCallbackParameter(EventIdContant.KEY_FINGERPRINT_ID,Tools.getFingerprintId(mAct));
                Adjust.addSessionCallbackParameter("firebaseInstanceId",
                        TextUtils.isEmpty(s) ? "0" : s);
                AdLog.d(TAG, "firebaseAppInstanceId = " + s);
            }
        });
        // Passes the launching intent's URI, if any, so Adjust can attribute a deep-link open.
        Adjust.appWillOpenUrl(activity.getIntent().getData(),activity);
    }

    @Override
    public void track(String eventId, Map<String, String> paramsMap) {
        Map<String,String> eventParamsMap = paramsMap;
        // Looks up this eventId in the config kept by appOnCreate. With no match or no event_name,
        // nothing is sent to Adjust or reported.
        JSONObject eventJsonObject = JsonUtil.getEventData(eventId, jsonData);
        if(eventJsonObject != null){
            String eventName = eventJsonObject.optString("event_name");
            String eventValue = JsonUtil.getEventValue(eventJsonObject, eventParamsMap);
            if (!TextUtils.isEmpty(eventName)) {
                AdjustEvent adjustEvent = new AdjustEvent(eventName);

                //充值埋点
                if(!TextUtils.isEmpty(eventId) && eventId.equals("ad_pay")){
                    if (!TextUtils.isEmpty(eventValue)){
                        try {
                            BigDecimal bigDecimal = new BigDecimal(eventValue);
                            adjustEvent.setRevenue(bigDecimal.doubleValue(),currency);
                            AdLog.d(TAG,"当前货币单位: " + currency);
                        }catch (Exception e){
                            e.printStackTrace();
                            AdLog.d(TAG,"金额转换错误: " + e.getMessage());
                        }
                    }
                }

                //多个字段事件透传
                String adEventValue = JsonUtil.getAdEventValue(eventParamsMap);
                if (!TextUtils.isEmpty(adEventValue)){
                    adjustEventValue(adjustEvent, adEventValue);
                }

                //事件value透传
                if (!TextUtils.isEmpty(eventValue)) {
                    adjustEvent.addCallbackParameter("event_value", eventValue);
                }
                Adjust.trackEvent(adjustEvent);
                AdLog.d(TAG,"eventId:" + eventId + "; eventName:" + eventName+ "; eventValue;"+ eventValue);
                // After sending to Adjust, the same event is reported through AdvertHttp tagged
                // "AdJust".
                Map<String, String> scereenHttpParams = AdvertLogInfo.getInstance().toMapParams("AdJust", eventId,eventName,eventValue);
                AdvertHttp.getCallHttp(scereenHttpParams);
            }
        }
    }

    /**
     * 多个透传字段
     * @param adjustEvent
     * @param adEventValue
     */
    private void adjustEventValue(AdjustEvent adjustEvent, String adEventValue) {
        // Adds each key of the JSON object as a callback parameter, skipping empty keys or values;
        // for example, {"level":"5","role":""} adds only level. Text that is not a JSON object is
        // logged and adds nothing. An error partway through keeps the pairs already added.
        AdLog.d(TAG,"透传多个字段,游戏传递的eventValue: " + adEventValue);
        try {
            JSONObject eventValueObj = new JSONObject(adEventValue);
            for (Iterator it = eventValueObj.keys(); it.hasNext();) {
                String key = (String)it.next();
                String value = eventValueObj.getString(key);
                AdLog.d(TAG,"key: " + key + " ,value: " + value);
                if(!TextUtils.isEmpty(key) && !TextUtils.isEmpty(value)){
                    adjustEvent.addCallbackParameter(key,value);
                }
            }
        } catch (Exception e) {
            AdLog.d(TAG,"游戏透传多个字段,eventValue解析失败,eventValue是否是json格式");
        }
    }

    @Override
    public void onResume() {
        // Forwards resume and pause to Adjust. onStart and onStop below make no Adjust call.
        Adjust.onResume();
    }

    @Override
    public void onPause() {
        Adjust.onPause();
    }

    @Override
    public void onStart() {

    }

    @Override
    public void onStop() {

    }

    @Override
    public void onNewIntent(Intent intent) {
        // Same deep-link hand-off as in init, using the activity stored there. If init never ran,
        // mAct is null.
        Adjust.appWillOpenUrl(intent.getData(), mAct);

    }



    /**
     * Forwards activity resume and pause to Adjust when used as
     * Application.ActivityLifecycleCallbacks. The other callbacks do nothing.
     */
    private static final class AdjustLifecycleCallbacks implements Application.ActivityLifecycleCallbacks{

        @Override
        public void onActivityCreated(Activity activity, Bundle bundle) {

        }

        @Override
        public void onActivityStarted(Activity activity) {
        }

        @Override
        public void onActivityResumed(Activity activity) {
            Adjust.onResume();
        }

        @Override
        public void onActivityPaused(Activity activity) {
            Adjust.onPause();
        }

        @Override
        public void onActivityStopped(Activity activity) {

        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {

        }

        @Override
        public void onActivityDestroyed(Activity activity) {

        }
    }

}
