package com.elvano.android.framework.util;

import android.util.Log;

/**
 * Logcat lines tagged with the calling class (after the prefix given to init).
 */
public class LogUtils {

    private static String customTagPrefix = "";

    public static void init(String tagPrefix) {
        customTagPrefix = tagPrefix == null ? "" : tagPrefix;
    }

    private static String tag() {
        StackTraceElement caller = new Throwable().getStackTrace()[2];
        String name = caller.getClassName();
        name = name.substring(name.lastIndexOf('.') + 1);
        return customTagPrefix.length() == 0 ? name : customTagPrefix + ":" + name;
    }

    public static void v(String content) {
        Log.v(tag(), String.valueOf(content));
    }

    public static void d(String content) {
        Log.d(tag(), String.valueOf(content));
    }

    public static void i(String content) {
        Log.i(tag(), String.valueOf(content));
    }

    public static void w(String content) {
        Log.w(tag(), String.valueOf(content));
    }

    public static void e(String content) {
        Log.e(tag(), String.valueOf(content));
    }
}
