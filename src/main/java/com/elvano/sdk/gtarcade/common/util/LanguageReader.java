/*
 * Resolves which localized string table to use and looks up strings in it. loadLocalLanguage picks
 * a directory and derives a lowercase language and country from the device locale. getString then
 * loads a key-value map once, preferring a matching XML file in that directory and otherwise a
 * bundled asset, and caches it in mMap until clear resets it. A value given to setPath serves both
 * as that directory and as a language override, which getLanguage and getStreamFromAsset apply
 * over the locale. Every caller shares one eagerly created instance.
 */
package com.elvano.sdk.gtarcade.common.util;

import android.content.Context;
import android.content.res.AssetManager;
import android.text.TextUtils;

import com.elvano.android.framework.util.IOUtils;
import com.elvano.sdk.gtarcade.module.base.GtaLog;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Locale;
import java.util.concurrent.ConcurrentHashMap;

import org.xmlpull.v1.XmlPullParserException;

public final class LanguageReader {

    /**
     * Cached table from the first successful getString load; null means the next getString reads
     * the table again.
     */
    private ConcurrentHashMap<String, ?> mMap;
    private String mLanguage;
    private String mCountry;
    private String mPath;
    /**
     * Template for table names: language "zh" with country "cn" gives gta_strings_zh_cn.xml, and
     * language alone gives gta_strings_zh.xml.
     */
    private final String FILE_NAME = "gta_strings_%s.xml";
    private static final String DEFAULT_DIR = "GTAStrings";
    private static final String DEFAULT_LANGUAGE = "en";
    private static final LanguageReader INSTANCE = new LanguageReader();
    private File mDir;
    private String gameLanguage;

    /**
     * The same value becomes the directory searched by getNameFromFiles and the language that
     * overrides the locale. The directory part takes effect on the next loadLocalLanguage.
     */
    public void setPath(String path) {
        mPath = path;
        gameLanguage = path;
    }


    private LanguageReader() {

    }

    public static final LanguageReader getInstance() {

        return INSTANCE;

    }

    public void loadLocalLanguage(Context context) {
        try {
            // With no path, tables are looked for in GTAStrings under the app's files directory,
            // which is created if missing.
            if (TextUtils.isEmpty(mPath)) {
                mDir = new File(context.getFilesDir().getAbsolutePath() + File.separatorChar + DEFAULT_DIR);
            } else {
                mDir = new File(mPath);
            }

            if (!mDir.exists()) {
                mDir.mkdirs();
            }
            // Starts from "en" so an empty locale language still yields a usable name; mCountry
            // keeps its earlier value when the locale reports no country.
            mLanguage = DEFAULT_LANGUAGE;
            Locale locale = context.getResources().getConfiguration().locale;
            String language = locale.getLanguage();
            if (!TextUtils.isEmpty(language))
                mLanguage = language.toLowerCase();

            String country = locale.getCountry();
            if (!TextUtils.isEmpty(country))
                mCountry = country.toLowerCase();

            GtaLog.d("DisplayName = " + locale.getDisplayName());

            // Display names containing "中文" are split by region: cn when the name also contains
            // "中国", tw otherwise. The next two checks run afterwards and override this for names
            // containing "简体中文" or "繁體中文".
            if (!TextUtils.isEmpty(locale.getDisplayName())) {
                if (locale.getDisplayName().contains("中文")) {
                    if (locale.getDisplayName().contains("中国")) {
                        mCountry = "cn";
                    } else {
                        mCountry = "tw";
                    }
                }
            }
            if (!TextUtils.isEmpty(locale.getDisplayName())) {
                if (locale.getDisplayName().contains("简体中文")) {
                    mCountry = "cn";
                }
            }

            if (!TextUtils.isEmpty(locale.getDisplayName())) {
                if (locale.getDisplayName().contains("繁體中文")) {
                    mCountry = "tw";
                }
            }


            GtaLog.d("语言 = " + mLanguage + " ,地区 = " + mCountry);

        } catch (Exception e) {

        }
    }

    /**
     * Resets language, country and the cached table so the next getString or getLanguage reads the
     * locale again and reloads; mDir and the path override keep their values.
     */
    public void clear(Context context) {
        mLanguage = "";
        mCountry = "";
        mMap = null;
    }

