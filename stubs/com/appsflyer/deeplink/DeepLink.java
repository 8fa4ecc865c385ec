// Stand-in for the AppsFlyer SDK (com.appsflyer:af-android-sdk): a deep link's parameters (from a query string).
package com.appsflyer.deeplink;

import android.net.Uri;

public class DeepLink {
    private final Uri uri;
    private final boolean deferred;

    public DeepLink(String query, boolean deferred) {
        this.uri = Uri.parse("?" + query);
        this.deferred = deferred;
    }

    public Boolean isDeferred() {
        return deferred;
    }

    public String getStringValue(String key) {
        return uri.getQueryParameter(key);
    }

    public String getDeepLinkValue() {
        return getStringValue("deep_link_value");
    }

    @Override
    public String toString() {
        return uri.getQuery() + " is_deferred=" + deferred;
    }
}
