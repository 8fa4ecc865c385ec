// Stand-in for the AppsFlyer SDK (com.appsflyer:af-android-sdk). No AppsFlyer server here: the install's
// attribution is given as system properties (standin.appsflyer.campaign = the campaign name of a non-organic
// install, else organic; standin.appsflyer.deeplink = the deferred deep link's parameters as a query string,
// e.g. "deep_link_value=x&deep_link_sub1=role", else none found), answered on the main thread after start()
// and subscribeForDeepLink(). Events are logged. The AppsFlyer id is made once per install.
package com.appsflyer;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.appsflyer.deeplink.DeepLink;
import com.appsflyer.deeplink.DeepLinkListener;
import com.appsflyer.deeplink.DeepLinkResult;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class AppsFlyerLib {
    private static final String TAG = "AppsFlyer";
    private static final AppsFlyerLib INSTANCE = new AppsFlyerLib();
    private AppsFlyerConversionListener conversionListener;
    private String oneLinkId;

    public static AppsFlyerLib getInstance() {
        return INSTANCE;
    }

    public void setLogLevel(AFLogger.LogLevel level) {
    }

    public void setDebugLog(boolean debug) {
    }

    public void setCollectIMEI(boolean collect) {
    }

    public void setCollectAndroidID(boolean collect) {
    }

    public void setCollectOaid(boolean collect) {
    }

    public AppsFlyerLib init(String devKey, AppsFlyerConversionListener listener, Context context) {
        conversionListener = listener;
        return this;
    }

    public void start(Context context) {
        final AppsFlyerConversionListener listener = conversionListener;
        if (listener == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(() -> {
            String campaign = System.getProperty("standin.appsflyer.campaign");
            Map<String, Object> data = new HashMap<>();
            data.put("is_first_launch", true);
            if (campaign != null && !campaign.isEmpty()) {
                data.put("af_status", "Non-organic");
                data.put("campaign", campaign);
            } else {
                data.put("af_status", "Organic");
            }
            listener.onConversionDataSuccess(data);
        });
    }

    public void setAdditionalData(Map<String, Object> data) {
        Log.d(TAG, "setAdditionalData " + data);
    }

    public void subscribeForDeepLink(final DeepLinkListener listener) {
        new Handler(Looper.getMainLooper()).post(() -> {
            String query = System.getProperty("standin.appsflyer.deeplink");
            listener.onDeepLinking(query == null || query.isEmpty()
                    ? new DeepLinkResult(null, DeepLinkResult.Status.NOT_FOUND)
                    : new DeepLinkResult(new DeepLink(query, true), DeepLinkResult.Status.FOUND));
        });
    }

    public void setCustomerUserId(String id) {
        Log.d(TAG, "setCustomerUserId " + id);
    }

    public void logEvent(Context context, String eventName, Map<String, Object> eventValues) {
        Log.d(TAG, "logEvent " + eventName + " " + eventValues);
    }

    public void setAppInviteOneLink(String oneLinkId) {
        this.oneLinkId = oneLinkId;
    }

    public String getAppInviteOneLink() {
        return oneLinkId;
    }

    public String getAppsFlyerUID(Context context) {
        SharedPreferences prefs = context.getSharedPreferences("standin_appsflyer", Context.MODE_PRIVATE);
        String id = prefs.getString("uid", null);
        if (id == null) {
            id = System.currentTimeMillis() + "-" + Math.abs(UUID.randomUUID().getMostSignificantBits());
            prefs.edit().putString("uid", id).apply();
        }
        return id;
    }

    public void updateServerUninstallToken(Context context, String token) {
        Log.d(TAG, "updateServerUninstallToken " + token);
    }
}