    /**
     * Reads the locale only when no language is set yet, then lets a path override replace it, so
     * the override wins even over a language already loaded.
     */
    public String getLanguage(Context context) {
        if (TextUtils.isEmpty(mLanguage))
            loadLocalLanguage(context);

        if (!TextUtils.isEmpty(gameLanguage)) {
            mLanguage = gameLanguage;
        }
        return mLanguage;
    }

    /**
     * Once mMap is set, lookups never read storage again. A key absent from the table yields null,
     * while a load failure or a null table yields "".
     */
    public String getString(Context context, String key) {
        try {
            if (mMap != null) {
                return (String) mMap.get(key);
            } else {
                // An empty name means the directory has no table for the current language, so the
                // bundled asset is used instead.
                String name = getNameFromFiles(context);
                if (TextUtils.isEmpty(name)) {

                    mMap = readFromAsset(context);

                } else {

                    mMap = readFromFile(context, name);

                }

                if (mMap != null)
                    return (String) mMap.get(key);
            }


        } catch (Exception e) {
            e.printStackTrace();
        }

        return "";
    }


    /**
     * Parses the file at an absolute path; parse or I/O errors return null, and the stream is
     * closed in every case.
     */
    public ConcurrentHashMap<String, ?> readFromFile(Context context, String name) {

        FileInputStream inputStream = null;

        ConcurrentHashMap<String, ?> map = null;


        try {
            inputStream = new FileInputStream(name);
            map = readXml(context, inputStream);
        } catch (XmlPullParserException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {

            IOUtils.closeQuietly(inputStream);
        }

        return map;
    }

    /**
     * Returns null when parsing fails.
     */
    public ConcurrentHashMap<String, ?> readFromAsset(Context context) {

        InputStream inputStream = getStreamFromAsset(context);


        try {
            return readXml(context, inputStream);
        } catch (XmlPullParserException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }

        return null;
    }

    public ConcurrentHashMap<String, ?> readXml(Context context, InputStream inputStream) throws XmlPullParserException, IOException {

        return XmlUtils.readMapXml(inputStream);

    }

    /**
     * Example: with language "zh" and country "tw" this tries gta_strings_zh_tw.xml in mDir, then
     * gta_strings_zh.xml, and returns "" if neither exists.
     */
    public String getNameFromFiles(Context context) {

        if (TextUtils.isEmpty(mLanguage)) {
            loadLocalLanguage(context);
        }

        if (!TextUtils.isEmpty(mCountry)) {
            String country_name = String.format(FILE_NAME, mLanguage + "_" + mCountry);
            File file = new File(mDir, country_name);
            if (file.exists()) {
                return file.getAbsolutePath();
            }
        }

        String name = String.format(FILE_NAME, mLanguage);
        File file = new File(mDir, name);
        if (file.exists()) {
            return file.getAbsolutePath();
        }

        return "";
    }

    /**
     * 找不到地区简体中文，就找，zh 找不到就en
     */
    public InputStream getStreamFromAsset(Context context) {
        // An override clears the country, so only gta_strings_<override>.xml and then the English
        // table are tried.
        if (!TextUtils.isEmpty(gameLanguage)) {
            mLanguage = gameLanguage;
            mCountry = "";
            GtaLog.d("游戏设置的语言 = " + mLanguage);
        }

        InputStream inputStream = null;
        AssetManager manager = context.getAssets();


        if (!TextUtils.isEmpty(mCountry)) {
            String country_name = String.format(FILE_NAME, mLanguage + "_" + mCountry);

            GtaLog.d("语言文件name = " + country_name);
            try {
                inputStream = manager.open(country_name);
                return inputStream;
            } catch (IOException e) {

            }
        }


        // Without a country file this opens the language-only table. If that is missing too,
        // language is reset to "en" and country is cleared, which also changes what getLanguage
        // returns later.
        String name = String.format(FILE_NAME, mLanguage);


        try {
            inputStream = manager.open(name);
            return inputStream;
        } catch (IOException e) {
            mLanguage = DEFAULT_LANGUAGE;
            mCountry = "";
            name = String.format(FILE_NAME, mLanguage);
        }


        // The English table is the last attempt; if it also fails to open, the method returns
        // null.
        try {
            inputStream = manager.open(name);
        } catch (IOException e) {
            e.printStackTrace();
        }

        return inputStream;
    }


}
