/*
 * Static helpers read and write one private SharedPreferences file, named by spName, for the push
 * module. Getters return "", -1 or false for a missing key. Save methods write with commit and
 * return whether it succeeded, while clear uses apply. The overloads that take a name work on
 * another file instead.
 */
package com.elvano.push.fcm;

import android.content.Context;

public final class PreferenceTools {
    /**
     * File name for every method without a name parameter. init changes it for later calls only;
     * values saved under the old name stay in that file.
     */
    private static String spName = "yzpush";

    public static void init(String name) {
        spName = name;
    }

    public static final String getString(Context context, String key) {
        String ret_str = "";
        // Mode 0 is Context.MODE_PRIVATE; a missing key returns an empty string.
        ret_str = context.getSharedPreferences(spName, 0).getString(key, "");
        return ret_str;
    }

    public static final int getInt(Context context, String key) {
        int ret = -1;
        // -1 marks a missing key; a showType of -1, for example, still lets notifications show.
        ret = context.getSharedPreferences(spName, 0).getInt(key, -1);
        return ret;
    }

    public static final long getLong(Context context, String key) {
        long ret = -1;
        // A missing token_time reads as -1, which makes FcmManager.init fetch a new token.
        ret = context.getSharedPreferences(spName, 0).getLong(key, -1);
        return ret;
    }

    public static final boolean getBoolean(Context context, String key) {
        boolean ret = false;
        ret = context.getSharedPreferences(spName, 0).getBoolean(key, false);
        return ret;
    }

    public static boolean saveString(Context context, String key, String value) {
        android.content.SharedPreferences sharedPreferences = context.getSharedPreferences(spName, 0);
        android.content.SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString(key, value);
        // commit writes synchronously and returns whether the write succeeded, so a caller on the
        // main thread waits on disk.
        return editor.commit();
    }

    /**
     * The named overloads use a separate preferences file and ignore spName.
     */
    public static boolean saveString(Context context, String name, String key, String value) {
        android.content.SharedPreferences sharedPreferences = context.getSharedPreferences(name, 0);
        android.content.SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString(key, value);
        return editor.commit();
    }

    public static boolean removeString(Context context, String name, String key) {
        android.content.SharedPreferences sharedPreferences = context.getSharedPreferences(name, 0);
        android.content.SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.remove(key);
        return editor.commit();
    }

    public static final String getString(Context context, String name, String key) {
        String ret_str = "";
        ret_str = context.getSharedPreferences(name, 0).getString(key, "");
        return ret_str;
    }

    public static boolean saveInt(Context context, String key, int value) {
        android.content.SharedPreferences sharedPreferences = context.getSharedPreferences(spName, 0);
        android.content.SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putInt(key, value);
        return editor.commit();
    }

    public static boolean saveLong(Context context, String key, long value) {
        android.content.SharedPreferences sharedPreferences = context.getSharedPreferences(spName, 0);
        android.content.SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putLong(key, value);
        return editor.commit();
    }

    public static boolean saveBoolean(Context context, String key, boolean value) {
        android.content.SharedPreferences sharedPreferences = context.getSharedPreferences(spName, 0);
        android.content.SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putBoolean(key, value);
        return editor.commit();
    }

    public static void clear(Context context) {
        android.content.SharedPreferences sharedPreferences = context.getSharedPreferences(spName, 0);
        android.content.SharedPreferences.Editor editor = sharedPreferences.edit();
        // apply writes in the background and returns no result, unlike the commit used by the save
        // methods.
        editor.clear().apply();
    }
}
