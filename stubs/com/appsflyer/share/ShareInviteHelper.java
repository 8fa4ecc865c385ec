// Stand-in for the AppsFlyer SDK (com.appsflyer:af-android-sdk): user invites.
package com.appsflyer.share;

import android.content.Context;
import android.util.Log;

import java.util.Map;

public class ShareInviteHelper {
    public static LinkGenerator generateInviteUrl(Context context) {
        return new LinkGenerator();
    }

    public static void logInvite(Context context, String channel, Map<String, String> eventData) {
        Log.d("AppsFlyer", "logInvite " + channel + " " + eventData);
    }
}
