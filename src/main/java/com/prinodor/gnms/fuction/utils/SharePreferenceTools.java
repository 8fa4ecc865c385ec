/*
 * Reads and writes string values in the app-private SharedPreferences file "sp_task_data", plus
 * one reader that can target any named file. Missing keys read as an empty string.
 */
package com.prinodor.gnms.fuction.utils;

import android.content.Context;

public class SharePreferenceTools {
    private static final String TASK_SP_NAME = "sp_task_data";

    public static String getString(Context context, String spName, String key) {
        return context.getSharedPreferences(spName, Context.MODE_PRIVATE).getString(key, "");
    }

    public static String getString(Context context, String key) {
        return context.getSharedPreferences(TASK_SP_NAME, Context.MODE_PRIVATE).getString(key, "");
    }

    /**
     * commit writes synchronously and returns whether the write succeeded.
     */
    public static boolean saveString(Context context, String key, String value) {
        return context.getSharedPreferences(TASK_SP_NAME, Context.MODE_PRIVATE).edit().putString(key, value).commit();
    }

    /**
     * Counts every stored entry, whatever its value type.
     */
    public static int getSize(Context context) {
        return context.getSharedPreferences(TASK_SP_NAME, Context.MODE_PRIVATE).getAll().size();
    }

    /**
     * apply clears asynchronously and reports no result.
     */
    public static void clear(Context context) {
        context.getSharedPreferences(TASK_SP_NAME, Context.MODE_PRIVATE).edit().clear().apply();
    }
}
