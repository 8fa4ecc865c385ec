/*
 * Wraps android.util.Log with one static on/off switch per level and builds each tag from a frame
 * of the current call stack. By default only warn and error print. initClientLog can widen this by
 * reading a control string from a content provider, and once that string has been applied,
 * setOpenLog no longer changes the info switch. When the control string contains up, verbose and
 * debug calls are sent to the info level instead. All switches are static, so every caller in the
 * process shares them.
 */
package com.elvano.gserver.utils;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

/**
 * 日志工具 日志开关从 provider(com.elvano.bcore.control) 读取
 */
public class BCoreLog {

	private static final String TAG = "bcore";

	private static boolean allowV = false;

	private static boolean allowD = false;

	private static boolean allowI = false;

	private static boolean allowW = true;

	private static boolean allowE = true;

	/**
	 * Set only by setDebugLog. Once true, setOpenLog is ignored and tags switch from the file-name
	 * form to class.method form.
	 */
	private static boolean isControl = false;

	/**
	 * When true, the v/d and vp/dp methods forward to i/ip, so their output depends on allowI
	 * instead of allowV or allowD.
	 */
	private static boolean isLogUp = false;

	private static final String PROVIDER_URI = "content://com.elvano.bcore.control/info/1";

	private static final String PROVIDER_COL = "bcore_log";

	/**
	 * 根据外部传入调试开关开启日志工具
	 */
	public static void initClientLog(Context context) {
		String logControlInfo = null;
		ContentResolver resolver = context.getContentResolver();
		Cursor cursor = null;
		try {
			// If the provider is absent or the query throws, cursor stays null. The else branch
			// below then returns and the current switches are kept.
			cursor = resolver.query(Uri.parse(PROVIDER_URI), null, null, null, null);
		} catch (Exception e) {
			w("init client log Exception: " + e.toString());
		}
		// An empty cursor also returns without changes; only the bcore_log column of the first row
		// is read.
		if (cursor != null && cursor.getCount() > 0) {
			if (cursor.moveToNext()) {
				logControlInfo = cursor.getString(cursor.getColumnIndex(PROVIDER_COL));
			}
			i("client logcontrol info: " + logControlInfo);
		} else {
			return;
		}
		// A null or empty control string leaves the defaults in place and isControl false.
		if (TextUtils.isEmpty(logControlInfo)) {
			return;
		}
		setDebugLog(logControlInfo);
	}

	/**
	 * 设置日志工具 是否开启日志 <br>
	 * 
	 * <table border='1'>
	 * <tr>
	 * <td>value</td>
	 * <td>all</td><td>v</td><td>d</td><td>i</td>
	 * <td>w</td><td>e</td><td>up</td>
	 * </tr>
	 * <tr>
	 * <td>描述</td>
	 * <td>开启v d i w e日志</td><td>开启v日志</td><td>开启d日志</td><td>开启i日志</td>
	 * <td>开启w日志</td><td>开启e日志</td><td>上报日志</td>
	 * </tr>
	 * </table>
	 * 
	 * @param logControlInfo
	 */
	private static void setDebugLog(String logControlInfo) {
		// Each test is a plain substring check, so any occurrence of a letter counts: debug turns
		// on both d and e. Switches are only ever set to true here, so a level already on stays
		// on.
		if (logControlInfo.contains("all")) {
			allowV = true;
			allowD = true;
			allowI = true;
			allowW = true;
			allowE = true;
		} else {
			if (logControlInfo.contains("v")) {
				allowV = true;
			}
			if (logControlInfo.contains("d")) {
				allowD = true;
			}
			if (logControlInfo.contains("i")) {
				allowI = true;
			}
			if (logControlInfo.contains("w")) {
				allowW = true;
			}
			if (logControlInfo.contains("e")) {
				allowE = true;
			}
		}
		// Checked outside the if/else, so all,up enables every level and also forwards v/d to i.
		if (logControlInfo.contains("up")) {
			isLogUp = true;
		}
		// Set even when nothing new was enabled, for example for up alone.
		isControl = true;
	}

	/**
	 * 设置是否输出i 标签信息
	 */
	public static void setOpenLog(boolean isOpen) {
		// Provider control takes precedence: once it is applied, calls here change nothing.
		if (isControl) {
			return;
		}
		allowI = isOpen;
	}

	public static void v(String msg) {
		// With forwarding on, the message goes through i, so allowI decides whether it prints and
		// allowV is not consulted.
		if (isLogUp) {
			i(msg);
			return;
		}
		if (allowV) {
			// A null message is replaced by placeholder text rather than passed to Log.
			Log.v(genTag(), null == msg ? "msg is empty" : msg);
		}
	}

	public static void d(String msg) {
		if (isLogUp) {
			i(msg);
			return;
		}
		if (allowD) {
			Log.d(genTag(), null == msg ? "msg is empty" : msg);
		}
	}

	public static void i(String msg) {
		if (allowI) {
			Log.i(genTag(), null == msg ? "msg is empty" : msg);
		}
	}

	public static void w(String msg) {
		if (allowW) {
			Log.w(genTag(), null == msg ? "msg is empty" : msg);
		}
	}

