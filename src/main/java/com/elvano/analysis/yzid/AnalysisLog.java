/*
 * Wraps android.util.Log behind two static switches. v and d print only when allowDebug is set; i,
 * e and w print only when allowLog is set. Both switches start off, and initAdLog can turn both on
 * from a content-provider row. Every tag is prefixed with "analysis: ", and a null message is
 * replaced by a placeholder text.
 */
package com.elvano.analysis.yzid;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

public class AnalysisLog {

    private static String logTag = "analysis";
    public static boolean allowLog = false;
    public static boolean allowDebug = false;

    public static void v(String tag, String msg){
        if(allowDebug){
            Log.v(logTag + ": " + tag, msg == null ? "msg is empty" : msg);
        }
    }
    public static void d(String tag, String msg){
        if(allowDebug){
            Log.d(logTag + ": " + tag, msg == null ? "msg is empty" : msg);
        }
    }

    public static void i(String tag, String msg){
        if(allowLog){
            Log.i(logTag + ": " + tag, msg == null ? "msg is empty" : msg);
        }
    }

    public static void e(String tag, String msg){
        if(allowLog){
            Log.e(logTag + ": " + tag, msg == null ? "msg is empty" : msg);
        }
    }

    public static void w(String tag, String msg){
        if(allowLog){
            Log.w(logTag + ": " + tag, msg == null ? "msg is empty" : msg);
        }
    }

    /**
     * Reads only the first row's bcore_log column. If the value contains "all" anywhere, both
     * switches turn on. This method never turns them off, and a failed query only logs a warning.
     */
    public static void initAdLog(Context context) {
        ContentResolver contentResolver = context.getContentResolver();
        Cursor cursor = null;
        try {
            cursor = contentResolver.query(Uri.parse("content://com.elvano.bcore.control/info/1"), null, null, null, null);
        } catch (Exception e) {
            Log.w("analysis 读取外部控制数据", "init client log Exception: " + e.toString());
        }

        if (cursor != null && cursor.getCount() > 0) {
            String logControl = null;
            if (cursor.moveToNext()) {
                int i = cursor.getColumnIndex("bcore_log");
                logControl = cursor.getString(i);
            }

            Log.i("analysis initAdLog","ad logcontrol info: " + logControl);

            if (TextUtils.isEmpty(logControl)) {
                return;
            }
            if (logControl.contains("all")) {
                Log.i("analysis initAdLog","打开调试日志");
                allowLog = true;
                allowDebug = true;
            }
        }
    }


}
