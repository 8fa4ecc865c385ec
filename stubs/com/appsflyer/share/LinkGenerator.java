// Stand-in for the AppsFlyer SDK (com.appsflyer:af-android-sdk): builds a OneLink invite URL. No AppsFlyer server
// here: the link is https://<brand domain, else app.onelink.me>/<OneLink id>?pid=af_app_invites&af_channel=...
// with the added parameters, answered on the main thread; without a OneLink id it is an error.
package com.appsflyer.share;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.appsflyer.AppsFlyerLib;
import com.appsflyer.CreateOneLinkHttpTask;

import java.util.LinkedHashMap;
import java.util.Map;

public class LinkGenerator {
    private final Map<String, String> parameters = new LinkedHashMap<>();
    private String channel;
    private String brandDomain;

    public LinkGenerator setChannel(String channel) {
        this.channel = channel;
        return this;
    }

    public LinkGenerator addParameter(String key, String value) {
        parameters.put(key, value);
        return this;
    }

    public LinkGenerator setBrandDomain(String domain) {
        brandDomain = domain;
        return this;
    }

    public void generateLink(Context context, final CreateOneLinkHttpTask.ResponseListener listener) {
        final String oneLinkId = AppsFlyerLib.getInstance().getAppInviteOneLink();
        Uri.Builder link = new Uri.Builder().scheme("https")
                .authority(TextUtils.isEmpty(brandDomain) ? "app.onelink.me" : brandDomain)
                .appendPath(oneLinkId == null ? "" : oneLinkId)
                .appendQueryParameter("pid", "af_app_invites")
                .appendQueryParameter("af_channel", channel);
        for (Map.Entry<String, String> e : parameters.entrySet()) {
            link.appendQueryParameter(e.getKey(), e.getValue());
        }
        final String url = link.build().toString();
        new Handler(Looper.getMainLooper()).post(() -> {
            if (TextUtils.isEmpty(oneLinkId)) {
                listener.onResponseError("OneLink id is not set");
            } else {
                listener.onResponse(url);
            }
        });
    }
}
