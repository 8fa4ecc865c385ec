package com.mellerel.framework.constant;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 平台层(闪屏、隐私协议)的本地存储
 */
public final class PreferenceTools {

    private static final String NAME = "mellerel_platform";

    public static final String getString(Context context, String key) {
        return context.getSharedPreferences(NAME, 0).getString(key, "");
    }

    public static final int getInt(Context context, String key) {
        return context.getSharedPreferences(NAME, 0).getInt(key, -1);
    }

    public static final long getLong(Context context, String key) {
        return context.getSharedPreferences(NAME, 0).getLong(key, -1);
    }

    public static final boolean getBoolean(Context context, String key) {
        return context.getSharedPreferences(NAME, 0).getBoolean(key, false);
    }

    public static boolean saveString(Context context, String key, String value) {
        SharedPreferences.Editor editor = context.getSharedPreferences(NAME, 0).edit();
        editor.putString(key, value);
        return editor.commit();
    }

    public static boolean saveInt(Context context, String key, int value) {
        SharedPreferences.Editor editor = context.getSharedPreferences(NAME, 0).edit();
        editor.putInt(key, value);
        return editor.commit();
    }

    public static boolean saveLong(Context context, String key, long value) {
        SharedPreferences.Editor editor = context.getSharedPreferences(NAME, 0).edit();
        editor.putLong(key, value);
        return editor.commit();
    }

    public static boolean saveBoolean(Context context, String key, boolean value) {
        SharedPreferences.Editor editor = context.getSharedPreferences(NAME, 0).edit();
        editor.putBoolean(key, value);
        return editor.commit();
    }
}
