/*
 * Lazy singleton that serves localised strings from asset XML files. On the first getString it
 * picks a language and country from the device locale, unless setPath supplied a game language.
 * getStreamFromAsset then tries googlestring/google_strings_<lang>_<country>.xml, then
 * google_strings_<lang>.xml, then the English file. XmlUtils.readMapXml parses the chosen file
 * into a map that is cached until clear(). Because of that cache, setPath must be called before
 * the first lookup to take effect.
 */
package com.mellerel.forgoogle.util;

import android.content.Context;
import android.content.res.AssetManager;
import android.text.TextUtils;

import com.elvano.bcore.base.BCoreLog;
import com.elvano.sdk.gtarcade.common.util.XmlUtils;

import java.io.IOException;
import java.io.InputStream;
import java.util.Locale;
import java.util.concurrent.ConcurrentHashMap;

import org.xmlpull.v1.XmlPullParserException;

/**
 * 加载语言文件类
 *
 */
public final class LanguageReader {
    private static final LanguageReader INSTANCE = new LanguageReader();
    private static final String DEFAULT_LANGUAGE = "en";
    private String mLanguage;
    private String mCountry;
    private String gameLanguage;
    /**
     * Once non-null, this map answers every key until clear() resets it.
     */
    private ConcurrentHashMap<String, ?> mMap;

    private LanguageReader() {

    }

    public void setPath(String gameLanguage) {
        this.gameLanguage = gameLanguage;
    }

    public static final LanguageReader getInstance() {
        return INSTANCE;
    }

    public void clear() {
        mLanguage = "";
        mCountry = "";
        mMap = null;
    }

    public String getString(Context context, String key) {
        String s = "";
        try {
            // A missing key returns null. A non-String value throws ClassCastException, which the
            // catch turns into "".
            if (mMap != null) {
                s = (String) mMap.get(key);
                return s;
            }
            // Locale detection runs only while mLanguage is null or empty. That is the case
            // initially and after clear(); a language set earlier, including one from setPath,
            // skips it.
            if (TextUtils.isEmpty(mLanguage)) {
                loadLocalLanguage(context);
            }
            // If parsing fails and this is null, nothing is cached, so the next call tries loading
            // again.
            mMap = readFromAsset(context);
            if (mMap != null) {
                s = (String) mMap.get(key);
            }
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
        return s;
    }

    private void loadLocalLanguage(Context context) {
        try {
            // The default is assigned first so that an exception partway through still leaves "en"
            // as the language.
            mLanguage = DEFAULT_LANGUAGE;
            Locale locale = context.getResources().getConfiguration().locale;
            String lang = locale.getLanguage();
            if (!TextUtils.isEmpty(lang)) {
                mLanguage = lang.toLowerCase();
            }

            String country = locale.getCountry();
            if (!TextUtils.isEmpty(country)) {
                mCountry = country.toLowerCase();
            }

            BCoreLog.d("系统语言参数" + ", DisplayName = " + locale.getDisplayName() + " ,Language = " + locale.getLanguage() + " ,Country = " + locale.getCountry());

            // The display-name checks run after the country code and override it. For example, a
            // display name containing 简体中文 forces the country to "cn" regardless of
            // locale.getCountry().
            if (!TextUtils.isEmpty(locale.getDisplayName()) && locale.getDisplayName().contains("简体中文")) {
                mCountry = "cn";
            }

            if (!TextUtils.isEmpty(locale.getDisplayName()) && locale.getDisplayName().contains("繁體中文")) {
                mCountry = "tw";
            }

            BCoreLog.d("语言 = " + mLanguage +" ,地区 = " + mCountry);

        } catch (Exception e) {
            BCoreLog.d("获取语言异常:" + e.getMessage());
        }
    }

    /**
     * Any parse or I/O exception is printed and null is returned, which getString treats as "not
     * loaded".
     */
    private ConcurrentHashMap<String, ?> readFromAsset(Context context) {
        ConcurrentHashMap<String, ?> map = null;
        InputStream is = getStreamFromAsset(context);
        try {
            map = readXml(is);
        } catch (XmlPullParserException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return map;
    }

    private ConcurrentHashMap<String, ?> readXml(InputStream is) throws XmlPullParserException, IOException {
        ConcurrentHashMap<String, ?> map = XmlUtils.readMapXml(is);
        return map;
    }

    private InputStream getStreamFromAsset(Context context) {
        InputStream is = null;

        // The game language replaces the detected one in the fields themselves and clears the
        // country. Only google_strings_<gameLanguage>.xml and then the English file are tried.
        if (!TextUtils.isEmpty(gameLanguage)) {//游戏手动设置的谷歌提示语言
            mLanguage = gameLanguage;
            mCountry = "";
            BCoreLog.d("游戏设置的语言 = " + mLanguage);
        }

        AssetManager am = context.getAssets();
        if (!TextUtils.isEmpty(mCountry)) {
            // Example: language zh and country tw give googlestring/google_strings_zh_tw.xml. If
            // that file fails to open, the language-only file is tried next.
            String fileName = "googlestring/" + String.format("google_strings_%s.xml", mLanguage + "_" + mCountry);
            BCoreLog.d("谷歌提示语言文件name = " + fileName);
            try {
                return am.open(fileName);
            } catch (Exception e) {
                BCoreLog.d("解析谷歌提示语言文件 " + fileName + " 出错 = " + e.getMessage());
            }
        }

        String fileName = "googlestring/" + String.format("google_strings_%s.xml", mLanguage);
        try {
            is = am.open(fileName);
        } catch (Exception e) {
            BCoreLog.d("解析谷歌提示语言文件 " + fileName + " 出错 = " + e.getMessage());
            // The fallback also rewrites mLanguage and mCountry, so the cached state afterwards
            // reflects English rather than the requested locale.
            mLanguage = DEFAULT_LANGUAGE;
            mCountry = "";
            fileName = "googlestring/" + String.format("google_strings_%s.xml", mLanguage);

            try {
                is = am.open(fileName);
            } catch (Exception ex) {
                BCoreLog.d("解析谷歌提示语言文件 " + fileName + " 出错 = " + ex.getMessage());
            }
        }
        // This is null if even the English file could not be opened.
        return is;
    }
}