	public static void e(String msg) {
		if (allowE) {
			Log.e(genTag(), null == msg ? "msg is empty" : msg);
		}
	}

	/**
	 * The p variants log each message twice at the same level: once tagged with the frame from
	 * genTagPre, one further out, and once with the frame from genTag.
	 */
	public static void vp(String msg) {
		if (isLogUp) {
			ip(msg);
			return;
		}
		if (allowV) {
			Log.v(genTagPre(), null == msg ? "msg is empty" : msg);
			Log.v(genTag(), null == msg ? "msg is empty" : msg);
		}
	}

	public static void dp(String msg) {
		if (isLogUp) {
			ip(msg);
			return;
		}
		if (allowD) {
			Log.d(genTagPre(), null == msg ? "msg is empty" : msg);
			Log.d(genTag(), null == msg ? "msg is empty" : msg);
		}
	}

	public static void ip(String msg) {
		if (allowI) {
			Log.i(genTagPre(), null == msg ? "msg is empty" : msg);
			Log.i(genTag(), null == msg ? "msg is empty" : msg);
		}
	}

	public static void wp(String msg) {
		if (allowW) {
			Log.w(genTagPre(), null == msg ? "msg is empty" : msg);
			Log.w(genTag(), null == msg ? "msg is empty" : msg);
		}
	}

	public static void ep(String msg) {
		if (allowE) {
			Log.e(genTagPre(), null == msg ? "msg is empty" : msg);
			Log.e(genTag(), null == msg ? "msg is empty" : msg);
		}
	}

	@Deprecated
	public static void v(String tag, String msg) {
		if (isLogUp) {
			i(tag, msg);
			return;
		}
		if (allowV) {
			Log.v(genTag(tag), null == msg ? "msg is empty" : msg);
		}
	}

	@Deprecated
	public static void d(String tag, String msg) {
		if (isLogUp) {
			i(tag, msg);
			return;
		}
		if (allowD) {
			Log.d(genTag(tag), null == msg ? "msg is empty" : msg);
		}
	}

	@Deprecated
	public static void i(String tag, String msg) {
		if (allowI) {
			Log.i(genTag(tag), null == msg ? "msg is empty" : msg);
		}
	}

	@Deprecated
	public static void w(String tag, String msg) {
		if (allowW) {
			Log.w(genTag(tag), null == msg ? "msg is empty" : msg);
		}
	}

	@Deprecated
	public static void e(String tag, String msg) {
		if (allowE) {
			Log.e(genTag(tag), null == msg ? "msg is empty" : msg);
		}
	}

	private static String genTag() {
		// The fixed index picks a frame by its depth from this call. Calling genTag through an
		// extra helper method shifts which frame ends up named in the tag.
		StackTraceElement targetElement = Thread.currentThread().getStackTrace()[4];
		StringBuffer callers = new StringBuffer(TAG);
		control(callers, targetElement);
		return callers.toString();
	}

	private static String genTagPre() {
		String tag = TAG;
		// Guards short stacks so that index 5 exists; otherwise the tag reports that there is no
		// previous frame.
		if (Thread.currentThread().getStackTrace().length < 6) {
			tag = "bcore: no previous";
			return tag;
		}
		// One frame further out than the index genTag() reads.
		StackTraceElement targetElement = Thread.currentThread().getStackTrace()[5];
		StringBuffer callers = new StringBuffer(TAG);
		control(callers, targetElement);
		return callers.toString();
	}

	private static String genTag(String msg) {
		// Reads index 5, one frame further out than genTag() does. The argument, named msg here,
		// is then appended as in bcore: com.x.Foo.bar(L:12): net.
		StackTraceElement targetElement = Thread.currentThread().getStackTrace()[5];
		StringBuffer callers = new StringBuffer(TAG);
		control(callers, targetElement);
		callers.append(": " + msg);
		return callers.toString();
	}

	private static void control(StringBuffer callers, StackTraceElement targetElement) {
		// A null frame appends no ele directly after bcore, with no separator.
		if (null == targetElement) {
			callers.append("no ele");
			return;
		}
		if (isControl) {
			callers.append(": " + targetElement.getClassName());
			callers.append("." + targetElement.getMethodName());
			callers.append("(L:" + targetElement.getLineNumber() + ")");
		} else {
			callers.append(": " + targetElement.getFileName());
			callers.append("(L:" + targetElement.getLineNumber() + ")");
		}
	}

	/**
	 * 开启v d i w e日志
	 */
	public static void internalOpen() {
		// Unlike setDebugLog, this leaves isControl unset, so setOpenLog can still change allowI
		// afterwards and tags keep the file-name form.
		allowV = true;
		allowD = true;
		allowI = true;
		allowW = true;
		allowE = true;
	}

	/**
	 * 关闭v d i日志，保留w e日志
	 */
	public static void internalRevert() {
		// Restores the startup values of the five level switches but leaves isControl and isLogUp
		// as they were.
		allowV = false;
		allowD = false;
		allowI = false;
		allowW = true;
		allowE = true;
	}

}
