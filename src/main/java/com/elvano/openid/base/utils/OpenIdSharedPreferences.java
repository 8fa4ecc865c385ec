package com.elvano.openid.base.utils;

import android.content.Context;

public class OpenIdSharedPreferences {

    public static String getSaveString(Context context, String spName, String key) {
        return context.getSharedPreferences(spName, Context.MODE_PRIVATE).getString(key, "");
    }

    public static boolean createSaveString(Context context, String spName, String key, String value) {
        return context.getSharedPreferences(spName, Context.MODE_PRIVATE).edit().putString(key, value).commit();
    }
}
