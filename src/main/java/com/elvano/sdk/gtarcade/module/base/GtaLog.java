/*
 * Wraps android.util.Log behind two static switches: allowLog gates v/d/i/e/w and debugLog gates
 * debugLog(). Both start off, and initAdLog can turn both on from an external content provider.
 * Each printed line is tagged with the caller's method, file and line, and showLargeLog splits
 * long text into chunks sent through i().
 */
package com.elvano.sdk.gtarcade.module.base;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

/**
 * 统一打印封装工具类
 */
public class GtaLog {
    /**
     * Defaults to false, so v/d/i/e/w print nothing until it is set directly or by initAdLog.
     */
    public  static boolean allowLog;
    /**
     * 打印所有信息
     */
    public static boolean debugLog = false;
    private static String logTag = "Gtarcade ";

    public static void v(String msg) {
        if (allowLog) {
            // A null message is logged as a fixed placeholder instead of being passed on.
            Log.v(genTag(), msg == null ? "msg is empty" : msg);
        }
    }

    public static void d(String msg) {
        if (allowLog) {
            Log.d(genTag(), msg == null ? "msg is empty" : msg);
        }
    }

    public static void i(String msg) {
        if (allowLog) {
            Log.i(genTag(), msg == null ? "msg is empty" : msg);
        }
    }

    public static void e(String msg) {
        if (allowLog) {
            Log.e(genTag(), msg == null ? "msg is empty" : msg);
        }
    }

    public static void w(String msg) {
        if (allowLog) {
            Log.w(genTag(), msg == null ? "msg is empty" : msg);
        }
    }

    /**
     * 调试输出
     */
    public static void debugLog(String msg) {
        if (debugLog)
            Log.d(genTag(), msg == null ? "msg is empty" : msg);
    }

    private void genTagTest() {
        StringBuilder stringBuilder = new StringBuilder();
        StackTraceElement[] stackTraceElements = Thread.currentThread().getStackTrace();
        for (StackTraceElement stackTraceElement : stackTraceElements) {
            stringBuilder.append("\tat ").append(stackTraceElement.toString()).append("\n");
        }
        Log.d(logTag, stringBuilder.toString());
    }

    private static String genTag() {
        // Index 4 skips the frames for getting the stack trace, genTag and the public log method,
        // so genTag must be called directly from one of those methods, because an extra wrapper
        // shifts the reported frame. Example tag: "Gtarcade onClick(Foo.java:42)".
        StackTraceElement element = Thread.currentThread().getStackTrace()[4];
        StringBuffer callerClazzName = new StringBuffer(logTag);
        control(callerClazzName, element);

        return callerClazzName.toString();
    }

    private static void control(StringBuffer callerClazzName, StackTraceElement element) {
        if(element == null) {
            callerClazzName.append("no ele");
            return;
        }
        callerClazzName.append(element.getMethodName());
        callerClazzName.append("(");
        callerClazzName.append(element.getFileName());
        callerClazzName.append(":");
        callerClazzName.append(element.getLineNumber());
        callerClazzName.append(")");
    }
    
    /**
     * 初始化是否允许输出日志
     */
    public static void initAdLog(Context context) {
        ContentResolver mConResolver = context.getContentResolver();
        Cursor cursor = null;
        try {
            cursor = mConResolver.query(Uri.parse("content://com.elvano.bcore.control/info/1"), null,
                    null, null, null);
        } catch (Exception e) {
            Log.w("读取外部控制数据", "init client log Exception: " + e.toString());
        }
        // Only the first row's bcore_log column is read; a value containing "all" turns both flags
        // on, and nothing here turns them off.
        if (cursor != null && cursor.getCount() > 0) {
            String log = null;
            if(cursor.moveToNext()){
                log = cursor.getString(cursor.getColumnIndex("bcore_log"));
            }
            Log.i("initGtaLog", "GtaLog info: " + log);
            if(TextUtils.isEmpty(log))return;
            if(log.contains("all")) {
                Log.i("initGtaLog","打开调试日志");
                allowLog = true;
                debugLog = true;
            }
        }
    }

    /**
     * strMsg must be non-null and maxLength positive. Example with maxLength 4 and "abcdefghij":
     * logs "abcd", recurses on "efghij", logs "efgh", then logs "ij" because only 2 characters
     * remain.
     */
    public static void showLargeLog(String strMsg,int maxLength){
        if(strMsg.length() > maxLength){
            GtaLog.i(strMsg.substring(0,maxLength));
            if(strMsg.length() - maxLength > maxLength){
                showLargeLog(strMsg.substring(maxLength,strMsg.length()),maxLength);
            }else{
                GtaLog.i(strMsg.substring(maxLength,strMsg.length()));
            }
        }else{
            GtaLog.i(strMsg);
        }
    }
}
