/*
 * Static helpers for an Android game SDK. They complete and MD5-sign HTTP request parameters,
 * check email and password input with toast feedback, and read the app signature, manifest
 * metadata, channel id and device identifiers. They also mirror guest accounts between a new and
 * an old storage location, and turn server init flags into booleans and ordered login-button
 * lists. Most helpers read the shared GameConfig from SdkManager or InitConfig values from
 * SdkConfig and fall back to a default when either is missing, so their results depend on that
 * configuration being loaded first. Identifier getters keep the first non-empty value they find in
 * static fields for the rest of the process.
 */
package com.elvano.sdk.gtarcade.common.util;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.graphics.Rect;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Base64;
import android.view.DisplayCutout;
import android.view.View;
import android.view.WindowInsets;
import android.view.inputmethod.InputMethodManager;

import androidx.core.content.ContextCompat;

import com.google.gson.Gson;
import com.elvano.android.framework.CryptUtils;
import com.elvano.android.framework.DbUtils;
import com.elvano.android.framework.db.sqlite.Selector;
import com.elvano.android.framework.exception.DbException;
import com.elvano.android.framework.http.RequestParams;
import com.elvano.android.framework.http.callback.RequestCallBack;
import com.elvano.android.framework.http.client.HttpRequest;
import com.elvano.sdk.gtarcade.SdkManager;
import com.elvano.sdk.gtarcade.common.view.InputLayout;
import com.elvano.sdk.gtarcade.common.view.InputLayoutNew;
import com.elvano.sdk.gtarcade.config.GameConfig;
import com.elvano.sdk.gtarcade.config.SdkConfig;
import com.elvano.sdk.gtarcade.module.base.Account;
import com.elvano.sdk.gtarcade.module.base.GtaLog;
import com.elvano.sdk.gtarcade.module.base.User;
import com.elvano.sdk.gtarcade.module.base.response.BaseResponse;
import com.elvano.sdk.gtarcade.module.base.response.CountryResponse;
import com.elvano.sdk.gtarcade.module.base.response.InitConfig;

import java.io.InputStream;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Enumeration;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import org.apache.http.NameValuePair;
import org.json.JSONObject;

/**
 * Holds no instance state, only static caches. mDeviceId starts as "0_0_0", which getDeviceId
 * reads as "not yet computed"; every other cache starts empty and is filled on first successful
 * lookup.
 */
public final class Tools {
    //获取谷歌广告id
    private static String mGoogleAdId = "";
    //游族id
    private static String mElvanoId = "";
    //指纹id
    private static String mFingerprintId = "";
    //渠道包id
    private static String mChannelId = "";
    //数美id
    private static String mShuMeiId = "";
    //设置默认设备的id
    private static String mDeviceId = "0_0_0";
    //获取设备名称
    private static String mDeviceName = "";

