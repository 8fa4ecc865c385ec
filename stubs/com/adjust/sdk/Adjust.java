// Stand-in for the Adjust SDK (com.adjust.sdk:adjust-android): no Adjust server here; sessions and events are
// logged with the session callback parameters set so far.
package com.adjust.sdk;

import android.content.Context;
import android.net.Uri;
import android.util.Log;

import java.util.LinkedHashMap;
import java.util.Map;

public class Adjust {
    private static final String TAG = "Adjust";
    private static final Map<String, String> sessionParameters = new LinkedHashMap<>();

    public static void onCreate(AdjustConfig config) {
        Log.d(TAG, "onCreate appToken=" + config.appToken + " environment=" + config.environment);
    }

    public static void addSessionCallbackParameter(String key, String value) {
        sessionParameters.put(key, value);
    }

    public static void appWillOpenUrl(Uri url, Context context) {
        Log.d(TAG, "appWillOpenUrl " + url);
    }

    public static void trackEvent(AdjustEvent event) {
        Log.d(TAG, "trackEvent " + event.eventToken + " revenue=" + event.revenue + " " + event.currency
                + " " + event.callbackParameters + " session=" + sessionParameters);
    }

    public static void onResume() {
        Log.d(TAG, "onResume");
    }

    public static void onPause() {
        Log.d(TAG, "onPause");
    }
}
