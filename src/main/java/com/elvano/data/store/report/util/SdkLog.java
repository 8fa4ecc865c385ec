/*
 * Static logging helper over android.util.Log. allowLog gates v, d, i, e and w, and debugLog gates
 * debugLog. Both are off by default and are switched on together by initOpenLog. Each tag is
 * "dataReportSDK" followed by the caller's method, file and line, which genTag reads from the
 * current stack. A null message is logged as "msg is empty".
 */
package com.elvano.data.store.report.util;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

/**
 * 日志输出帮助类
 */
public class SdkLog {
	/**
	 * The caller info is appended straight after this prefix, with no separator.
	 */
	private static String logTag = "dataReportSDK";
	
    /**
     * Both switches are public mutable statics, so any code can turn output on or off at any time.
     */
    public static boolean allowLog = false;  // 日志总开关，默认不开启
    public static boolean debugLog = false;  // 调试日志总开关，默认不开启

    public static void v(String msg) {
    	if (!allowLog){
			return;
		}
		Log.v(genTag(), (null == msg ? "msg is empty" : msg));
    }

    public static void d(String msg) {
		if(!allowLog){
			return;
		}
		Log.d(genTag(), (null == msg ? "msg is empty" : msg));
    }

    public static void i(String msg) {
		if (!allowLog){
			return;
		}
		Log.i(genTag(), (null == msg ? "msg is empty" : msg));
    }

    public static void e(String msg) {
		if (!allowLog){
			return;
		}
		Log.e(genTag(), (null == msg ? "msg is empty" : msg));
    }

    public static void w(String msg) {
		if (!allowLog){
			return;
		}
		Log.w(genTag(), (null == msg ? "msg is empty" : msg));
    }

	public static void debugLog(String msg){
		if (!debugLog){
    		return;
		}
		Log.d(genTag(), (null == msg ? "msg is empty" : msg));
	}

    private static String genTag() {
        // Index 4 depends on a fixed call depth: genTag must be called directly from one of the
        // public log methods, or the tag will name the wrong frame.
        StackTraceElement es = Thread.currentThread().getStackTrace()[4];
        StringBuffer tag = new StringBuffer(logTag);
        control(tag, es);
        return tag.toString();
    }

    /**
     * Example tag: "dataReportSDKpay(Foo.java:42)". A null frame gives "dataReportSDKno ele".
     */
    private static void control(StringBuffer tag, StackTraceElement ele) {
        if (null == ele) {
            tag.append("no ele");
            return;
        }
        tag.append(ele.getMethodName());
        tag.append("(");
        tag.append(ele.getFileName());
        tag.append(":");
        tag.append(ele.getLineNumber());
        tag.append(")");
    }

	/**
	 * If the query throws, only a warning is logged, and the flags stay as they were. Only the
	 * first row is read, and this method can only turn the flags on, never off.
	 */
	public static void initOpenLog(Context context) {
		ContentResolver resolver = context.getContentResolver();
		Cursor cursor = null;
		try {
			cursor = resolver.query(
					Uri.parse("content://com.elvano.bcore.control/info/1"),
					null, null, null, null);
		} catch (Exception e) {
			Log.w("读取外部控制数据", "init client log Exception: " + e.toString());
		}
		String message = null;
		if (cursor != null && cursor.getCount() > 0) {
			if (cursor.moveToNext()) {
				message = cursor.getString(cursor.getColumnIndex("bcore_log"));
			}
			Log.i("initGtaLog","GtaLog info: " + message);
			if (TextUtils.isEmpty(message)) {
				return;
			}
			// A substring match is used, so any value containing "all" turns on both allowLog and
			// debugLog.
			if(message.contains("all")) {
				Log.i("initGtaLog","打开调试日志");
				allowLog = true;
				debugLog = true;
			}
		}
	}
}
