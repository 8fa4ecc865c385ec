package com.elvano.android.framework.util;

import android.content.Context;
import android.os.Build;
import android.webkit.WebSettings;

public class OtherUtils {

    /** The default WebView user agent (never null). */
    public static String getUserAgent(Context context) {
        String userAgent = null;
        try {
            userAgent = WebSettings.getDefaultUserAgent(context);
        } catch (Throwable ignored) {
        }
        if (userAgent == null || userAgent.length() == 0) {
            userAgent = System.getProperty("http.agent");
        }
        if (userAgent == null || userAgent.length() == 0) {
            userAgent = "Mozilla/5.0 (Linux; Android " + Build.VERSION.RELEASE + "; " + Build.MODEL + ")";
        }
        return userAgent;
    }
}
