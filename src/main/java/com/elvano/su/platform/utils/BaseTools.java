/*
 * Static helpers for platform plugins: they turn a throwable into text, check that a string is a
 * non-negative int, pick a numeric server id out of GameData and read rel_pid from a server JSON
 * reply. filterInteger is the main path. It prefers opSid and falls back to the game's server id.
 * When it can find no valid number, it reports the failure through payResult with code -10204
 * during payment and only logs it otherwise.
 */
package com.elvano.su.platform.utils;

import android.text.TextUtils;

import com.mellerel.bcore.platform.PlatformCallback;
import com.mellerel.framework.data.GameData;
import com.elvano.bcore.base.BCoreLog;

import org.json.JSONException;
import org.json.JSONObject;

public class BaseTools {
	protected static String TAG = BaseTools.class.getName();

	public interface IOtherJsonCallBack {
		public void onCallBack(int statusCode, String jsonResult);
	}

	public static interface IOrderIdSuccessCallBack {
		/**
		 * 服务端获取orderid成功回调
		 * @param orderId (必须)
		 */
		public void onSuccess(String orderId, String otherMsg);
	}

	/**
	 * Returns null for a null throwable; otherwise the exception's toString followed by one stack
	 * frame per line, each ending in a newline.
	 */
	public static String getExceptionInfo(Throwable e) {
		if (e == null) {
			return null;
		}
		StringBuffer buffer = new StringBuffer();
		buffer.append(e.toString() + "\n");

		StackTraceElement[] elements = e.getStackTrace();
		for (int i = 0; i < elements.length; i++) {
			buffer.append(elements[i].toString() + "\n");
		}
		return buffer.toString();
	}

	/**
	 * Accepts only non-empty strings of ASCII digits whose value fits a signed int; "2147483647"
	 * passes, "2147483648" fails the range check, and "-5" or "1.0" fail the regex.
	 */
	public static boolean checkInteger(String num) {
		if (TextUtils.isEmpty(num)) {
			return false;
		}
		// The ten-character cap comes before parsing, so Long.parseLong never sees a number too
		// large for a long.
		if (num.length() > 10) {
			return false;
		}
		if (!num.matches("^[0-9]+$")) {
			return false;
		}
		long dbNum = Long.parseLong(num);
		if (dbNum > 2147483647) {
			return false;
		}
		return true;
	}

	/**
	 * Returns the chosen id as a string, or null when game is null or no candidate is valid.
	 */
	public static String filterInteger(GameData game, boolean isPay) {
		if (game == null) {
			return null;
		}
		String tmp = game.getData("opSid", "");
		// A non-empty opSid wins outright: if it is invalid the method fails rather than falling
		// back to the server id.
		if (!TextUtils.isEmpty(tmp)) {
			if (checkInteger(tmp)) {
				return tmp;
			} else {
				if (isPay) {
					PlatformCallback.getInstance().payResult(
							"opSid is invalid:" + tmp, -10204);
				} else {
					BCoreLog.d(TAG, "opSid is invalid:" + tmp);
				}
				return null;
			}
		} else {
			// Fallback: the server id is used whole if valid; otherwise, when longer than four
			// characters, its first four characters are dropped and the rest is checked, so
			// "ab121005" yields "1005".
			tmp = game.getServerId();
			if (checkInteger(tmp)) {
				return tmp;
			} else if (!TextUtils.isEmpty(tmp) && tmp.length() > 4) {
				String tmp2 = tmp.substring(4);
				if (checkInteger(tmp2)) {
					return tmp2;
				} else {
					if (isPay) {
						PlatformCallback.getInstance().payResult(
								"serverId is invalid:" + tmp2,
								-10204);
					} else {
						BCoreLog.d(TAG, "serverId is invalid:" + tmp2);
					}
				}
			} else {
				if (isPay) {
					PlatformCallback.getInstance().payResult(
							"serverId is invalid:" + tmp, -10204);
				} else {
					BCoreLog.d(TAG, "serverId is invalid:" + tmp);
				}
			}
		}
		return null;
	}

	/**
	 * 获取渠道用户对应的（原）账号PID
	 * @param defaultPId，默认的PID
	 * @param jsonResult，后台返回的json串
	 * @return 提取后的账号PID
	 */
	protected static String getRelPid(String defaultPId, String jsonResult) {
		// Any JSONException, including a missing rel_pid key or an unparsable string, leaves the
		// default PID as the result.
		String retValue = defaultPId;
		try {
			JSONObject jsonObj = new JSONObject(jsonResult);
			String jsonRelPid = jsonObj.getString("rel_pid");
			retValue = jsonRelPid;
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return retValue;
	}
}
