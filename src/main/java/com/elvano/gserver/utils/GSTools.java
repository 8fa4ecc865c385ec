/*
 * Helpers for the request layer. They store a last-update time in private SharedPreferences, sign
 * request bodies, pack role lists as Base64 JSON, and build a device identifier string.
 * completeRequest must run after the fields to be signed are in place, because getSign reads the
 * body parameters already added.
 */
package com.elvano.gserver.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;

import com.elvano.android.framework.CryptUtils;
import com.elvano.android.framework.http.RequestParams;
import com.elvano.gserver.GSConfig;
import com.elvano.gserver.entity.GSDBRole;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.apache.http.NameValuePair;
import org.json.JSONArray;

public class GSTools {

    public static long getUpdateTime(Context ctx) {
        SharedPreferences sp = ctx.getSharedPreferences("gsdkv2_t", Context.MODE_PRIVATE);
        // Returns 0 when no time has been saved yet.
        return sp.getLong("up_time", 0);
    }

    public static boolean saveUpdateTime(Context ctx, long time) {
        SharedPreferences sp = ctx.getSharedPreferences("gsdkv2_t", Context.MODE_PRIVATE);
        // commit writes synchronously and returns whether the write succeeded.
        return sp.edit().putLong("up_time", time).commit();
    }

    public static void completeRequest(RequestParams params) {
        if (params == null) return;
        params.addBodyParameter("appId", GSConfig.getInstance().getAppId());
        // ts is Unix time in whole seconds. appId and ts are added before the sign is computed, so
        // both are included in it; the sign field itself and the header are not.
        params.addBodyParameter("ts", String.valueOf(System.currentTimeMillis() / 1000));
        params.addBodyParameter("sign", getSign(params, GSConfig.getInstance().getAppKey()));
        params.addHeader("Accept-Encoding", "gzip");
    }

    public static String completeRoles(List<GSDBRole> roles) {
        if (roles != null && roles.size() > 0) {
            JSONArray arr = new JSONArray();
            for (int i = 0; i < roles.size(); i++) {
                // Each role is converted by GSConvert.data2Obj and appended in list order.
                arr.put(GSConvert.data2Obj(roles.get(i)));
            }
            return base64(arr.toString());
        }
        return null;
    }

    /**
     * The result has the form imei_androidId_0, with "0" for any part that is missing or
     * unreadable. For example, no imei and an Android id of abc gives 0_abc_0, and no
     * TelephonyManager gives 0_0_0.
     */
    public static String getDeviceId(Context mContext) {
        TelephonyManager telephonyManager = (TelephonyManager) mContext
                .getSystemService(Context.TELEPHONY_SERVICE);
        if (telephonyManager == null)
            return "0_0_0";
        StringBuffer sb = new StringBuffer();
        String imei = "0";
        try {
            imei = telephonyManager.getDeviceId();
        } catch (SecurityException e) {
            Log.w("Tools", "获取imei失败，可能是权限问题");
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (TextUtils.isEmpty(imei)) {
            imei = "0";
        }
        sb.append(imei).append("_");
        String androidId = Settings.Secure.getString(
                mContext.getContentResolver(), Settings.Secure.ANDROID_ID);
        if (TextUtils.isEmpty(androidId)) {
            androidId = "0";
        }
        sb.append(androidId).append("_").append("0");
        return sb.toString();

    }

    /**
     * 获取签名字符串
     */
    private static String getSign(RequestParams params, String appKey) {
        List<NameValuePair> kvs = params.getBodyParams();
        StringBuffer sb;
        if (kvs != null && kvs.size() > 0) {
            ArrayList<String> signAttrs = new ArrayList<String>();
            for (int i = 0; i < kvs.size(); i++) {
                String k = kvs.get(i).getName();
                String v = kvs.get(i).getValue();
                if (!TextUtils.isEmpty(k))
                    signAttrs.add("&" + k + "=" + v);
            }
            // Sorts whole "&key=value" strings. For example, gameId=7, appId=a and ts=100 become
            // appId=a&gameId=7&ts=100 once the leading "&" is cut, and the MD5 is taken of that
            // text followed by appKey. Empty keys are skipped, and a null value appears as the
            // text null.
            Collections.sort(signAttrs);
            sb = new StringBuffer();
            for (String item : signAttrs) {
                sb.append(item);
            }
            return CryptUtils.getMD5(sb.substring(1) + appKey);
        }
        return "";

    }

    private static String base64(String text) {
        // Base64.DEFAULT wraps lines, so newlines and spaces are stripped to give one continuous
        // string. The bytes come from the platform default charset.
        return Base64.encodeToString(text.getBytes(), Base64.DEFAULT)
                .replace("\n", "").replace(" ", "");
    }
}