    /**
     * 隐藏软键盘
     *
     * @param activity 当前页面
     */
    public static void hideKeyboard(final Activity activity) {
        // Uses the decor view's window token, so the caller does not need to know which view has
        // focus; flag 0 asks for no special hide behaviour.
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(activity.getWindow().getDecorView().getWindowToken(), 0);
        }
    }

    public static int getId(Context context, String resName, String type) {
        // getIdentifier returns 0 when the app package has no resource with that name and type, so
        // callers must treat 0 as not found.
        return context.getResources().getIdentifier(resName, type, context.getPackageName());
    }

    public static String readAssert(Context context, String path) {
        String text = "";
        try {
            // Sizes the buffer from available() and decodes it as UTF-8; on any exception the
            // error is logged and the empty string is returned instead of throwing.
            InputStream localInputStream = context.getResources().getAssets()
                    .open(path);
            int size = localInputStream.available();
            byte[] buffer = new byte[size];
            localInputStream.read(buffer);
            text = new String(buffer, "utf-8");
        } catch (Exception e) {
            GtaLog.i("读取assets文件报错 = " + e.toString());
            e.printStackTrace();
        }
        return text;
    }

    //分享拿国际化文案
    public static void completeRequestLang(RequestParams params) {
        // Differs from completeRequest in three ways: ts is sent in milliseconds, not seconds;
        // language goes under "lang" rather than "language"; and a null SDK config is not checked,
        // so it would throw at getConfig().getAppId().
        if (params == null) {
            return;
        }
        params.addBodyParameter("app_id", SdkManager.getInstance().getConfig().getAppId());
        params.addBodyParameter("ts", String.valueOf(System.currentTimeMillis()));
        GtaLog.d("手机系统语言：" + Locale.getDefault().getLanguage());
        // A default locale whose display name contains the Simplified Chinese label sends "zh_cn";
        // any other locale sends its bare language code, e.g. French gives "fr" and Traditional
        // Chinese gives "zh".
        if (!TextUtils.isEmpty(Locale.getDefault().getDisplayName()) && Locale.getDefault().getDisplayName().contains("简体中文")) {
            params.addBodyParameter("lang", "zh_cn");
        } else {
            params.addBodyParameter("lang", Locale.getDefault().getLanguage());
        }
        // The sign must be added after every other body parameter, because getSign only covers
        // parameters already present; anything added later is left out of the signature.
        params.addBodyParameter("sign", Tools.getSign(params, SdkManager.getInstance().getConfig().getAppKey()));
    }

    /**
     * json转实体
     */
    public static <T> T parseJson(String json, Class<T> typeClass) {
        // Returns null when Gson throws, e.g. on malformed JSON, and Gson also yields null for
        // null or empty input, so callers must null-check the result.
        Gson gson = new Gson();
        try {
            T result = gson.fromJson(json, typeClass);
            return result;
        } catch (Exception e) {
            GtaLog.i("gson解析报错 = " + e.toString());
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 实体转json
     */
    public static <T> String toJson(Object typeObject, Class<T> typeClass) {
        Gson gson = new Gson();
        try {
            // Serializes using typeClass as the declared type; null is returned only when Gson
            // throws.
            String json = gson.toJson(typeObject, typeClass);
            return json;
        } catch (Exception e) {
            GtaLog.i("实体转json报错 = " + e.toString());
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 打印签名的key hash值
     */
    public static String printKeyHash(Context context) {
        try {
            // Takes the first signing certificate, hashes it with SHA ("SHA" is the SHA-1 alias)
            // and Base64-encodes it with DEFAULT flags, which append a trailing newline. Returns
            // null when there is no signature or any step throws.
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNATURES);
            if (packageInfo.signatures.length > 0) {
                Signature signature = packageInfo.signatures[0];
                MessageDigest md = MessageDigest.getInstance("SHA");
                md.update(signature.toByteArray());
                String keyHash = Base64.encodeToString(md.digest(), Base64.DEFAULT);
                GtaLog.debugLog("KeyHash = " + keyHash);
                return keyHash;
            }
        } catch (Exception e) {
            GtaLog.i("KeyHash = " + e.toString());
        }
        return null;
    }

    //获取SHA1
    public static String printSHA1(Context context) {
        StringBuilder sb;
        try {
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNATURES);
            Signature sig = packageInfo.signatures[0];
            byte[] cert = sig.toByteArray();
            // An empty signatures array makes the index above throw; the catch block then returns
            // null.
            byte[] sha1 = MessageDigest.getInstance("SHA1").digest(cert);
            sb = new StringBuilder();
            for (byte aSha1 : sha1) {
                // Masking with 0xFF stops negative bytes from sign-extending, and one-digit
                // results get a leading zero; e.g. byte -1 becomes "FF" and byte 10 becomes "0A".
                String hex = Integer.toHexString(aSha1 & 0xFF).toUpperCase(Locale.US);
                if (hex.length() == 1) {
                    sb.append("0");
                }
                sb.append(hex).append(":");
            }
            String sha1Str = sb.toString();
            // Drops the trailing colon left by the loop, e.g. "0A:FF:" becomes "0A:FF".
            GtaLog.debugLog("SHA1 = " + sha1Str.substring(0, sha1Str.length() - 1));
            return sha1Str.substring(0, sha1Str.length() - 1);
        } catch (Exception e) {
            GtaLog.i("SHA1 = " + e.toString());
            return null;
        }
    }

    /**
     * 获取游戏名称
     */
    public static String getAppName(Context context) {
        PackageManager packageManager = context.getPackageManager();
        // The name configured in GameConfig wins; the manifest label is read only when the config
        // is missing or its name is empty.
        GameConfig config = SdkManager.getInstance().getConfig();
        String labelName = "";
        if (config != null) {
            labelName = config.getAppName();
            GtaLog.debugLog("config.getAppName = " + labelName);
        }
        //如果容错没有拿到名字  就代码动态获取
        if (TextUtils.isEmpty(labelName)) {
            try {
                ApplicationInfo applicationInfo = packageManager.getPackageInfo(context.getPackageName(), 0).applicationInfo;
                int labelId = applicationInfo.labelRes;
                GtaLog.debugLog("labelId = " + labelId);
                // labelRes 0 means the manifest gave the label as a plain string, so
                // nonLocalizedLabel is used; otherwise the label resource is resolved. Any
                // exception leaves the name empty.
                if (labelId == 0) {
                    labelName = applicationInfo.nonLocalizedLabel.toString();
                    GtaLog.debugLog("labelName = " + labelName);
                } else {
                    labelName = context.getResources().getString(labelId);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return labelName;
    }

    //获取国际化的文案
    public static String getString(Context context, String name) {
        // Turns a missing or empty localized string into "" so callers never get null.
        String str = LanguageReader.getInstance().getString(context, name);
        if (!TextUtils.isEmpty(str)) {
            return str;
        }
        return "";
    }

    //开放式参数，必须先拿sdk引擎的配置
    public static void completeRequest(RequestParams params) {
        // Without a config, the params are left untouched and unsigned; nothing is added.
        if (SdkManager.getInstance().getConfig() == null) {
            GtaLog.debugLog("SdkManager.getInstance().getConfig() 为空，获取 AppKey 失败");
            return;
        }
        completeRequest(params, SdkManager.getInstance().getConfig().getAppKey());
    }

    public static void completeRequest(RequestParams params, String appKey) {
        if (params == null) {
            return;
        }
        if (SdkManager.getInstance().getConfig() == null) {
            GtaLog.debugLog("SdkManager.getInstance().getConfig() 为空，获取 AppId 失败");
            return;
        }
        params.addBodyParameter("app_id", SdkManager.getInstance().getConfig().getAppId());
        // ts is in whole seconds, e.g. 12345678 ms becomes "12345".
        params.addBodyParameter("ts", String.valueOf(System.currentTimeMillis() / 1000));

        if (!TextUtils.isEmpty(Locale.getDefault().getDisplayName()) && Locale.getDefault().getDisplayName().contains("简体中文")) {
            params.addBodyParameter("language", "zh_cn");
        } else {
            params.addBodyParameter("language", Locale.getDefault().getLanguage());
        }
        // Added last so the signature covers app_id, ts and language.
        params.addBodyParameter("sign", Tools.getSign(params, appKey));
    }

    public static String getSign(RequestParams params, String appKey) {
        // Each non-empty-named pair becomes "&name=value" (a null value is concatenated as
        // "null"). The strings are sorted as whole strings and joined. E.g. ts=100, app_id=5,
        // language=en gives "app_id=5&language=en&ts=100" once the leading "&" is removed.
        List<NameValuePair> bodyParams = params.getBodyParams();
        if (bodyParams != null && bodyParams.size() > 0) {
            ArrayList<String> list = new ArrayList<String>();
            for (int i = 0; i < bodyParams.size(); i++) {
                String name = bodyParams.get(i).getName();
                String value = bodyParams.get(i).getValue();
                if (TextUtils.isEmpty(name)) {
                    continue;
                }
                list.add("&" + name + "=" + value);
            }
            // Sorting compares the full "&name=value" text, so order follows character codes:
            // "&app=1" sorts before "&app_id=5" because '=' is lower than '_'.
            Collections.sort(list);
            StringBuilder builder = new StringBuilder();
            for (String s : list) {
                builder.append(s);
            }
            GtaLog.debugLog(builder.substring(1));
            // appKey is appended directly, with no separator, before the MD5 is taken. With no
            // body params at all, "" is returned instead.
            return CryptUtils.getMD5(builder.substring(1) + appKey);
        }
        return "";
    }

    public static void completeQueue(RequestParams params) {
        if (params == null) {
            return;
        }
        // Only sets headers, each only when the config exists and its value is non-empty; no body
        // parameter or signature is added.
        if (SdkManager.getInstance().getConfig() != null && !TextUtils.isEmpty(SdkManager.getInstance().getConfig().getGameId())) {
            params.setHeader("X-Game-Id", SdkManager.getInstance().getConfig().getGameId());
        }
        if (SdkManager.getInstance().getConfig() != null && !TextUtils.isEmpty(SdkManager.getInstance().getConfig().getAppId())) {
            params.setHeader("X-App-Id", SdkManager.getInstance().getConfig().getAppId());
        }
    }

    /**
     * @desc 获取UUID
     */

    public static String getUuid(Context context) {
        // Reads the first Account row when sorted on login_time; the boolean picks the sort
        // direction.
        DbUtils db = DbHelper.getInstance().getDbUtils(context.getApplicationContext());
        try {
            Account SDK_account = db.findFirst(Selector.from(Account.class)
                    .orderBy("login_time", true));

            if (SDK_account != null) {
                return SDK_account.getUuid();
            }
        } catch (DbException e) {
            e.printStackTrace();
        }
        // "0" is returned both when no account row exists and when the query throws DbException.
        return "0";
    }

    /**
     * 非竖屏时返回true
     */
    public static boolean screenOrientation() {
        // A missing config counts as non-portrait.
        GameConfig config = SdkManager.getInstance().getConfig();
        if (config == null) {
            return true;
        }
        //1、7是竖屏 其他的是横屏和平板
        if (config.getOrientation() == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT || config.getOrientation() == ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT) {
            return false;
        }
        return true;
    }

    //判断旧存储目录的guest 返回数据
    private static Account getOldSDGuestAccount(Context context) {
        // Reads the guest record from the old storage location; logged, may be null.
        Account guestAccount = SDCardUtils.getGuestAccount(context);
        GtaLog.d("旧存储目录的 guestAccount:" + guestAccount);
        return guestAccount;
    }

    //判断新旧存储的guest
    public static Account getSDGuestAccount(Context context) {
        // The new location is preferred; the old one is read only when the new one has nothing.
        Account guestAccount = SDCardUtils.getNewGuestAccount(context);
        GtaLog.d("新存储目录的 guestAccount:" + guestAccount);
        if (guestAccount == null) {
            guestAccount = getOldSDGuestAccount(context);
        }
        return guestAccount;
    }

    //判断新、旧存储是否相等，相等就只保存新存储
    public static void setGuestAccountToSD(Context context, User userCache) {
        // A stored guest with a different username blocks the save entirely. When it matches, or
        // nothing is stored, its uuid (if any) is copied into userCache before saving, so the
        // device keeps one uuid per guest. userCache's username must be non-null whenever a stored
        // account exists.
        Account account = getSDGuestAccount(context);
        //判断名字一样时才保存accounnt uuid
        if (account != null && !userCache.getUsername().equals(account.getUsername())) {
            return;
        }
        GtaLog.d("save SD guestAccount :" + account);
        //相同就继续使用旧目录的uuid
        if (account != null && !TextUtils.isEmpty(account.getUuid())) {
            GtaLog.d("save SD guestAccount Uuid:" + account.getUuid());
            userCache.setUuid(account.getUuid());
        }
        SDCardUtils.saveGuestUser(context, userCache);
    }

    //更新新旧存储的信息
    public static void setUpdateSDGuestAccount(Context context, User userCache) {
        // Always writes the new location first; the old location is written too (three-argument
        // call with false) only when it already holds the same username.
        SDCardUtils.saveGuestUser(context, userCache);

        Account account = getOldSDGuestAccount(context);
        //名字一样时更新两个存储地方
        if (account != null && userCache.getUsername().equals(account.getUsername())) {
            SDCardUtils.saveGuestUser(context, userCache, false);
        }

    }

    //删除新旧存储的guest
    public static void deleteGuest(Context context, String username) {
        GtaLog.i("deleteGuest:" + username);
        //删除新存储
        SDCardUtils.deleteGuestNew(context);
        //删除旧存储
        Account account = SDCardUtils.getGuestAccount(context);
        if (account != null && account.getUsername().equals(username)) {
            SDCardUtils.deleteGuest(context);
        }
    }

    //获取设备id
    public static String getDeviceId(Context context) {
        // A null context returns whatever is cached, which is "0_0_0" before the first successful
        // build.
        if (context == null) {
            return mDeviceId;
        }
        // The format is "<pseudo uuid>_<ANDROID_ID or 0>_0", built once and then reused, since the
        // cached value no longer equals the "0_0_0" default.
        if (TextUtils.isEmpty(mDeviceId) || "0_0_0".equals(mDeviceId)) {
            StringBuilder builder = new StringBuilder();
            builder.append(getUniquePsuedoID());
            builder.append("_");
            String android_id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
            builder.append(TextUtils.isEmpty(android_id) ? "0" : android_id);
            builder.append("_0");
            GtaLog.debugLog("Tools DeviceId = " + builder.toString());
            mDeviceId = builder.toString();
        }
        return mDeviceId;
    }

    /**
     * 优先获取phoneType、sysbuild
     * 相当于硬件加密获取数字！
     */
    private static String getUniquePsuedoID() {
        String phoneTypeDevIDLen = "";
        // Each build string contributes only its length mod 10. E.g. lengths 7,7,9,6,7,8,8 give
        // "357796788"; the string's hashCode becomes the UUID's high half.
        phoneTypeDevIDLen += "35" + (Build.BOARD.length() % 10) + (Build.BRAND.length() % 10) + (Build.CPU_ABI.length() % 10) + (Build.DEVICE.length() % 10) + (Build.MANUFACTURER.length() % 10) + (Build.MODEL.length() % 10) + (Build.PRODUCT.length() % 10);

        String serial = null;
        try {
            // SERIAL is read by reflection; if that fails, the fixed text "serial" is hashed
            // instead. Each int hash is widened to long, so a negative hash shows as "ffffffff" in
            // its 64-bit half of the UUID string.
            serial = Build.class.getField("SERIAL").get(null).toString();
            return new UUID(phoneTypeDevIDLen.hashCode(), serial.hashCode()).toString();
        } catch (Exception e) {
            // 异常也随便用一个标示符
            serial = "serial";
        }

        return new UUID(phoneTypeDevIDLen.hashCode(), serial.hashCode()).toString();
    }

    /**
     * 获取手机时区标识
     */
    public static String getTimeZone() {
        TimeZone tz = TimeZone.getDefault();
        // Returns an ID such as "Europe/Paris"; the empty string is only a guard.
        return tz != null ? tz.getID() : "";
    }

    /**
     * 规则：
     * ①不允许有空格、单引号和双引号
     * ②密码长度不小于6位
     *
     * @param psw 密码参数
     * @return 密码规则是否合法
     */
    public static boolean isPswLegitimate(Context ctx, String psw) {

        // psw must be non-null; length() on null throws. The checks run in order and stop at the
        // first failure, each showing its own localized toast.
        if (psw.length() <= 0) {
            ToastUtils.show(ctx, getString(ctx, "gta_input_password"));
            return false;
        }
        if (psw.length() < 6) {
            ToastUtils.show(ctx, getString(ctx, "gta_password_not_illegal"));
            return false;
        }
        // The character class matches any whitespace, single quote or double quote anywhere, e.g.
        // "abc def" and "abc'123" both fail.
        String regex = "[\\s'\"]";
        Pattern pattern = Pattern.compile(regex);
        Matcher matcher = pattern.matcher(psw);
        if (matcher.find()) {
            ToastUtils.show(ctx, getString(ctx, "gta_password_contains_spaces"));
            return false;
        }
        return true;
    }

    public static boolean isPswLegitimate(InputLayout password) {

        // Same three rules and toasts as the String version, applied to the layout's text.
        Context ctx = password.getContext();
        if (password.getText().length() <= 0) {
            ToastUtils.show(ctx, getString(ctx, "gta_input_password"));
            return false;
        }
        if (password.getText().length() < 6) {
            ToastUtils.show(ctx, getString(ctx, "gta_password_not_illegal"));
            return false;
        }
        String regex = "[\\s'\"]";
        Pattern pattern = Pattern.compile(regex);
        Matcher matcher = pattern.matcher(password.getText());
        if (matcher.find()) {
            ToastUtils.show(ctx, getString(ctx, "gta_password_contains_spaces"));
            return false;
        }

        return true;
    }

    public static boolean isPswLegitimate(InputLayoutNew password) {

        // Same rules as the InputLayout version, for the newer input widget.
        Context ctx = password.getContext();
        if (password.getText().length() <= 0) {
            ToastUtils.show(ctx, getString(ctx, "gta_input_password"));
            return false;
        }
        if (password.getText().length() < 6) {
            ToastUtils.show(ctx, getString(ctx, "gta_password_not_illegal"));
            return false;
        }
        String regex = "[\\s'\"]";
        Pattern pattern = Pattern.compile(regex);
        Matcher matcher = pattern.matcher(password.getText());
        if (matcher.find()) {
            ToastUtils.show(ctx, getString(ctx, "gta_password_contains_spaces"));
            return false;
        }

        return true;
    }

    /**
     * 判断密码不为空即可
     */
    public static boolean isPswLegitimateEx(Context ctx, String psw) {
        // Only rejects empty input; length and character rules are not applied. psw must be
        // non-null.
        if (psw.length() <= 0) {
            ToastUtils.show(ctx, getString(ctx, "gta_input_password"));
            return false;
        }
        return true;
    }

    public static boolean isPswLegitimateEx(InputLayout password) {

        // Emptiness-only check for InputLayout text.
        Context ctx = password.getContext();
        if (password.getText().length() <= 0) {
            ToastUtils.show(ctx, getString(ctx, "gta_input_password"));
            return false;
        }
        return true;
    }

    public static boolean isPswLegitimateEx(InputLayoutNew password) {

        // Emptiness-only check for InputLayoutNew text.
        Context ctx = password.getContext();
        if (password.getText().length() <= 0) {
            ToastUtils.show(ctx, getString(ctx, "gta_input_password"));
            return false;
        }
        return true;
    }


    /**
     * 判断邮箱是否合法
     */
    public static boolean isAccountLegitimate(String account) {

        // The silent variant: null, empty or under 5 characters returns false without a toast.
        if (TextUtils.isEmpty(account)) {
            return false;
        }

        if (account.length() <= 0) {
            return false;
        }

        if (account.length() < 5) {
            return false;
        }

        String regex = "^([a-zA-Z0-9_\\-\\.]+)@((\\[[0-9]{1,3}\\.[0-9]{1,3}\\.[0-9]{1,3}\\.)|(([a-zA-Z0-9\\-]+\\.)+))([a-zA-Z]{2,4}|[0-9]{1,3})(\\]?)$";
        Pattern p = Pattern.compile(regex);
        Matcher m = p.matcher(account);
        return m.matches();
    }


    /**
     * 判断邮箱是否合法
     *
     * @return 邮箱是否合法
     */
    public static boolean isAccountLegitimate(Context ctx, String account) {
        // Toast variant; account must be non-null. Empty input asks for an email, while short or
        // malformed input shows the invalid-email message.
        if (account.length() <= 0) {
            ToastUtils.show(ctx, getString(ctx, "gta_input_email"));
            return false;
        }

        if (account.length() < 5) {
            ToastUtils.show(ctx, getString(ctx, "gta_invalid_email"));
            return false;
        }

        String regex = "^([a-zA-Z0-9_\\-\\.]+)@((\\[[0-9]{1,3}\\.[0-9]{1,3}\\.[0-9]{1,3}\\.)|(([a-zA-Z0-9\\-]+\\.)+))([a-zA-Z]{2,4}|[0-9]{1,3})(\\]?)$";
        Pattern p = Pattern.compile(regex);
        Matcher m = p.matcher(account);
        if (!m.matches()) {
            ToastUtils.show(ctx, getString(ctx, "gta_invalid_email"));
            return false;
        }
        return true;
    }

    public static boolean isAccountLegitimate(InputLayout account) {
        // Same checks and toasts for InputLayout input.
        Context ctx = account.getContext();
        if (account.getText().length() <= 0) {
            ToastUtils.show(ctx, getString(ctx, "gta_input_email"));
            return false;
        }

        if (account.getEditText().length() < 5) {
            ToastUtils.show(ctx, getString(ctx, "gta_invalid_email"));
            return false;
        }

        String regex = "^([a-zA-Z0-9_\\-\\.]+)@((\\[[0-9]{1,3}\\.[0-9]{1,3}\\.[0-9]{1,3}\\.)|(([a-zA-Z0-9\\-]+\\.)+))([a-zA-Z]{2,4}|[0-9]{1,3})(\\]?)$";
        Pattern p = Pattern.compile(regex);
        Matcher m = p.matcher(account.getText());
        if (!m.matches()) {
            ToastUtils.show(ctx, getString(ctx, "gta_invalid_email"));
            return false;
        }
        return true;
    }

    public static boolean isAccountLegitimate(InputLayoutNew account) {
        // Same checks and toasts for InputLayoutNew input.
        Context ctx = account.getContext();
        if (account.getText().length() <= 0) {
            ToastUtils.show(ctx, getString(ctx, "gta_input_email"));
            return false;
        }

        if (account.getEditText().length() < 5) {
            ToastUtils.show(ctx, getString(ctx, "gta_invalid_email"));
            return false;
        }

        String regex = "^([a-zA-Z0-9_\\-\\.]+)@((\\[[0-9]{1,3}\\.[0-9]{1,3}\\.[0-9]{1,3}\\.)|(([a-zA-Z0-9\\-]+\\.)+))([a-zA-Z]{2,4}|[0-9]{1,3})(\\]?)$";
        Pattern p = Pattern.compile(regex);
        Matcher m = p.matcher(account.getText());
        if (!m.matches()) {
            ToastUtils.show(ctx, getString(ctx, "gta_invalid_email"));
            return false;
        }
        return true;
    }

    //获取手机系统版本
    public static String getAndroidVerion() {
        // E.g. release "13" gives "Android 13"; an empty release gives "Android 1.0".
        String os = Build.VERSION.RELEASE;
        if (TextUtils.isEmpty(os)) {
            os = "1.0";
        }
        os = "Android " + os;
        return os;
    }

    //手机系统当前语言
    public static String getLanguage(Context context) {
        Locale locale = context.getResources().getConfiguration().locale;
        // The Simplified Chinese check uses the default locale, but the fallback language comes
        // from the resources' configuration locale; e.g. "de_DE" gives "de".
        return ((!TextUtils.isEmpty(Locale.getDefault().getDisplayName()) && Locale.getDefault().getDisplayName().contains("简体中文")) ? "zh_cn" : locale.getLanguage()).toLowerCase();
    }

    public static String getChannelId(Context ctx) {
        try {
            // Metadata of any type is turned into text with String.valueOf, e.g. integer 1001
            // becomes "1001"; a missing key, empty text or unknown package gives "0".
            ApplicationInfo info = ctx.getPackageManager()
                    .getApplicationInfo(ctx.getPackageName(), PackageManager.GET_META_DATA);
            if (info != null && info.metaData != null) {
                Object channelObj = info.metaData.get("yzsdk_channelid");
                if (channelObj != null) {
                    String channelStr = String.valueOf(channelObj);
                    if (!TextUtils.isEmpty(channelStr)) {
                        return channelStr;
                    }
                }
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return "0";
    }

    /**
     * Same lookup for any key; a stored value of "0" cannot be told apart from a missing one.
     */
    public static String getMetaData(Context context, String key) {
        try {
            ApplicationInfo info = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            if (info != null && info.metaData != null) {
                Object channelObj = info.metaData.get(key);
                if (channelObj != null) {
                    String channelStr = String.valueOf(channelObj);
                    if (!TextUtils.isEmpty(channelStr)) {
                        return channelStr;
                    }
                }
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return "0";
    }

    /**
     * 获取设备型号
     */
    public static String getDeviceName() {
        // Build.MODEL is read once and cached.
        if (TextUtils.isEmpty(mDeviceName)) {
            mDeviceName = android.os.Build.MODEL;
        }
        return mDeviceName;
    }

    //发送登录SDK超时的打点上报
    public static void sendTimeout(Context context, String open_name) {
        // Nothing is sent when the context or the SDK config is null.
        if (context == null) {
            return;
        }
        GameConfig config = SdkManager.getInstance().getConfig();
        if (config != null) {
            RequestParams params = new RequestParams();
            params.addBodyParameter("app_id", config.getAppId());
            params.addBodyParameter("channel_id", config.getChannel());
            params.addBodyParameter("open_name", open_name);
            params.addBodyParameter("os", getAndroidVerion());
            params.addBodyParameter("language", getLanguage(context));
            params.addBodyParameter("ts", String.valueOf(System.currentTimeMillis() / 1000));
            // Signed with a fixed monitor key rather than the app key, and added last so it covers
            // the fields above.
            params.addBodyParameter("sign", Tools.getSign(params, "YOUR_MONITOR_SIGN_KEY"));
            // An asynchronous POST whose result is only logged on success; the caller learns
            // nothing about delivery.
            new GtarcadeHttp().sendRequest(HttpRequest.HttpMethod.POST, "https://sdk.game-portal.example/api/monitor/failedreport", params, new RequestCallBack<BaseResponse>() {
                @Override
                public void onSuccess(BaseResponse baseResponse) {
                    super.onSuccess(baseResponse);
                    GtaLog.d("timeout response:" + baseResponse);
                }
            });
        }
    }

    //检测权限
    public static boolean checkPermission(final Context context) {
        if (context == null) {
            return false;
        }
        // Runtime permissions exist from API 23; below that, permissions are granted at install,
        // so true is returned.
        if (Build.VERSION.SDK_INT >= 23) {
            return ContextCompat.checkSelfPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;
        }
        return true;
    }

    //获取游族id
    public static String getElvanoId(Context context) {
        // A null context returns the cache, which may be empty. An empty preference value is never
        // cached, so it is re-read on each call.
        if (context == null) {
            return mElvanoId;
        }
        if (TextUtils.isEmpty(mElvanoId)) {
            mElvanoId = PreferenceTools.getSaveString(context, "yzid_sp_name", "elvano_id");
        }
        return mElvanoId;
    }

    //获取数美id
    public static String getShumeiId(Context context) {
        if (context == null) {
            return mShuMeiId;
        }
        if (TextUtils.isEmpty(mShuMeiId)) {
            // Same caching rule, reading another preferences file.
            mShuMeiId = PreferenceTools.getSaveString(context, "elvano_device_id_sp_name", "shumei_id");
        }
        return mShuMeiId;
    }

    //获取trace_id
    public static String getTraceId(Context context) {
        if (context == null) {
            return "";
        }
        // Not cached; preferences are read on every call.
        return PreferenceTools.getSaveString(context, "elvano_device_id_sp_name", "trace_id");
    }

    //获取谷歌广告id
    public static String getGoogleAdId(Context context) {
        if (context == null) {
            return mGoogleAdId;
        }
        if (TextUtils.isEmpty(mGoogleAdId)) {
            // Same caching rule as the other id getters.
            mGoogleAdId = PreferenceTools.getSaveString(context, "analysis_sp_name", "google_ad_id");
        }
        return mGoogleAdId;
    }

    //获取指纹id
    public static String getFingerprintId(Context context) {
        if (context == null) {
            return mFingerprintId;
        }
        if (TextUtils.isEmpty(mFingerprintId)) {
            // Same caching rule as the other id getters.
            mFingerprintId = PreferenceTools.getSaveString(context, "collect_sp_name", "fingerprint_id");
        }
        return mFingerprintId;
    }

    //获取设备信息json
    public static String getDeviceInfo(Context context) {
        if (context == null) {
            return "";
        }
        JSONObject jsonObject = new JSONObject();
        try {
            // Both android_id and imei are filled from getDeviceId, so the two keys carry the same
            // value.
            String android_id = getDeviceId(context);
            String imei = getDeviceId(context);
            String package_name = context.getPackageName();
            String google_id = getGoogleAdId(context);
            //游族id，用yzid_sp_name文件
            String elvano_id = getElvanoId(context);
            //数美id，用youzu_device_id_sp_name文件
            String think_data = getShumeiId(context);
            String device_name = getDeviceName();
            //追踪id，用youzu_device_id_sp_name文件
            String trace_id = getTraceId(context);
            String fingerprint_id = getFingerprintId(context);

            jsonObject.put("android_id", android_id);
            jsonObject.put("imei", imei);
            jsonObject.put("google_id", google_id);
            jsonObject.put("elvano_id", elvano_id);
            jsonObject.put("shumei_id", think_data);
            jsonObject.put("trace_id", trace_id);
            jsonObject.put("device_name", device_name);
            jsonObject.put("package_name", package_name);
            //客户端id 跟youzu_id一样
            jsonObject.put("client_id", elvano_id);
            jsonObject.put("fingerprint_id", fingerprint_id);
            jsonObject.put("udid", "");
            jsonObject.put("idfa", "");
            jsonObject.put("idfv", "");
            return jsonObject.toString();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    //协议类型描述
    public static String userAgreementType(String agreementType) {
        String msg;
        // A null agreementType throws NullPointerException in a String switch. An unknown code
        // still returns, e.g. "XX" gives "XX(未知类型)".
        switch (agreementType) {
            case "KO":
                msg = "韩国协议";
                break;
            case "JP":
                msg = "日本协议";
                break;
            case "EU":
                msg = "欧盟协议";
                break;
            case "GDPR":
                msg = "gdpr";
                break;
            default:
                GtaLog.d("协议类型type无匹配值");
                msg = "未知类型";
                break;
        }
        return agreementType + "(" + msg + ")";
    }

    /**
     * 0:gtarcade  2:Google  3:FaceBook  4:Twitter  5:游客登录  7:DMM
     * 默认排序 0_1_2_3_4_5_6
     */
    public static ArrayList<String> getShowLoginBtnList() {
        ArrayList<String> showLoginBtnList = new ArrayList<String>();
        // With no server value, the default order "0_1_2_3_4_5_6" is used; codes 1 and 6 add no
        // button.
        InitConfig loginMethodOrder = SdkConfig.getInstance().getLoginMethodOrder();
        String loginMethodOrderStr = "";
        if (loginMethodOrder != null) {
            loginMethodOrderStr = loginMethodOrder.getValue();
        }
        if (TextUtils.isEmpty(loginMethodOrderStr)) {
            loginMethodOrderStr = "0_1_2_3_4_5_6";
        }
        GtaLog.d("排序值 = " + loginMethodOrderStr);
        // split drops trailing empty strings, so only a value made entirely of underscores, e.g.
        // "_", gives an empty array and reaches the else branch.
        String[] loginMethodArr = loginMethodOrderStr.split("_");
        if (loginMethodArr.length > 0) {
            if (SdkManager.getInstance().getConfig() != null) {
                //初始化google、facebook、twitter不显示，有就再去添加
                SdkManager.getInstance().getConfig().setGoogleVisibility(false);
                SdkManager.getInstance().getConfig().setFacebokVisibility(false);
                SdkManager.getInstance().getConfig().setTwitterVisibility(false);
            }
            // Buttons follow the server order, e.g. "5_0_2" gives guest, gtarcade, google. A
            // repeated code adds its button twice, and unknown codes add nothing.
            for (String loginMethod : loginMethodArr) {
                showLoginBtnList = getShowLoginBtnList(loginMethod, showLoginBtnList);
                GtaLog.d("目前添加值 = " + loginMethod);
            }
        } else {
            //优先显示gtarcade账号登录
            if (SdkManager.getInstance().getConfig() != null && SdkManager.getInstance().getConfig().isGtarcadeVisibility()) {
                showLoginBtnList.add("gtarcade");
            }
            //优先显示谷歌账号登录
            if (SdkManager.getInstance().getConfig() != null && SdkManager.getInstance().getConfig().isGoogleVisibility()) {
                showLoginBtnList.add("google");
            }
            //优先显示Facebook账号登录
            if (SdkManager.getInstance().getConfig() != null && SdkManager.getInstance().getConfig().isFacebokVisibility()) {
                showLoginBtnList.add("facebook");
            }
            //优先显示Twitter账号登录
            if (SdkManager.getInstance().getConfig() != null && SdkManager.getInstance().getConfig().isTwitterVisibility()) {
                showLoginBtnList.add("twitter");
            }
            //优先显示游客登录
            if (SdkManager.getInstance().getConfig() != null && SdkManager.getInstance().getConfig().isEnableGuest()) {
                showLoginBtnList.add("guest");
            }
        }
        // The list is never returned empty; gtarcade is the fallback.
        if (showLoginBtnList.size() == 0) {
            showLoginBtnList.add("gtarcade");
        }
        return showLoginBtnList;
    }

    public static ArrayList<String> getShowLoginBtnList(String type, ArrayList<String> showLoginBtnList) {
        //可以在这动态关闭login按钮指定按钮，不显示，但优先级需要后台配置
        //0:gtarcade
        if ("0".equals(type)) {
            // Appends by exact code match and returns the same list object it was given, after
            // changing it. Codes 2–4 also set the matching visibility flag.
            showLoginBtnList.add("gtarcade");
        }
        //2:Google
        if ("2".equals(type)) {
            //确定是否显示google
            if (SdkManager.getInstance().getConfig() != null) {
                SdkManager.getInstance().getConfig().setGoogleVisibility(true);
            }
            showLoginBtnList.add("google");
        }
        //3:FaceBook
        if ("3".equals(type)) {
            //确定是否显示Facebook
            if (SdkManager.getInstance().getConfig() != null) {
                SdkManager.getInstance().getConfig().setFacebokVisibility(true);
            }
            showLoginBtnList.add("facebook");
        }
        //4:Twitter
        if ("4".equals(type)) {
            //确定是否显示Twitter
            if (SdkManager.getInstance().getConfig() != null) {
                SdkManager.getInstance().getConfig().setTwitterVisibility(true);
            }
            showLoginBtnList.add("twitter");
        }
        //5:游客登录
        if ("5".equals(type)) {
            showLoginBtnList.add("guest");
        }
        //7:DMM
        if ("7".equals(type)) {
            showLoginBtnList.add("dmm");
        }
        return showLoginBtnList;
    }

    public static ArrayList<String> getShowUpgradeBtnList(boolean show_facebook, boolean show_google, boolean show_gtarcade, boolean show_twitter, boolean show_dmm) {
        ArrayList<String> showLoginBtnList = new ArrayList<String>();
        // Unlike the login list, this never touches visibility flags, ignores code 5, requires
        // each caller flag, and can return an empty list.
        InitConfig loginMethodOrder = SdkConfig.getInstance().getLoginMethodOrder();
        String loginMethodOrderStr = "";
        if (loginMethodOrder != null) {
            loginMethodOrderStr = loginMethodOrder.getValue();
        }
        if (TextUtils.isEmpty(loginMethodOrderStr)) {
            loginMethodOrderStr = "0_1_2_3_4_5_6";
        }
        GtaLog.d("排序值 = " + loginMethodOrderStr);
        String[] loginMethodArr = loginMethodOrderStr.split("_");
        if (loginMethodArr.length > 0) {
            for (String loginMethod : loginMethodArr) {
                // The same list is passed through each call and extended in place, so the server
                // order is kept.
                showLoginBtnList = getShowUpgradeBtnList(loginMethod, showLoginBtnList, show_facebook, show_google, show_gtarcade, show_twitter, show_dmm);
                GtaLog.d("目前添加值 = " + loginMethod);
            }
        } else {

            //优先显示 gtarcde 账号登陆
            if (SdkManager.getInstance().getConfig() != null &&
                    SdkManager.getInstance().getConfig().isGtarcadeVisibility() && show_gtarcade) {
                showLoginBtnList.add("gtarcade");
            }


            //优先显示 google 账号登陆
            if (SdkManager.getInstance().getConfig() != null &&
                    SdkManager.getInstance().getConfig().isGoogleVisibility() && show_google) {
                showLoginBtnList.add("google");
            }


            //优先显示 facebook 账号登录
            if (SdkManager.getInstance().getConfig() != null &&
                    SdkManager.getInstance().getConfig().isFacebokVisibility() && show_facebook) {
                showLoginBtnList.add("facebook");
            }

            //优先显示 Twitter 账号登录
            if (SdkManager.getInstance().getConfig() != null &&
                    SdkManager.getInstance().getConfig().isTwitterVisibility() && show_twitter) {
                showLoginBtnList.add("twitter");
            }

            //优先显示DMM
            if (SdkManager.getInstance().getConfig() != null && show_dmm) {
                showLoginBtnList.add("dmm");
            }

        }
        return showLoginBtnList;
    }


    public static ArrayList<String> getShowUpgradeBtnList(String type, ArrayList<String> showLoginBtnList, boolean show_facebook, boolean show_google, boolean show_gtarcade, boolean show_twitter, boolean show_dmm) {
        //可以在这动态关闭login按钮指定按钮，不显示，但优先级需要后台配置
        //0:gtarcade
        if ("0".equals(type) && show_gtarcade) {
            showLoginBtnList.add("gtarcade");
        }
        //    "2":"Google",
        if ("2".equals(type) && show_google) {
            showLoginBtnList.add("google");
        }

        //    "3":"FaceBook",
        if ("3".equals(type) && show_facebook) {
            showLoginBtnList.add("facebook");

        }

        //    "4":"Twitter"
        if ("4".equals(type) && show_twitter) {
            showLoginBtnList.add("twitter");
        }


        //7: DMM
        if ("7".equals(type) && show_dmm) {
            showLoginBtnList.add("dmm");
        }


        return showLoginBtnList;
    }


    //判断是否需要展示gta协议：本地保存的版本号与gdpr协议版本号不一致时展示
    public static boolean judgeGtaAgreementCode(Context context) {
        // The agreement is shown only when isJumpGta allows it and the server's version differs
        // from the stored one.
        boolean isJumpGta = Tools.isJumpGta();
        if (isJumpGta) {
            String gta_agreement_versionCode = PreferenceTools.getSaveString(context, "gta_agreement_data", "gta_agreement_version_code");
            GtaLog.i("本地的gdpr协议版本号：" + gta_agreement_versionCode);
            InitConfig userAgreement = SdkConfig.getInstance().getGdprVersion();
            // Any mismatch, including a server version when nothing is stored, returns true; a
            // missing server version returns false.
            if (userAgreement != null && !userAgreement.getValue().equals(gta_agreement_versionCode)) {
                return true;
            }
        }
        return false;
    }


    public static boolean isJumpGta() {

        //判断EU开启状态
        boolean isJumpEu = Tools.isJumpEU();
        // The EU check takes precedence: when it applies, this method returns false even if the
        // GDPR flag is on.
        if (isJumpEu) {
            GtaLog.d("显示欧盟用户协议");
            return false;
        }

        //判断GDPR开启状态
        InitConfig isOpenGdpr = SdkConfig.getInstance().getIsOpenGdpr();
        // Only the exact value "1" enables this; missing or other values disable it.
        if (isOpenGdpr != null&&"1".equals(isOpenGdpr.getValue())) {
            return true;
        }
        return false;
    }


    //   判断欧盟开启状态
    public static boolean isJumpEU() {
        CountryResponse.InitCountry euCountry = SdkConfig.getInstance().getEuCountry();
        if (euCountry != null) {
            //服务端返回的代表显示欧盟协议
            if (euCountry.getIs_show() == 1) {
                GtaLog.d("服务端返回显示欧盟合规 = " + euCountry.getIs_show());
                return true;
            }
        }
        GameConfig config = SdkManager.getInstance().getConfig();
        if (config != null) {
            return config.isShowEUCompliance();
        }
        return false;
    }

    //游客登录时是否显示loading框
    public static boolean isGuestLoginShowLoading(boolean isGuest) {
        GameConfig config = SdkManager.getInstance().getConfig();
        boolean isShow = true;
        // Loading is hidden only for a guest login with an existing config that turns it off;
        // every other case shows it.
        if (config != null && isGuest && !config.isGuestLoginLoading()) {
            isShow = false;
        }
        GtaLog.d("登录是否显示loading框(true显示  false不显示) = " + isShow);
        return isShow;
    }

    //判断是否开启deviceid登录
    public static boolean isOpenDeviceIdLogin() {
        InitConfig openDeviceIdLogin = SdkConfig.getInstance().getOpenDeviceIdLogin();
        if (openDeviceIdLogin != null) {
            // Only the exact value "1" enables this; a missing config entry means off.
            if ("1".equals(openDeviceIdLogin.getValue())) {
                return true;
            }
        }
        return false;
    }

    //判断游客是否绑定设备id
    public static boolean isOpenGuestBindDeviceId() {
        InitConfig openGuestBindDeviceId = SdkConfig.getInstance().getOpenGuestBindDeviceId();
        if (openGuestBindDeviceId != null) {
            // Only the exact value "1" enables this.
            if ("1".equals(openGuestBindDeviceId.getValue())) {
                return true;
            }
        }
        return false;
    }

    //判断国家合规
    public static boolean isOpenCountryPayCompliance() {
        InitConfig openCountryPayCompliance = SdkConfig.getInstance().getOpenCountryPayCompliance();
        // Only the exact value "1" enables this.
        if (openCountryPayCompliance != null && "1".equals(openCountryPayCompliance.getValue())) {
            return true;
        }
        return false;
    }

    //安卓9.0 判断是否是刘海屏
    public static boolean isAndroidPNotchScreen(Activity activity) {
        // 获取顶部是否有凹槽
        boolean has_notch = false;
        // activity must be non-null. Cutout data exists from API 28.
        View decorView = activity.getWindow().getDecorView();
        if (decorView != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            // getRootWindowInsets is null until the view is attached, so a call made too early
            // reports no notch.
            WindowInsets insets = decorView.getRootWindowInsets();
            if (insets != null) {
                DisplayCutout displayCutout = insets.getDisplayCutout();
                if (displayCutout != null) {
                    List<Rect> rects = displayCutout.getBoundingRects();
                    // Any bounding rectangle counts as a notch, whatever its position.
                    if (rects != null && rects.size() > 0) {
                        has_notch = true;
                    }
                }
            }
        }

        return has_notch;
    }

    public static boolean isNotchScreen(Context context) {
        // Reads a stored boolean from the "notch_screen" preferences.
        return PreferenceTools.getBoolean(context, "notch_screen", "gta_sdk_notch_screen");
    }

    public static boolean isObtainNotchScreen(Context context) {
        // Reads the second stored flag from the same preferences file.
        return PreferenceTools.getBoolean(context, "notch_screen", "gta_sdk_obtain_notch_screen");
    }

    //获取渠道包id，目前渠道包id是cpsid
    public static String getCpsId(Context context) {
        // Only a real channel id is served from the cache; a cached "0" does not count, so the APK
        // is scanned again on every call until an id is found.
        if (!TextUtils.isEmpty(mChannelId) && !"0".equals(mChannelId)) {
            GtaLog.d("META-INF getCpsId = " + mChannelId);
            return mChannelId;
        }
        //获取到其中一个渠道包id就终止循环
        if (context != null) {
            ApplicationInfo appinfo = context.getApplicationInfo();
            String sourceDir = appinfo.sourceDir;
            ZipFile zipfile = null;
            try {
                // Opens the installed APK at sourceDir as a zip and looks for an entry whose name
                // marks the channel.
                zipfile = new ZipFile(sourceDir);
                Enumeration<?> entries = zipfile.entries();
                while (entries.hasMoreElements()) {
                    ZipEntry entry = ((ZipEntry) entries.nextElement());
                    String entryName = entry.getName();
                    if (entryName.contains("META-INF/cps_")) {
                        // The id is the entry name with the prefix removed, e.g.
                        // "META-INF/cps_1234" gives "1234". An entry whose suffix is "0" or empty
                        // is skipped and the scan goes on.
                        mChannelId = entryName.replace("META-INF/cps_", "");
                        if (!TextUtils.isEmpty(mChannelId) && !"0".equals(mChannelId)) {
                            GtaLog.d("META-INF getCpsId = " + mChannelId);
                            return mChannelId;
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                // The zip is closed in finally, so the early return inside the loop still releases
                // it.
                if (zipfile != null) {
                    try {
                        zipfile.close();
                    } catch (Exception e1) {
                        e1.printStackTrace();
                    }
                }
            }
        }
        // With no context, no match or a read error, the result is "0".
        mChannelId = "0";
        GtaLog.d("META-INF getCpsId = " + mChannelId);
        return mChannelId;
    }

    // 注册的时候是否验证码
    public static boolean isRegisterCaptchaStatus() {
        InitConfig registerCaptchaStatus = SdkConfig.getInstance().getRegisterCaptchaStatus();
        // Only the exact value "1" turns captcha on.
        return (registerCaptchaStatus != null && "1".equals(registerCaptchaStatus.getValue()));
    }

    // 是否是Gt类型验证码
    public static boolean isGeeTestRegisterCaptcha() {
        InitConfig registerCaptchaType = SdkConfig.getInstance().getRegisterCaptchaType();
        // The captcha type counts only while registration captcha is enabled.
        return (isRegisterCaptchaStatus() && registerCaptchaType != null && "GT".equals(registerCaptchaType.getValue()));
    }

    // 是否是UZ类型验证码
    public static boolean isGeeTestRegisterCaptchaUZ() {
        InitConfig registerCaptchaType = SdkConfig.getInstance().getRegisterCaptchaType();
        // Same rule as the GT check, for type "UZ".
        return (isRegisterCaptchaStatus() && registerCaptchaType != null && "UZ".equals(registerCaptchaType.getValue()));
    }

    // 是否需要谷歌推荐弹窗
    public static boolean isGoogleRecommende() {
        InitConfig googleRecommende = SdkConfig.getInstance().getGoogleRecommende();
        // Only the exact value "1" enables the prompt.
        return (googleRecommende != null && "1".equals(googleRecommende.getValue()));
    }

    //是否Sawa登录模式
    public static boolean isSawaLoginModel() {
        GameConfig config = SdkManager.getInstance().getConfig();
        if (config == null) {
            return false;
        }
        // Login mode 2 is the only value that returns true; a missing config gives false.
        return config.getIsLoginModel() == 2;
    }

    //判断是否开启Dmm登录
    public static boolean isShowDmmLogin() {
        InitConfig loginMethodOrder = SdkConfig.getInstance().getLoginMethodOrder();
        String loginMethodOrderStr = "";
        if (loginMethodOrder != null) {
            loginMethodOrderStr = loginMethodOrder.getValue();
        }

        if (TextUtils.isEmpty(loginMethodOrderStr)) {
            // An absent order string means no DMM, unlike the login list, which falls back to a
            // default order without code 7.
            return false;
        }
        // 0:gtarcade  2:Google  3:FaceBook  4:Twitter  5:游客登录  7:DMM
        if (("_" + loginMethodOrderStr + "_").contains("_7_")) {
            return true;
        }


        return false;
    }


}
