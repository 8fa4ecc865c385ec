/*
 * Logging wrapper for the refund SDK. All six log methods stay silent while their public flags are
 * false, which is the default. initAdLog sets both flags to true when the external control content
 * provider holds "all". v, d, i, e and w check allowLog, while debugLog has its own switch. Each
 * printed line gets a tag made of the fixed prefix plus the calling method, file and line, and a
 * null message prints as "msg is empty".
 */
package com.elvano.sdk.refund.common;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

/**
 * 退款SDK打印类
 */
public class RefundLog {
    /**
     * 客户端日志总开关
     */
    public static boolean allowLog = false;

    /**
     * 客户端调试日志控制开关
     */
    public static boolean debugLog = false;

    /**
     * 客户端日志输出统一的TAG
     */
    private static String logTag = "RefundSDK ";

    public static void v(String msg) {
        if (allowLog) {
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
     * Checks only the debugLog switch, not allowLog, and prints at debug level.
     */
    public static void debugLog(String content) {
        if (debugLog) {
            Log.d(genTag(), content == null ? "msg is empty" : content);
        }
    }

    private void genTagTest() {
        StringBuilder sb = new StringBuilder();
        for (StackTraceElement e : Thread.currentThread().getStackTrace()) {
            sb.append("\tat " + e.toString() + "\n");
        }
        Log.e(logTag, sb.toString());
    }

    private static String genTag() {
        // Element 4 skips the VM's stack-walk frames, genTag and the public log method, so the tag
        // points at the code that called RefundLog. For example, a call from
        // RefundSdkActivity.onCreate gives a tag like "RefundSDK
        // onCreate(RefundSdkActivity.java:45)".
        StackTraceElement ele = Thread.currentThread().getStackTrace()[4];
        StringBuffer sb = new StringBuffer(logTag);
        control(sb, ele);
        String callerInfo = sb.toString();
        return callerInfo;
    }

    private static void control(StringBuffer sb, StackTraceElement ele) {
        // Guard for a missing frame; the tag then ends in "no ele" instead of the caller details.
        if (ele == null) {
            sb.append("no ele");
            return;
        }
        sb.append(ele.getMethodName());
        sb.append("(");
        sb.append(ele.getFileName());
        sb.append(":");
        sb.append(ele.getLineNumber());
        sb.append(")");
    }

    /**
     * 日志开关由以下数据库中 bcore_log 字段决定 content://com.elvano.bcore.control/info/1<br>
     * 值包含 all 时打开全部日志
     */
    public static void initAdLog(Context cx) {
        Cursor cursor = null;
        ContentResolver contentResolver = cx.getContentResolver();
        try {
            // An unknown provider gives a null cursor, and a thrown exception is only logged as a
            // warning. In both cases the switches keep their current values.
            cursor = contentResolver.query(
                    Uri.parse("content://com.elvano.bcore.control/info/1"),
                    null, null, null, null);
        } catch (Exception e) {
            // 出错则保持日志关闭
            Log.w("读取外部控制数据", "init client log Exception: " + e.toString());
        }
        if (cursor != null && cursor.getCount() > 0) {
            String refundLogControl = null;
            // Only the first row is read, from its "bcore_log" column.
            if (cursor.moveToNext()) {
                refundLogControl = cursor.getString(cursor.getColumnIndex("bcore_log"));
            }
            Log.i("initRefundLog", "RefundLog info: " + refundLogControl);
            // Values without "all", such as an empty string or a different word, leave both flags
            // as they were. A value such as "all" or "debug_all" turns both flags on.
            if (TextUtils.isEmpty(refundLogControl)) {
                //为空直接返回
                return;
            } else if (refundLogControl.contains("all")) {
                Log.i("initRefundLog", "打开调试日志");
                allowLog = true;
                debugLog = true;
            }
        }
    }
}
