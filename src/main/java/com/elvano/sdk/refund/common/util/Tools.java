/*
 * Static helpers for the refund SDK: asset and JSON reading, package signature digests, app and
 * device facts, string lookup through LanguageReader, and request signing. completeRequest adds a
 * timestamp and the package name, then signs every body parameter with the app key through
 * getSign, so all other parameters must be added before calling it. The is* checks read the SDK
 * name from the RefundSdkManager config and map it through getType; BaseUrls uses one of them to
 * choose its host. Many helpers catch failures and return "", "0" or null instead of throwing.
 */
package com.elvano.sdk.refund.common.util;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Base64;
import android.view.inputmethod.InputMethodManager;

import com.google.gson.Gson;
import com.elvano.android.framework.CryptUtils;
import com.elvano.android.framework.http.RequestParams;
import com.elvano.sdk.refund.RefundSdkManager;
import com.elvano.sdk.refund.common.RefundLog;
import com.elvano.sdk.refund.config.RefundConfig;

import java.io.InputStream;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;
import java.util.UUID;

import org.apache.http.NameValuePair;

public final class Tools {

	/** 隐藏输入软键盘 */
	public static void hideKeyboard(Activity context) {
		// The window token comes from the activity's decor view, so no particular focused view is
		// needed.
		InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
		/* 隐藏软键盘 */
		if (imm != null) {
			imm.hideSoftInputFromWindow(context.getWindow().getDecorView().getWindowToken(), 0);
		}
	}

	public static String readAssert(Context context, String fileName) {
		String text = "";
		try {
			InputStream inputStream = context.getResources().getAssets().open(fileName);
			// Reads the whole asset into one buffer sized by available() and decodes it as UTF-8;
			// any failure returns "".
			int lenght = inputStream.available();
			byte[] buffer = new byte[lenght];
			inputStream.read(buffer);
			text = new String(buffer, "utf-8");
		} catch (Exception e) {
			RefundLog.debugLog("读取assets文件报错 = " + e.toString());
			e.printStackTrace();
		}
		return text;
	}

	public static <T> T parseJson(String json, Class<T> clazz) {
		Gson gson = new Gson();
		try {
			// Returns null on malformed JSON, so callers must check for null.
			return gson.fromJson(json, clazz);
		} catch (Exception e) {
			RefundLog.debugLog("gson解析报错 = " + e.toString());
			e.printStackTrace();
			return null;
		}
	}

	public static <T> String toJson(Object object, Class<T> c) {
		Gson gson = new Gson();
		try {
			// Serializes using c as the declared type; returns null if Gson throws.
			return gson.toJson(object, c);
		} catch (Exception e) {
			RefundLog.debugLog("实体转json报错 = " + e.toString());
			e.printStackTrace();
			return null;
		}
	}

