/*
 * Singleton adapter that sends configured events to Facebook App Events. init stores the activity,
 * parses the JSON event config and starts the Facebook SDK. track looks up an event's config by
 * id, logs its name with an optional value, flushes, and mirrors the event to AdvertHttp through
 * AdvertLogInfo. init must run with non-empty info first, or jsonData stays unset. The lifecycle
 * hooks do nothing.
 */
package com.elvano.adsdk.facebook;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;

import com.facebook.FacebookSdk;
import com.facebook.appevents.AppEventsLogger;
import com.elvano.adsdk.base.AdvertHttp;
import com.elvano.adsdk.base.AdvertLogInfo;
import com.elvano.adsdk.util.AdLog;
import com.elvano.adsdk.util.JsonUtil;
import com.elvano.analysis.internal.Tools;
import com.elvano.bcore.module.ad.AdvertTemplate;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class FacebookImplAd extends AdvertTemplate {

    private static FacebookImplAd facebookImplAd = null;
    private static String TAG = "FacebookImplAd";
    private Activity act;
    private JSONObject jsonData;

    private FacebookImplAd() {
    }

    public static FacebookImplAd getInstance() {
        if (facebookImplAd == null) {
            facebookImplAd = new FacebookImplAd();
        }
        return facebookImplAd;
    }


    @Override
    public void init(Activity act, String info) {
        this.act = act;
        // On empty info the activity is still stored, but the config and the SDK are left
        // uninitialized.
        if (TextUtils.isEmpty(info)) {
            return;
        }
        try {
            jsonData = new JSONObject(info);
            // Reached only if the JSON parses; malformed info leaves the SDK uninitialized.
            FacebookSdk.sdkInitialize(act.getApplicationContext());
            AdLog.d(TAG, "FacebookSdk init success");
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void track(String eventId, Map<String, String> extraData) {

        JSONObject eventConfig = JsonUtil.getEventData(eventId, jsonData);
        if (eventConfig != null) {
            AppEventsLogger logger = AppEventsLogger.newLogger(act);
            String eventName = eventConfig.optString("event_name");
            String eventValue = JsonUtil.getEventValue(eventConfig, extraData);

            // Values longer than 10 characters are Base64 encoded: an 11-character value is
            // encoded, while "12345" is sent as is. The encoded form is also what gets reported to
            // AdvertHttp.
            if (!TextUtils.isEmpty(eventValue) && eventValue.length() > 10) {
                eventValue = Tools.toBase64fromString(eventValue);
            }

            // An event without event_name is dropped entirely and is not reported to the log
            // server either.
            if (!TextUtils.isEmpty(eventName)) {
                if (!TextUtils.isEmpty(eventValue)) {
                    Bundle param = new Bundle();
                    param.putString("event_value", eventValue);
                    logger.logEvent(eventName, param);
                } else {
                    logger.logEvent(eventName);
                }
                // Flushing sends the queued events right away instead of waiting for the SDK's own
                // batching.
                logger.flush();
                AdLog.d(TAG, "eventId:" + eventId + "; eventName:" + eventName + "; eventValue;" + eventValue);
                AdvertHttp.getCallHttp(AdvertLogInfo.getInstance().toMapParams("Facebook", eventId, eventName, eventValue));
            }
        }
    }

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
