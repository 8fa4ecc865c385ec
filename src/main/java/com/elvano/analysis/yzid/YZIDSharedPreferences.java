/*
 * Reads and writes typed values in one private SharedPreferences file shared by the id code.
 * ELVANO_ID holds the hashed id and YZID holds the full identifier JSON. Writes use apply, which
 * updates memory at once and saves to disk in the background, so a read right after a save sees
 * the new value.
 */
package com.elvano.analysis.yzid;

import android.content.Context;

class YZIDSharedPreferences {

    private static final String YZID_SP_NAME = "yzid_sp_name";

    public static final String ELVANO_ID = "elvano_id";
    public static final String YZID = "yzid";
    public static final String REPORT_TIME = "report_time";


    public static void saveString(Context context, String key, String value) {
        context.getSharedPreferences(YZID_SP_NAME, Context.MODE_PRIVATE)
                .edit()
                .putString(key, value)
                .apply();
    }

    public static String getString(Context context, String key, String defaultVal) {
        return context.getSharedPreferences(YZID_SP_NAME, Context.MODE_PRIVATE)
                .getString(key, defaultVal);
    }


    public static void saveLong(Context context, String key, long value) {
        context.getSharedPreferences(YZID_SP_NAME, Context.MODE_PRIVATE)
                .edit()
                .putLong(key, value)
                .apply();
    }

    public static long getLong(Context context, String key, long defaultValue) {
        return context.getSharedPreferences(YZID_SP_NAME, Context.MODE_PRIVATE)
                .getLong(key, defaultValue);
    }

}
