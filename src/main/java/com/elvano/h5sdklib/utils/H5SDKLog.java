/*
 * Wraps android.util.Log with per-level switches held in static flags, and only warnings and
 * errors start enabled. initClientLog can load a switch string from a content provider; once
 * parsed, that string also locks setOpenLog and switches tags to class and method names. When the
 * string contains "up", verbose and debug calls are sent to info instead. Every tag is built from
 * a stack frame of the caller, so the call depth between the public method and the stack lookup
 * must stay as it is.
 */
package com.elvano.h5sdklib.utils;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

public class H5SDKLog {
    private static final String TAG = "bcore:H5SDK";

    /**
     * True once setDebugLog has applied provider config; it blocks setOpenLog and selects the
     * longer tag format in control.
     */
    private static boolean isControl;

    private static boolean allowV;
    private static boolean allowD;
    private static boolean allowI;
    private static boolean allowW = true;
    private static boolean allowE = true;
    
    /**
     * When true, v, d, vp, dp and their tagged forms log at info level instead, gated by allowI.
     */
    private static boolean isLogUp;

    private final static String PROVIDER_URI = "content://com.elvano.bcore.control/info/1";
    private final static String PROVIDER_COL = "bcore_log";

    // 从控制端 ContentProvider 读取日志开关配置
    public static void initClientLog(Context context) {
        ContentResolver contentResolver = context.getContentResolver();
        String control = null;
        Cursor cursor;
        try {
            // A failed query is logged as a warning and treated like an empty result, leaving
            // every flag as it was.
            cursor = contentResolver.query(Uri.parse(PROVIDER_URI), null, null, null, null);
        } catch (Exception e) {
            w("init client log Exception: " + e.toString());
            cursor = null;
        }
        if (cursor != null && cursor.getCount() > 0) {
            // Only the first row's bcore_log value is read; a null or empty value leaves the flags
            // unchanged.
            if (cursor.moveToNext()) {
                control = cursor.getString(cursor.getColumnIndex(PROVIDER_COL));
            }
            i("client logcontrol info: " + control);
            if (TextUtils.isEmpty(control)) {
                return;
            }
            setDebugLog(control);
        }
    }

    public static void internalOpen() {
        allowV = true;
        allowD = true;
        allowI = true;
        allowW = true;
        allowE = true;
    }

    /**
     * Restores the starting levels but leaves isControl and isLogUp as they are.
     */
    public static void internalRevert() {
        allowV = false;
        allowD = false;
        allowI = false;
        allowW = true;
        allowE = true;
    }

    /**
     * Matching is by substring and only ever turns flags on. For "d,up", allowD and isLogUp become
     * true, so a later d(msg) goes to i(msg) and prints only if allowI is also on.
     */
    private static void setDebugLog(String control) {
        if (control.contains("all")) {
            allowV = true;
            allowD = true;
            allowI = true;
            allowW = true;
            allowE = true;
        } else {
            if (control.contains("v")) {
                allowV = true;
            }
            if (control.contains("d")) {
                allowD = true;
            }
            if (control.contains("i")) {
                allowI = true;
            }
            if (control.contains("w")) {
                allowW = true;
            }
            if (control.contains("e")) {
                allowE = true;
            }
        }
        if (control.contains("up")) {
            isLogUp = true;
        }
        isControl = true;
    }

    /**
     * Ignored after provider config has been applied, and only touches the info level.
     */
    public static void setOpenLog(boolean open) {
        if (isControl) {
            return;
        }
        allowI = open;
    }

    public static void v(String msg) {
        if (isLogUp) {
            i(msg);
            return;
        }
        if (allowV) {
            // A null message is replaced by fixed text rather than passed to Log.
            Log.v(genTag(), msg == null ? "msg is empty" : msg);
        }
    }

    public static void d(String msg) {
        if (isLogUp) {
            i(msg);
            return;
        }
        if (allowD) {
            Log.d(genTag(), msg == null ? "msg is empty" : msg);
        }
    }

    public static void i(String msg) {
        if (allowI) {
            Log.i(genTag(), msg == null ? "msg is empty" : msg);
        }
    }

    public static void w(String msg) {
        if (allowW) {
            Log.w(genTag(), msg == null ? "msg is empty" : msg);
        }
    }

