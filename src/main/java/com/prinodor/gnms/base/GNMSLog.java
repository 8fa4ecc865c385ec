/*
 * Wraps android.util.Log behind two static switches, and an external content provider can turn
 * both on. v and d print only when allowDebug is set; i, e and w print only when allowLog is set.
 * Each prefixes the tag with "gnms: " and uses a placeholder for a null message. initAdLog reads a
 * bcore_log value from a fixed content URI and enables all output when that value contains "all".
 */
package com.prinodor.gnms.base;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

public class GNMSLog {
    private static String logTag = "gnms";
    /**
     * Both switches start off, so nothing is printed until initAdLog or other code sets them.
     */
    public static boolean allowLog = false;
    public static boolean allowDebug = false;

    public static void v(String tag, String msg) {
        if (allowDebug) Log.v(logTag + ": " + tag, msg == null ? "msg is empty" : msg);
    }

    public static void d(String tag, String msg) {
        if (allowDebug) Log.d(logTag + ": " + tag, msg == null ? "msg is empty" : msg);
    }


    public static void i(String tag, String msg) {
        if (allowLog) Log.i(logTag + ": " + tag, msg == null ? "msg is empty" : msg);
    }

    public static void e(String tag, String msg) {
        if (allowLog) Log.e(logTag + ": " + tag, msg == null ? "msg is empty" : msg);
    }

    public static void w(String tag, String msg) {
        if (allowLog) Log.w(logTag + ": " + tag, msg == null ? "msg is empty" : msg);
    }

    //日志控制
    public static void initAdLog(Context context) {
        ContentResolver contentResolver = context.getContentResolver();
        try {
            String uir = "content://com.elvano.bcore.control/info/1";
            Uri nameUri = Uri.parse(uir);
            // Any exception from the query or from reading the cursor is caught below and logged
            // as a warning, leaving both switches unchanged.
            Cursor cursor = contentResolver.query(nameUri, null, null, null, null);
            if (cursor != null && cursor.getCount() > 0) {
                String logcontrol = null;
                if (cursor.moveToNext()) {
                    int columnIndex = cursor.getColumnIndex("bcore_log");
                    logcontrol = cursor.getString(columnIndex);
                }
                // Uses Log directly, so the control value is printed even while both switches are
                // still off.
                Log.i(logTag + " initAdLog", "ad logcontrol info: " + logcontrol);
                if (TextUtils.isEmpty(logcontrol)) return;
                // Only values containing "all" turn logging on; any other value leaves the
                // switches as they were, and nothing here turns them off.
                if (logcontrol.contains("all")) {
                    Log.i(logTag + " initAdLog", "打开调试日志");
                    allowLog = true;
                    allowDebug = true;
                }
            }
        } catch (Exception e) {
            Log.w(logTag + " 读取外部控制数据", "init client log Exception: " + e.toString());
        }

    }
}
