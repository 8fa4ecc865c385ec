// Stand-in for the AppsFlyer SDK (com.appsflyer:af-android-sdk): receives the deep link.
package com.appsflyer.deeplink;

public interface DeepLinkListener {
    void onDeepLinking(DeepLinkResult result);
}