	/** 打印keyhash */
	public static String printKeyHash(Context context) {
		try {
			PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNATURES);

			Signature[] signature = packageInfo.signatures;

			// Only the first signature is hashed; an empty array falls through to null.
			if (signature.length > 0) {
				Signature sig = signature[0];
				MessageDigest md = MessageDigest.getInstance("SHA");
				md.update(sig.toByteArray());
				// digest() resets the digest, so compute the hash only once
				String keyhash =  Base64.encodeToString(md.digest(), Base64.DEFAULT);
				RefundLog.debugLog("KeyHash = " + keyhash);
				return keyhash;
			}
		} catch (Exception e) {
			RefundLog.debugLog("KeyHash = " + e.toString());
		}
		return null;
	}

	/** 打印SHA1 */
	public static String printSHA1(Context context) {
		try {
			PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNATURES);
			Signature[] signature = packageInfo.signatures;
			// An empty signature array throws here; the exception is caught and null is returned.
			byte[] cert = signature[0].toByteArray();

			MessageDigest md = MessageDigest.getInstance("SHA1");
			byte[] publicKey = md.digest(cert);
			StringBuffer hexString = new StringBuffer();
			for (int i = 0; i < publicKey.length; i++) {
				// Each byte becomes two uppercase hex digits and a colon. For example, bytes 0x0A,
				// 0xFF give "0A:FF:", and the substring below cuts this to "0A:FF".
				String appendString = Integer.toHexString(0xFF & publicKey[i]).toUpperCase(Locale.US);
				if (appendString.length() == 1)
					hexString.append("0");
				hexString.append(appendString);
				hexString.append(":");
			}
			String result = hexString.toString();
			RefundLog.debugLog("SHA1 = " + result.substring(0, result.length() - 1));
			return result.substring(0, result.length() - 1);
		} catch (Exception e) {
			RefundLog.debugLog("SHA1 = " + e.toString());
		}
		return null;
	}


	public static String getAppName(Context context) {
		PackageManager pm = context.getPackageManager();
		String AppName = "";
		try {
			PackageInfo packageInfo = pm.getPackageInfo(context.getPackageName(), 0);
			int labelRes = packageInfo.applicationInfo.labelRes;
			RefundLog.debugLog("labelId = "+labelRes );
			// A label resource id of 0 means the label is a plain string, so nonLocalizedLabel is
			// used; otherwise the resource is resolved. Any failure returns "".
			if(labelRes == 0){
				AppName = (String) packageInfo.applicationInfo.nonLocalizedLabel.toString();
				RefundLog.debugLog("labelName = "+AppName );
			}else {
				AppName = context.getResources().getString(labelRes);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return AppName;
	}

	/** 获取语言包的string */
	public static String getString(Context context, String id) {
		String langueResult = LanguageReader.getInstance().getString(context, id);
		return langueResult != null && !TextUtils.isEmpty(langueResult) ? langueResult : "";
	}

	/** 给请求参数补全所需参数 */
	public static void completeRequest(Context context, RequestParams params, String APP_KEY) {
		if (params == null) {
			return;
		}

		// The timestamp is in whole seconds. It is added with package_name before signing, so both
		// are covered by the sign, while the sign itself is not.
		params.addBodyParameter("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
		params.addBodyParameter("package_name", context.getPackageName());
		params.addBodyParameter("sign", getSign(params, APP_KEY));
	}

	/** 生成签名 */
	public static String getSign(RequestParams params, String APP_KEY) {
		// Each parameter with a non-empty name becomes "&name=value". The list is sorted, joined,
		// stripped of its leading "&", suffixed with APP_KEY and MD5-hashed. Example: b=2 and a=1
		// give MD5("a=1&b=2" + APP_KEY). An empty parameter list signs to "".
		List<NameValuePair> bodyParams = params.getBodyParams();
		if (bodyParams != null && bodyParams.size() > 0) {
			ArrayList<String> arrayListSign = new ArrayList<String>();
			for (int i = 0; i < bodyParams.size(); i++) {
				String parType = bodyParams.get(i).getName();
				String parName = bodyParams.get(i).getValue();
				if (!TextUtils.isEmpty(parType)) {
					arrayListSign.add("&" + parType + "=" + parName);
				}
			}
			// Sorting compares whole "&name=value" strings, not names alone, so a name such as
			// "a.b" sorts before "a" because '.' is below '='.
			Collections.sort(arrayListSign);
			StringBuffer sbSign = new StringBuffer();
			for (String sign : arrayListSign) {
				sbSign.append(sign);
			}
			RefundLog.debugLog(sbSign.substring(1));
			return CryptUtils.getMD5(sbSign.substring(1) + APP_KEY);
		}
		return "";
	}

	public static String getDeviceId(Context context) {
		StringBuffer deviceId = new StringBuffer();
		// Result has the form "<uuid>_<ANDROID_ID or 0>_0"; the last field is always 0.
		deviceId.append(getUniquePsuedoID());
		deviceId.append("_");
		String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
		if (TextUtils.isEmpty(androidId)) {
			androidId = "0";
		}
		deviceId.append(androidId);

		deviceId.append("_");
		deviceId.append(0);
		RefundLog.debugLog("Tools DeviceId = " + deviceId.toString());
		return deviceId.toString();
	}

	private static String getUniquePsuedoID() {
		// "35" followed by seven digits, each the length of a Build field mod 10; for example, a
		// BOARD of length 12 contributes 2.
		String m_szLongID = "35" + (Build.BOARD.length() % 10) + (Build.BRAND.length() % 10) + (Build.CPU_ABI.length() % 10) + (Build.DEVICE.length() % 10) + (Build.MANUFACTURER.length() % 10) + (Build.MODEL.length() % 10) + (Build.PRODUCT.length() % 10);
		String serial = "serial";
		try {
			// SERIAL is read by reflection; if that fails, serial stays "serial", so the id then
			// varies only with the Build lengths.
			serial = android.os.Build.class.getField("SERIAL").get(null).toString();
			// The UUID's two halves come from the hash codes of the digit string and the serial,
			// so the same device fields always give the same id.
			return new UUID(m_szLongID.hashCode(), serial.hashCode()).toString();
		} catch (Exception e) {
			serial = serial + "";
		}
		return new UUID(m_szLongID.hashCode(), serial.hashCode()).toString();
	}


	public static String getTimeZone() {
		TimeZone tz = TimeZone.getDefault();
		if (tz != null) {
			return tz.getID();
		}
		return "";
	}

	public static String getAndroidVerion() {
		String release = Build.VERSION.RELEASE;
		if (TextUtils.isEmpty(release)) {
			// An empty release string falls back to "1.0", giving "Android 1.0".
			release = "1.0";
		}
		return "Android " + release;
	}

	public static String getLanguage(Context context) {
		Locale locale = context.getResources().getConfiguration().locale;
		String language = null;
		// The Simplified Chinese check reads the default locale's display name, while the fallback
		// reads the configuration locale. A match gives "zh_cn"; otherwise the language code, such
		// as "fr", is lowercased, with "en" for null.
		if(!TextUtils.isEmpty(Locale.getDefault().getDisplayName()) && Locale.getDefault().getDisplayName().contains("简体中文")) {
			language = "zh_cn";
		}else {
			language = locale.getLanguage();
		}
		language = (language == null ? "en" : language.toLowerCase());
		return language;
	}

	/**
	 * 获取渠道ID
	 * 
	 * @param context
	 * @param tag
	 *            配置文件中标识,或为空字符串(若为空,直接返回 "0")
	 * @return
	 */
	public static String getChannelId(Context context, String tag) {
		// An empty tag, a missing package, absent metadata or an empty value all give "0".
		if (!TextUtils.isEmpty(tag)) {
			try {
				ApplicationInfo info = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
				if (info != null && info.metaData != null) {
					Object obj = info.metaData.get(tag);
					if (obj != null) {
						// Metadata values may be non-strings such as integers, so String.valueOf
						// converts them; for example, 1001 becomes "1001".
						String channelId = String.valueOf(obj);
						if (!TextUtils.isEmpty(channelId)) {
							return channelId;
						}
					}
				}
			} catch (PackageManager.NameNotFoundException e) {
				e.printStackTrace();
			}
		}
		return "0";
	}

	/**
	 * Same lookup as getChannelId without the empty-key shortcut; a missing value also gives "0",
	 * so callers cannot tell a stored "0" from an absent key.
	 */
	public static String getMetaData(Context context, String key) {
		try {
			ApplicationInfo info = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
			if (info != null && info.metaData != null) {
				Object obj = info.metaData.get(key);
				if (obj != null) {
					String value = String.valueOf(obj);
					if (!TextUtils.isEmpty(value)) {
						return value;
					}
				}
			}
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return "0";
	}

	/**
	 * 获取设备名称
	 * 
	 * @return
	 */
	public static String getDeviceName() {
		return Build.MODEL;
	}

	public static String getSpString(Context context, String spName, String key) {
		SharedPreferences sp = context.getSharedPreferences(spName, Context.MODE_PRIVATE);
		return sp.getString(key, "");
	}

	/** 保存自带SharedPreferences中保存签名 */
	public static boolean saveSpString(Context context, String spName, String key, String value) {
		SharedPreferences sp = context.getSharedPreferences(spName, Context.MODE_PRIVATE);
		// commit() writes synchronously and returns whether the write succeeded.
		return sp.edit().putString(key, value).commit();
	}

	/**
	 * The SDK variants that getType recognises; any other SDK name maps to no variant.
	 */
	public static enum OtherType {
		GTAKO, GTA,GTABOBCAT,GAMA
	}

	public static String toString(Object obj) {
		if (obj == null) {
			return null;
		} else {
			return obj.toString();
		}
	}

	public static boolean isGtaKo() {
		RefundConfig config = RefundSdkManager.getInstance().getConfig();
		// False when no config is set or the SDK name is unrecognised, since getType then returns
		// null and equals(null) is false.
		return config != null && OtherType.GTAKO.equals(getType(config.getSdkName())) ;
	}

	public static boolean isGta() {
		RefundConfig config = RefundSdkManager.getInstance().getConfig();
		return config != null && OtherType.GTA.equals(getType(config.getSdkName())) ;
	}

	public static boolean isGtaBobcat() {
		RefundConfig config = RefundSdkManager.getInstance().getConfig();
		return config != null && OtherType.GTABOBCAT.equals(getType(config.getSdkName())) ;
	}

	public static boolean isGama() {
		RefundConfig config = RefundSdkManager.getInstance().getConfig();
		return config != null && OtherType.GAMA.equals(getType(config.getSdkName())) ;
	}

	public static OtherType getType(String input){
		// Matching is exact and case-sensitive: "gta" or null give null, which every is* check
		// treats as false.
		if("GTA".equals(input)){
			return OtherType.GTA;
		} else if("GTAKO".equals(input)){
			return OtherType.GTAKO;
		}else if("GAMA".equals(input)){
			return OtherType.GAMA;
		}else if("GTABOBCAT".equals(input)){
			return OtherType.GTABOBCAT;
		}
		return null;

	}

}