    public static void e(String msg) {
        if (allowE) {
            Log.e(genTag(), msg == null ? "msg is empty" : msg);
        }
    }

    /**
     * The p variants write the message twice: first tagged with the frame one level further up the
     * stack, then with the normal caller tag.
     */
    public static void vp(String msg) {
        if (isLogUp) {
            ip(msg);
            return;
        }
        if (allowV) {
            Log.v(genTagPre(), msg == null ? "msg is empty" : msg);
            Log.v(genTag(), msg == null ? "msg is empty" : msg);
        }
    }

    public static void dp(String msg) {
        if (isLogUp) {
            ip(msg);
            return;
        }
        if (allowD) {
            Log.d(genTagPre(), msg == null ? "msg is empty" : msg);
            Log.d(genTag(), msg == null ? "msg is empty" : msg);
        }
    }

    public static void ip(String msg) {
        if (allowI) {
            Log.i(genTagPre(), msg == null ? "msg is empty" : msg);
            Log.i(genTag(), msg == null ? "msg is empty" : msg);
        }
    }

    public static void wp(String msg) {
        if (allowW) {
            Log.w(genTagPre(), msg == null ? "msg is empty" : msg);
            Log.w(genTag(), msg == null ? "msg is empty" : msg);
        }
    }

    public static void ep(String msg) {
        if (allowE) {
            Log.e(genTagPre(), msg == null ? "msg is empty" : msg);
            Log.e(genTag(), msg == null ? "msg is empty" : msg);
        }
    }

    @Deprecated
    public static void v(String tag, String msg) {
        if (isLogUp) {
            i(tag, msg);
            return;
        }
        if (allowV) {
            Log.v(genTag(tag), msg == null ? "msg is empty" : msg);
        }
    }

    @Deprecated
    public static void d(String tag, String msg) {
        if (isLogUp) {
            i(tag, msg);
            return;
        }
        if (allowD) {
            Log.d(genTag(tag), msg == null ? "msg is empty" : msg);
        }
    }

    @Deprecated
    public static void i(String tag, String msg) {
        if (allowI) {
            Log.i(genTag(tag), msg == null ? "msg is empty" : msg);
        }
    }

    @Deprecated
    public static void w(String tag, String msg) {
        if (allowW) {
            Log.w(genTag(tag), msg == null ? "msg is empty" : msg);
        }
    }

    @Deprecated
    public static void e(String tag, String msg) {
        if (allowE) {
            Log.e(genTag(tag), msg == null ? "msg is empty" : msg);
        }
    }

    // 栈下标依赖固定的调用深度：genTag <- 日志方法 <- 调用者
    private static String genTag() {
        // Adding or removing a frame between the public log method and this call shifts which
        // location ends up in the tag.
        StackTraceElement element = Thread.currentThread().getStackTrace()[4];
        StringBuffer buffer = new StringBuffer(TAG);
        control(buffer, element);
        return buffer.toString();
    }

    private static String genTagPre() {
        // Stacks shorter than six frames have no element at index 5, so a fixed tag is returned
        // instead.
        if (Thread.currentThread().getStackTrace().length < 6) {
            return "bcore:H5SDK: no previous";
        }
        StackTraceElement element = Thread.currentThread().getStackTrace()[5];
        StringBuffer buffer = new StringBuffer(TAG);
        control(buffer, element);
        return buffer.toString();
    }

    private static String genTag(String tag) {
        // Reads index 5, one frame further up than genTag(), and appends the caller-supplied tag
        // after the location.
        StackTraceElement element = Thread.currentThread().getStackTrace()[5];
        StringBuffer buffer = new StringBuffer(TAG);
        control(buffer, element);
        return buffer.append(": " + tag).toString();
    }

    /**
     * A config-locked tag looks like "bcore:H5SDK: com.a.Foo.run(L:42)"; otherwise it takes the
     * file-name form "bcore:H5SDK: Foo.java(L:42)".
     */
    private static void control(StringBuffer buffer, StackTraceElement element) {
        if (element == null) {
            buffer.append("no ele");
            return;
        }
        if (isControl) {
            buffer.append(": " + element.getClassName());
            buffer.append("." + element.getMethodName());
            buffer.append("(L:" + element.getLineNumber() + ")");
        } else {
            buffer.append(": " + element.getFileName());
            buffer.append("(L:" + element.getLineNumber() + ")");
        }
    }
}
