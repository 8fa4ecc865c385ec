/*
 * Loads the SDK's localized strings once from an XML asset and serves them by id from one shared
 * instance. On the first lookup it works out a language and country, either from the device locale
 * or from a language the game set. It then opens the most specific asset file present and parses
 * it into a map that later lookups reuse. clear() drops the map and the resolved locale, so the
 * next lookup loads them again.
 */
package com.elvano.sdk.refund.common.util;

import android.content.Context;
import android.content.res.AssetManager;
import android.text.TextUtils;

import com.elvano.sdk.gtarcade.common.util.XmlUtils;
import com.elvano.sdk.refund.common.RefundLog;

import java.io.IOException;
import java.io.InputStream;
import java.util.Locale;
import java.util.concurrent.ConcurrentHashMap;

import org.xmlpull.v1.XmlPullParserException;

public final class LanguageReader {
	private final static LanguageReader INSTANCE = new LanguageReader();
	/**
	 * Parsed id-to-string table; null means not loaded yet, and getString keeps retrying the load
	 * while it stays null, for example after a failed parse.
	 */
	private ConcurrentHashMap<String, ?> mMap;
	private String mLanguage;
	private String mCountry;
	private String gameLanguage; // 游戏自己设置的语言
	private String sdkLanguage; // 实际加载的语言包语言
	private final static String DEFAULT_LANGUAGE = "en";

	/**
	 * Only read when the asset is chosen, so a value set after strings have loaded takes effect
	 * only after clear(), which itself keeps this value.
	 */
	public void setPath(String path) {
		this.gameLanguage = path;
	}

	public String getSdkLanguage(Context context) {
		return sdkLanguage;
	}

	public static final LanguageReader getInstance() {
		return INSTANCE;
	}

	private LanguageReader() {
		super();
	}

	public void clear() {
		mLanguage = "";
		sdkLanguage = "";
		mCountry = "";
		mMap = null;
	}

	public String getString(Context context, String id) {
		String result = "";
		try {
			/** 取得语言参数 */
			if (mMap != null) {
				// Values are cast to String; an id absent from the table gives null, and a
				// non-string value throws and is caught below, returning "".
				result = (String) mMap.get(id);
			} else {
				// The device locale is detected only once; clear() empties mLanguage so it is
				// detected again.
				if (TextUtils.isEmpty(mLanguage)) {
					loadLocalLanguage(context);
				}
				mMap = readFromAsset(context);
				if (mMap != null) {
					result = (String) mMap.get(id);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			return "";
		}

		return result;
	}

	/**
	 * 获取本地语言地区
	 * 
	 * @param context
	 */
	private void loadLocalLanguage(Context context) {
		try {
			mLanguage = DEFAULT_LANGUAGE;
			Locale locale = context.getResources().getConfiguration().locale;
			String language = locale.getLanguage();
			if (!TextUtils.isEmpty(language)) {
				mLanguage = language.toLowerCase();
			}
			String country = locale.getCountry();
			if (!TextUtils.isEmpty(country)) {
				mCountry = country.toLowerCase();
			}
			RefundLog.debugLog("系统语言参数, DisplayName = " + locale.getDisplayName() + " ,Language = " + locale.getLanguage() + " ,Country = " + locale.getCountry());

			// Chinese display names override the country. For example, a name containing "中文" but
			// not "中国" sets "tw", and the two explicit script checks below win over that.
			if (!TextUtils.isEmpty(locale.getDisplayName()) && locale.getDisplayName().contains("中文")) {
				if (locale.getDisplayName().contains("中国")) {
					mCountry = "cn";
				} else {
					mCountry = "tw";
				}
			}
			if (!TextUtils.isEmpty(locale.getDisplayName()) && locale.getDisplayName().contains("简体中文")) {
				mCountry = "cn";
			}
			if (!TextUtils.isEmpty(locale.getDisplayName()) && locale.getDisplayName().contains("繁體中文")) {
				mCountry = "tw";
			}
			RefundLog.debugLog("语言 = " + mLanguage + " ,地区 = " + mCountry);

		} catch (Exception e) {
			RefundLog.debugLog("获取语言异常:" + e.getMessage());
		}
	}

	/**
	 * 读取内置语言包
	 * 
	 */
	public ConcurrentHashMap<String, ?> readFromAsset(Context context) {
		InputStream is = getStreamFromAsset(context);
		try {
			return readXml(context, is);
		} catch (XmlPullParserException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}

		return null;
	}

	public ConcurrentHashMap<String, ?> readXml(Context context, InputStream input) throws  XmlPullParserException, IOException {
		return XmlUtils.readMapXml(input);
	}

	public InputStream getStreamFromAsset(Context context) {
		if (!TextUtils.isEmpty(gameLanguage)) {
			// A game-set language replaces the detected one and clears the country, so only
			// "<language>" and then "en" are tried.
			mLanguage = gameLanguage;
			mCountry = "";
			RefundLog.debugLog("游戏设置的语言 = " + mLanguage);
		}

		AssetManager am = context.getAssets();

		// 优先读取系统语言+国家的xml文件
		if (!TextUtils.isEmpty(mCountry)) {
			// Worked example: language "zh" with country "cn" tries
			// refundstring/refund_strings_zh_cn.xml, then refund_strings_zh.xml, then
			// refund_strings_en.xml.
			sdkLanguage = mLanguage + "_" + mCountry;
			String name = "refundstring/" + String.format("refund_strings_%s.xml", sdkLanguage);
			RefundLog.debugLog("退款补单SDK语言文件name = " + name);
			try {
				return am.open(name);
			} catch (IOException e) {
				RefundLog.debugLog("退款补单SDK语言文件 " + name + " 出错 = " + e.getMessage());
			}
		}

		// 若没有语言+国家的xml文件，就读取系统单独的语言文件
		sdkLanguage = mLanguage;
		String name = "refundstring/" + String.format("refund_strings_%s.xml", sdkLanguage);
		try {
			return am.open(name);
		} catch (IOException e) {
			RefundLog.debugLog("退款补单SDK语言文件 " + name + " 出错 = " + e.getMessage());
		}

		// 若以上语言包都找不到，改为读取en的语言包
		mLanguage = DEFAULT_LANGUAGE;
		sdkLanguage =DEFAULT_LANGUAGE;
		mCountry = "";
		name = "refundstring/" + String.format("refund_strings_%s.xml", sdkLanguage);
		try {
			return am.open(name);
		} catch (IOException e) {
			RefundLog.debugLog("退款补单SDK语言文件 " + name + " 出错 = " + e.getMessage());
		}

		// Reached only when the en file is also missing; sdkLanguage then reads "en" although
		// nothing was opened.
		return null;
	}

}
