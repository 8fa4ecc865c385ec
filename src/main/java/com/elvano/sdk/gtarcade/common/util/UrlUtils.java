/*
 * Builds signed, URL-encoded request parameter strings for the SDK's account and payment calls,
 * runs plain GET requests on a background thread, and works out a language code from the device
 * locale. getParams and getPayParams share a request counter kept in preferences under "sequence",
 * and they read the session id and session key from preferences. Both of these methods may point
 * LanguageReader at a stored language folder as a side effect. getParams falls back to getLanguage
 * when no language folder is stored.
 */
package com.elvano.sdk.gtarcade.common.util;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import com.elvano.android.framework.http.RequestParams;
import com.elvano.sdk.gtarcade.callback.OnHttpRequestCallback;
import com.elvano.sdk.gtarcade.config.GameConfig;
import com.elvano.sdk.gtarcade.config.PayConfig;
import com.elvano.sdk.gtarcade.module.base.GtaLog;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.ProtocolException;
import java.net.URL;
import java.util.Locale;
import java.util.Map;

public final class UrlUtils {


    /**
     * Returns at once and reports through the callback on the new worker thread, not the caller's
     * thread. A thread that needs the UI thread must post back itself. The callback gets the body
     * text, or an empty string on any failure. An HTTP error status counts as a failure, because
     * getInputStream then throws. A null header map also counts, because the loop throws and lands
     * in the Throwable branch.
     */
    public static void httpRequest(final String mUrl, final Map<String, String> header, final OnHttpRequestCallback callback) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                GtaLog.i("httpRequest:request start mUrl：" + mUrl);
                HttpURLConnection urlConnection = null;
                BufferedReader bufferedReader = null;
                // Lines are appended without their line breaks, so a multi-line body reaches the
                // callback as one joined string.
                StringBuffer response = new StringBuffer();
                try {
                    URL url = new URL(mUrl);
                    urlConnection = (HttpURLConnection) url.openConnection();
                    urlConnection.setRequestMethod("GET");
                    urlConnection.setConnectTimeout(10000);
                    urlConnection.setReadTimeout(10000);
                    for (Map.Entry<String, String> entry : header.entrySet()) {
                        urlConnection.setRequestProperty(entry.getKey(), entry.getValue());
                    }
                    InputStream in = urlConnection.getInputStream();
                    bufferedReader = new BufferedReader(new InputStreamReader(in));
                    String line;
                    while ((line = bufferedReader.readLine()) != null) {
                        response.append(line);
                    }
                    GtaLog.i("httpRequest:onResult :" + response.toString());
                    // The callback runs inside the try. If onResult itself throws, the Throwable
                    // branch calls it a second time with an empty string.
                    callback.onResult(response.toString());
                } catch (MalformedURLException e) {
                    e.printStackTrace();
                    callback.onResult("");
                } catch (ProtocolException e) {
                    e.printStackTrace();
                    callback.onResult("");
                } catch (IOException e) {
                    e.printStackTrace();
                    callback.onResult("");
                } catch (Throwable e) {
                    callback.onResult("");
                } finally {
                    // Runs on both the success and failure paths. It closes the reader and drops
                    // the connection, and each null check covers a failure before that object was
                    // created.
                    if (bufferedReader != null) {
                        try {
                            bufferedReader.close();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                    if (urlConnection != null) {
                        urlConnection.disconnect();
                    }
                    GtaLog.i("httpRequest:request end");
                }

            }

        }).start();
    }


    /**
     * Returns an empty string, and leaves the stored sequence alone, when either config is null.
     * Otherwise it builds a payment request from session, device, game and PayConfig fields.
     * Unlike getParams, none of these values is passed through Uri.encode first.
     */
    public static String getPayParams(Context context, String encode, PayConfig payConfig, GameConfig gameConfig) {
        String params = "";
        if (payConfig != null && gameConfig != null) {
            RequestParams requestParams = new RequestParams();
            // The number sent is one more than the stored value, and the stored value is then
            // raised by two. For example, stored 5 sends 6 and saves 7, so the next call sends 8.
            int sequence = PreferenceTools.getInt(context, "sequence");
            requestParams.addBodyParameter("sequence", String.valueOf(++sequence));
            requestParams.addBodyParameter("app_id", gameConfig.getAppId());
            requestParams.addBodyParameter("sessionId", PreferenceTools.getString(context, "sessionId"));
            // The signature is computed over only the parameters added so far: sequence, app_id
            // and sessionId, keyed with the stored session key. Anything added after this line is
            // not part of the signature, so a field moved above it changes the ticket.
            String ticket = Tools.getSign(requestParams, PreferenceTools.getString(context, "sessionKey"));
            requestParams.addBodyParameter("sdk_picUpload", "1");
            requestParams.addBodyParameter("ticket", ticket);
            requestParams.addBodyParameter("os", Tools.getAndroidVerion());
            requestParams.addBodyParameter("device_name", Tools.getDeviceName());

            //扩展参数
            String roleName = gameConfig.getRoleName();
            if (!TextUtils.isEmpty(roleName)) {
                requestParams.addBodyParameter("role_name", roleName);
            }
            String timeZone = Tools.getTimeZone();
            if (!TextUtils.isEmpty(timeZone)) {
                requestParams.addBodyParameter("time_zone", timeZone);
            }
            String gameId = gameConfig.getGameId();
            if (!TextUtils.isEmpty(gameId)) {
                requestParams.addBodyParameter("game_id", gameId);
            }
            // A grade or VIP grade of -1 means unset, and the field is left out. Any other value,
            // including 0, is sent.
            int grade = gameConfig.getGrade();
            if (grade != -1) {
                requestParams.addBodyParameter("grade", String.valueOf(grade));
            }
            int vipgrade = gameConfig.getVipGrade();
            if (vipgrade != -1) {
                requestParams.addBodyParameter("vip_grade", String.valueOf(vipgrade));
            }
            //语言
            String language_dir = PreferenceTools.getString(context, "language_dir");
            // A stored language folder also switches LanguageReader to that folder, so building
            // parameters changes which strings the SDK shows.
            if (!TextUtils.isEmpty(language_dir)) {
                LanguageReader.getInstance().setPath(language_dir);
                requestParams.addBodyParameter("lang", language_dir);
            }
            //版本信息
            requestParams.addBodyParameter("gta_version_android", "3.4.2");
            requestParams.addBodyParameter("is_topup", "1");
            //渠道参数
            String cpsId = Tools.getCpsId(context);
            requestParams.addBodyParameter("cps_id", cpsId);

            //支付参数
            if (!TextUtils.isEmpty(payConfig.price)) {
                requestParams.addBodyParameter("price", payConfig.price);
            }
            if (!TextUtils.isEmpty(payConfig.priceName)) {
                requestParams.addBodyParameter("price_name", payConfig.priceName);
            }
            if (!TextUtils.isEmpty(payConfig.productDesc)) {
                requestParams.addBodyParameter("product_desc", payConfig.productDesc);
            }
            if (!TextUtils.isEmpty(payConfig.orderId)) {
                requestParams.addBodyParameter("order_id", payConfig.orderId);
            }
            if (!TextUtils.isEmpty(payConfig.extra)) {
                requestParams.addBodyParameter("extra", payConfig.extra);
            }
            if (!TextUtils.isEmpty(payConfig.product_id)) {
                requestParams.addBodyParameter("product_id", payConfig.product_id);
            }
            // The payment request takes op_id from getChannel, while getParams takes it from
            // getOpId.
            String op_id = gameConfig.getChannel();
            if (!TextUtils.isEmpty(op_id)) {
                requestParams.addBodyParameter("op_id", op_id);
            }
            String server_name = gameConfig.getServerName();
            if (!TextUtils.isEmpty(server_name)) {
                requestParams.addBodyParameter("server_name", server_name);
            }
            String server_id = gameConfig.getServerId();
            if (!TextUtils.isEmpty(server_id)) {
                requestParams.addBodyParameter("server_id", server_id);
            }
            String role_id = gameConfig.getRoleId();
            if (!TextUtils.isEmpty(role_id)) {
                requestParams.addBodyParameter("role_id", role_id);
            }
            // Increments the already advanced local copy again before saving it; see the sequence
            // example above.
            PreferenceTools.saveInt(context, "sequence", ++sequence);
            params = requestParams.toString(encode);
        }
        return params;
    }

    /**
     * Same sequence, signing and null handling as getPayParams, but for the general request. Most
     * values are passed through Uri.encode before being added, and it also adds social login flags
     * and a language code.
     */
    public static String getParams(Context context, String encode, GameConfig config) {
        String params = "";
        if (config != null) {
            RequestParams requestParams = new RequestParams();
            int sequence = PreferenceTools.getInt(context, "sequence");
            requestParams.addBodyParameter("sequence", String.valueOf(++sequence));
            requestParams.addBodyParameter("app_id", config.getAppId());
            requestParams.addBodyParameter("sessionId", PreferenceTools.getString(context, "sessionId"));
            String ticket = Tools.getSign(requestParams, PreferenceTools.getString(context, "sessionKey"));
            requestParams.addBodyParameter("sdk_picUpload", "1");
            requestParams.addBodyParameter("ticket", ticket);
            // Uri.encode treats its second argument as characters to leave unescaped, not as a
            // charset. Letters, '-' and digits are never escaped anyway, so these calls give the
            // same result as plain Uri.encode.
            requestParams.addBodyParameter("os", Uri.encode(Tools.getAndroidVerion(), "UTF-8"));
            requestParams.addBodyParameter("device_name", Uri.encode(Tools.getDeviceName(), "UTF-8"));

            //扩展参数
            String server_name = config.getServerName();
            if (!TextUtils.isEmpty(server_name)) {
                requestParams.addBodyParameter("server_name", Uri.encode(server_name, "UTF-8"));
            }
            String roleName = config.getRoleName();
            if (!TextUtils.isEmpty(roleName)) {
                requestParams.addBodyParameter("role_name", Uri.encode(roleName, "UTF-8"));
            }
            String timeZone = Tools.getTimeZone();
            if (!TextUtils.isEmpty(timeZone)) {
                requestParams.addBodyParameter("time_zone", Uri.encode(timeZone, "UTF-8"));
            }
            String server_id = config.getServerId();
            if (!TextUtils.isEmpty(server_id)) {
                requestParams.addBodyParameter("server_id", Uri.encode(server_id, "UTF-8"));
            }
            String role_id = config.getRoleId();
            if (!TextUtils.isEmpty(role_id)) {
                requestParams.addBodyParameter("role_id", Uri.encode(role_id, "UTF-8"));
            }
            String gameId = config.getGameId();
            if (!TextUtils.isEmpty(gameId)) {
                requestParams.addBodyParameter("game_id", Uri.encode(gameId, "UTF-8"));
            }
            int grade = config.getGrade();
            if (grade != -1) {
                requestParams.addBodyParameter("grade", Uri.encode(String.valueOf(grade), "UTF-8"));
            }
            String op_id = config.getOpId();
            if (!TextUtils.isEmpty(op_id)) {
                // op_id is the one extension value added without Uri.encode.
                requestParams.addBodyParameter("op_id", op_id);
            }
            int vip_grade = config.getVipGrade();
            if (vip_grade != -1) {
                requestParams.addBodyParameter("vip_grade", Uri.encode(String.valueOf(vip_grade), "UTF-8"));
            }

            //设置隐藏或显示
            requestParams.addBodyParameter("isSupportGoogle", config.isGoogleVisibility() ? "0" : "1");
            requestParams.addBodyParameter("isSupportTwitter", config.isTwitterVisibility() ? "0" : "1");
            requestParams.addBodyParameter("isSupportFacebook", config.isFacebokVisibility() ? "0" : "1");

            //语言
            String language_dir = PreferenceTools.getString(context, "language_dir");
            if (!TextUtils.isEmpty(language_dir)) {
                LanguageReader.getInstance().setPath(language_dir);
                requestParams.addBodyParameter("lang", Uri.encode(String.valueOf(language_dir), "UTF-8"));
            } else {
                //设置系统语言
                String language = getLanguage(context);
                if (!TextUtils.isEmpty(language)) {
                    requestParams.addBodyParameter("lang", Uri.encode(language, "UTF-8"));
                }
            }
            requestParams.addBodyParameter("version", "2");
            requestParams.addBodyParameter("gta_version_android", "3.4.2");
            // Raises the stored counter by two overall, the same as getPayParams.
            PreferenceTools.saveInt(context, "sequence", ++sequence);
            params = requestParams.toString(encode);
        }
        return params;
    }


    /**
     * Returns the lower-cased locale language, with "_cn" appended only for Chinese in mainland
     * China. Zh_CN gives "zh_cn", zh_TW gives just "zh", and en_US gives "en". An empty locale
     * language gives null.
     */
    public static String getLanguage(Context context) {
        Locale locale = context.getResources().getConfiguration().locale;
        String mLanguage = locale.getLanguage();
        if (!TextUtils.isEmpty(mLanguage)) {
            mLanguage = mLanguage.toLowerCase();
        } else {
            mLanguage = null;
        }
        // An empty country becomes null, so the checks below can overwrite it or skip it.
        String mCountry = locale.getCountry();
        if (!TextUtils.isEmpty(mCountry)) {
            mCountry = mCountry.toLowerCase();
        } else {
            mCountry = null;
        }
        GtaLog.d("DisplayName = " + locale.getDisplayName());
        // getDisplayName is rendered in the default locale's language, so this check only fires
        // when the display name comes out in Chinese. Any name containing 中文 sets the country: to
        // "cn" if it also contains 中国, otherwise to "tw".
        if (!TextUtils.isEmpty(locale.getDisplayName())) {
            if (locale.getDisplayName().contains("中文")) {
                if (locale.getDisplayName().contains("中国")) {
                    mCountry = "cn";
                } else {
                    mCountry = "tw";
                }
            }
        }
        // The script names override the result above: simplified forces "cn" and traditional
        // forces "tw".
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
        GtaLog.d("mLanguage = " + mLanguage + " ,mCountry = " + mCountry);

        try {
            //判断是不是中文
            if(!TextUtils.isEmpty(mCountry)&&mCountry.equals("cn")&&!TextUtils.isEmpty(mLanguage)&&mLanguage.contains("zh")){
                mLanguage = mLanguage+"_"+mCountry;
            }
        }catch (Exception e){
            e.printStackTrace();
        }


        return mLanguage;
    }

}
