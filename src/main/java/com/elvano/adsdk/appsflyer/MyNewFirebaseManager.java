/*
 * Forwards every new Firebase messaging token to AppsFlyer as its server uninstall token, so
 * uninstall measurement follows the current token.
 */
package com.elvano.adsdk.appsflyer;

import android.text.TextUtils;

import com.appsflyer.AppsFlyerLib;
import com.google.firebase.messaging.FirebaseMessagingService;

/**
 * 添加AppsFlyer卸载测量
 */
public class MyNewFirebaseManager extends FirebaseMessagingService {

    @Override
    public void onNewToken(String s) {
        super.onNewToken(s);
        // Null or empty tokens are skipped, so AppsFlyer keeps its last token.
        if (!TextUtils.isEmpty(s)){
            AppsFlyerLib.getInstance().updateServerUninstallToken(getApplicationContext(), s);
        }
    }
}
