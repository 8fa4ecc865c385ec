package com.elvano.adsdk.util;

import android.util.Log;

/**
 * 海外广告日志
 */
public class AdLog {

    private static String logTag = "adsdk";

    public static void d(String tag, String msg) {
        Log.d(logTag + ": " + tag, msg == null ? "msg is empty" : msg);
    }

    public static void i(String tag, String msg) {
        Log.i(logTag + ": " + tag, msg == null ? "msg is empty" : msg);
    }

    public static void e(String tag, String msg) {
        Log.e(logTag + ": " + tag, msg == null ? "msg is empty" : msg);
    }

    public static void w(String tag, String msg) {
        Log.w(logTag + ": " + tag, msg == null ? "msg is empty" : msg);
    }
}
