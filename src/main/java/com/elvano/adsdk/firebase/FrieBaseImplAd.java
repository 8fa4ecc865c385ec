/*
 * Singleton adapter that logs configured events to Firebase Analytics and, once per init, fires a
 * "will_pay" event when the Remote Config flag of that name is true. init stores the activity,
 * parses the JSON config and gets the analytics instance, then starts fetchAndActivate. Its
 * completion callback reads the will_pay entry with JsonUtil.getConfigData and logs it. track
 * instead resolves events with getEventData, defaults the value to the event name and logs to
 * Firebase. Every logged event is mirrored to the log server through AdvertHttp with platform
 * "FireBase".
 */
package com.elvano.adsdk.firebase;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.elvano.adsdk.base.AdvertHttp;
import com.elvano.adsdk.base.AdvertLogInfo;
import com.elvano.adsdk.util.AdLog;
import com.elvano.adsdk.util.JsonUtil;
import com.elvano.bcore.module.ad.AdvertTemplate;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class FrieBaseImplAd extends AdvertTemplate {
    private FirebaseAnalytics mFirebaseAnalytics;
    private Activity act;
    private static String TAG = "FrieBaseImplAd";
    private static FrieBaseImplAd frieBaseImplAd = null;

    private JSONObject jsonData;

    private FrieBaseImplAd() {
    }

    public static FrieBaseImplAd getInstance() {
        if (frieBaseImplAd == null) {
            frieBaseImplAd = new FrieBaseImplAd();
        }
        return frieBaseImplAd;
    }

    @Override
    public void init(Activity act, String info) {
        this.act = act;
        // Empty info also skips the Remote Config fetch, so no will_pay check happens.
        if (TextUtils.isEmpty(info)) {
            return;
        }
        try {
            // If parsing throws, mFirebaseAnalytics stays unset, yet the Remote Config fetch below
            // still starts.
            jsonData = new JSONObject(info);
            mFirebaseAnalytics = FirebaseAnalytics.getInstance(act);
            AdLog.d(TAG, "FrieBaseImplAd init success");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        try {
            // ---------------------------Firebase 远程配置---------------------------
            final FirebaseRemoteConfig mFirebaseRemoteConfig = FirebaseRemoteConfig.getInstance();
            // Passing the activity scopes the listener to it, as the Tasks API does for
            // activity-bound listeners.
            mFirebaseRemoteConfig.fetchAndActivate().addOnCompleteListener(act, new OnCompleteListener<Boolean>() {
                @Override
                public void onComplete(Task<Boolean> task) {
                    // Success and failure both fall through to the flag check; getBoolean then
                    // reads whatever values are active, or false if there are none.
                    if (task.isSuccessful()) {
                        boolean updated = task.getResult();
                        AdLog.d(TAG, "配置参数更新: " + updated);
                    } else {
                        AdLog.d(TAG, "远程配置获取失败");
                    }

                    String eventId = "will_pay";
                    String eventName = null;
                    JSONObject eventConfig = JsonUtil.getConfigData(eventId, jsonData);
                    if( eventConfig != null ){
                        eventName = eventConfig.optString("event_name");
                    }else{
                        AdLog.d(TAG, "未配置 will_pay 事件id");
                    }

                    // The Remote Config key is the same string as the event id, "will_pay".
                    if (mFirebaseRemoteConfig.getBoolean(eventId)) {
                        AdLog.d(TAG, "远程配置获取事件id成功, eventId = " + eventId);
                        AdLog.d(TAG, "远程配置事件名称 eventName = " + eventName);
                        if (!TextUtils.isEmpty(eventName)) {
                            mFirebaseAnalytics.logEvent(eventName, new Bundle());
                            AdLog.d(TAG, "eventId = will_pay, eventName = " + eventName);
                            // The event name is reported as both eventName and eventValue.
                            AdvertHttp.getCallHttp(AdvertLogInfo.getInstance().toMapParams("FireBase", eventId, eventName, eventName));
                        }
                    } else {
                        AdLog.d(TAG, "远程配置获取事件id失败, eventId = " + eventId);
                    }
                }
            });
            // This is logged as soon as the listener is registered, before the fetch finishes, so
            // it only means the request started.
            AdLog.d(TAG, "Firebase 远程配置 success");
        } catch (Exception e) {
            AdLog.d(TAG, "Firebase 远程配置异常");
            e.printStackTrace();
        }
    }

    @Override
    public void track(String eventId, Map<String, String> extraData) {
        JSONObject eventConfig = JsonUtil.getEventData(eventId, jsonData);

        if (eventConfig != null) {
            String eventName = eventConfig.optString("event_name");
            String eventValue;
            // Events with no event_name skip both Firebase logging and the server report.
            if (!TextUtils.isEmpty(eventName)) {
                //埋点
                eventValue = JsonUtil.getEventValue(eventConfig, extraData);
                // Only null is replaced, not an empty string; for example, a null value for
                // "purchase" gives event_value "purchase".
                eventValue = eventValue == null ? eventName : eventValue;

                Bundle bundle = new Bundle();
                bundle.putString("event_value", eventValue);
                mFirebaseAnalytics.logEvent(eventName, bundle);
                AdLog.d(TAG, "eventId:" + eventId + " ; eventName :" + eventName + "; eventValue:" + eventValue);
                AdvertHttp.getCallHttp(AdvertLogInfo.getInstance().toMapParams("FireBase", eventId, eventName, eventValue));
            }
        }
    }


    /**
     * The lifecycle hooks are intentionally empty; this adapter needs no per-activity work.
     */
    @Override
    public void onResume() {

    }

    @Override
    public void onPause() {

    }


    @Override
    public void onStop() {
    }

    @Override
    public void onStart() {

    }

}
