/*
 * Static logger that writes to android.util.Log under tags that begin with "bcore" and name the
 * calling class or file and line. Each level has an on/off flag, and by default only warnings and
 * errors print. initClientLog can read a control string from a content provider, which setDebugLog
 * turns into level flags. The same string can set an "up" mode that raises v and d output to info,
 * and a URL type in BCoreUrls. The p-suffixed methods log each message twice: once tagged with the
 * caller and once with the caller's caller.
 */
package com.elvano.bcore.base;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

/**
 * 日志类
 */
public class BCoreLog {

	private static final String PROVIDER_URI = "content://com.elvano.bcore.control/info/1";
	private static final String PROVIDER_COL = "bcore_log";

	private static final String TAG = "bcore";

	private static boolean allowV = false;
	private static boolean allowD = false;
	private static boolean allowI = false;
	private static boolean allowW = true;
	private static boolean allowE = true;

	/**
	 * Set once a control string has been applied. From then on setOpenLog is ignored and tags show
	 * class and method names instead of the file name.
	 */
	private static boolean isControl = false;
	/**
	 * When true, v, d, vp and dp are routed to the info level.
	 */
	private static boolean isLogUp = false;//log+,重要日志

	/**
	 * Reads only the first row's bcore_log column, and an empty value leaves the current flags
	 * untouched. A failed query is logged as a warning and otherwise ignored.
	 */
	public static void initClientLog(Context context) {
		ContentResolver cr = context.getContentResolver();
		Cursor cursor = null;
		try {
			cursor = cr.query(Uri.parse(PROVIDER_URI), null, null, null, null);
		} catch (Exception ex) {
			w("init client log Exception: " + ex.toString());
		}
		if (cursor != null && cursor.getCount() > 0) {
			String clientLogLevel = null;
			if (cursor.moveToNext()) {
				int index = cursor.getColumnIndex(PROVIDER_COL);
				clientLogLevel = cursor.getString(index);
			}
			i("client logcontrol info: " + clientLogLevel);
			if(TextUtils.isEmpty(clientLogLevel)) {
				return;
			}
			setDebugLog(clientLogLevel);
			if (cursor != null) {
				cursor.close();
			}
		}
	}

	/**
	 * Turns on every level; internalRevert restores the defaults (only W and E). Neither touches
	 * isControl or isLogUp.
	 */
	public static void internalOpen() {
		allowV = true;
		allowD = true;
		allowI = true;
		allowW = true;
		allowE = true;
	}

	public static void internalRevert() {
		allowV = false;
		allowD = false;
		allowI = false;
		allowW = true;
		allowE = true;
	}

	/**
	 * Matching is by substring, so one token can act twice: "dh" both enables debug and sets URL
	 * type 1. "all" enables every level and skips the single-letter checks. Flags are only
	 * switched on here, never off.
	 */
	private static void setDebugLog(String str) {
		if (str.contains("all")) {
			allowV = true;
			allowD = true;
			allowI = true;
			allowW = true;
			allowE = true;
		} else {
			if (str.contains("v")) {
				allowV = true;
			}
			if (str.contains("d")) {
				allowD = true;
			}
			if (str.contains("i")) {
				allowI = true;
			}
			if (str.contains("w")) {
				allowW = true;
			}
			if (str.contains("e")) {
				allowE = true;
			}
		}
		if (str.contains("up")) {
			isLogUp = true;
		}
		isControl = true;
		//服务域名
		if (str.contains("dh")) {
			BCoreUrls.getInstance().mUrlType = 1;
		} else if (str.contains("jh")) {
			BCoreUrls.getInstance().mUrlType = 2;
		}
	}

	/**
	 * Ignored once a control string has been applied; otherwise it toggles only the info level.
	 */
	public static void setOpenLog(boolean isOpen) {
		if (isControl) {
			return;
		}
		allowI = isOpen;
	}

	public static void v(String msg) {
		if (isLogUp) {
			i(msg);
			return;
		}
		if (allowV) {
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

	/**
	 * Frame index 4 matches the call depth through a public one-argument log method; calling
	 * genTag from a different depth names a different frame.
	 */
	private static String genTag() {
		StackTraceElement ele = Thread.currentThread().getStackTrace()[4];
		StringBuffer sb = new StringBuffer(TAG);
		control(sb, ele);
		return sb.toString();
	}

	/**
	 * Goes one frame further up than genTag to name the caller's caller; a stack shorter than 6
	 * frames gives the tag "bcore: no previous".
	 */
	private static String genTagPre() {
		if (Thread.currentThread().getStackTrace().length < 6) {
			return TAG+": no previous";
		}
		StackTraceElement ele = Thread.currentThread().getStackTrace()[5];
		StringBuffer sb = new StringBuffer(TAG);
		control(sb, ele);
		return sb.toString();
	}

	private static String genTag(String tag) {
		StackTraceElement ele = Thread.currentThread().getStackTrace()[5];
		StringBuffer sb = new StringBuffer(TAG);
		control(sb, ele);
		return sb.append(": " + tag).toString();
	}

	/**
	 * With control active the tag reads like "bcore: com.x.Foo.bar(L:42)"; otherwise it reads like
	 * "bcore: Foo.java(L:42)".
	 */
	private static void control(StringBuffer sb, StackTraceElement ele) {
		if (ele == null) {
			sb.append("no ele");
			return;
		}
		if (isControl) {
			sb.append(": "+ele.getClassName());
			sb.append("." +ele.getMethodName());
			sb.append("(L:" +ele.getLineNumber() +")");
		} else {
			sb.append(": "+ele.getFileName());
			sb.append("(L:" +ele.getLineNumber() +")");
		}
	}
}
