/*
 * Gathers device and network facts for reporting: composite device identifiers, manufacturer,
 * model, OS version, language, screen resolution and connection type. The identifier methods
 * combine a hash-based pseudo ID, built from Build fields, with the Android ID read from
 * DeviceInfo. DeviceInfo is given a context before each read. isForeign() from BCoreUrls chooses
 * between formats. Several lookups substitute fixed strings such as "0" or "1.0" for missing
 * values.
 */
package com.elvano.bcore.utils;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;

import com.elvano.analysis.internal.DeviceInfo;
import com.elvano.bcore.base.BCoreLog;
import com.elvano.bcore.base.BCoreUrls;

import java.util.Locale;
import java.util.UUID;

/**
 * 设备信息
 */

public class DeviceUtil {


    /**
     * 获取deviceId：uniquePsuedoID + "_" + android_id + "_0"
     *
     * @param activity
     * @return
     */
    public static String getDeviceIDNew(final Activity activity) {

        // The result has the form pseudoID_androidId_0: a UUID string, then "_", then the Android
        // ID or "0" when it is empty, then a constant "_0" suffix. Unlike getDeviceId, the pseudo
        // ID is used whatever the region.
        StringBuffer sb = new StringBuffer();

        sb.append(getUniquePsuedoID());
        sb.append("_");

        DeviceInfo.getInstance().setContext(activity);
        String android_id = DeviceInfo.getInstance().getAndroidId();
        if (TextUtils.isEmpty(android_id)) {
            android_id = "0";
        }
        sb.append(android_id);

        sb.append("_");
        sb.append("0");


        BCoreLog.d("getDeviceIDNew  = " + sb.toString());
        return sb.toString();
    }
    

    /**
     * 海外返回android_id，国内优先返回设备id
     *
     * @param context
     * @return
     */
    public static String getNewDeviceID(Context context) {
        DeviceInfo.getInstance().setContext(context);
        String android_id = DeviceInfo.getInstance().getAndroidId();
        if (TextUtils.isEmpty(android_id)) {
            android_id = "0";
        }
        // When isForeign() is true, the plain Android ID is returned. Otherwise the id from
        // getDeviceIdImei is preferred, and a value of "0" from it counts as none and falls back
        // to the Android ID.
        if (BCoreUrls.getInstance().isForeign()) {
            return android_id;
        } else {
            //国内使用设备id
            String deviceId = getDeviceIdImei(context);
            if ("0".equals(deviceId)) {
                return android_id;
            } else {
                return deviceId;
            }
        }
    }

    /**
     * deviceId = udid + "_" + android_id + "_0"
     * 海外udid为uniquePsuedoID，国内为0
     *
     * @param context
     * @return
     */
    public static String getDeviceId(Context context) {
        // Same three-part layout as getDeviceIDNew, but the first part is the pseudo ID only when
        // isForeign() is true and "0" otherwise, giving for example 0_abcdef123_0.
        StringBuffer sb = new StringBuffer();

        //udid
        if (BCoreUrls.getInstance().isForeign()) {
            sb.append(getUniquePsuedoID());
            sb.append("_");
        } else {
            //国内udid的值为0
            sb.append("0");
            sb.append("_");
        }

        //android id
        DeviceInfo.getInstance().setContext(context);
        String android_id = DeviceInfo.getInstance().getAndroidId();
        if (TextUtils.isEmpty(android_id)) {
            android_id = "0";
        }
        sb.append(android_id);

        sb.append("_");
        sb.append("0");

        return sb.toString();
    }

    /**
     * 获取设备名
     *
     * @return
     */
    public static String getDivaceName() {
        return android.os.Build.MANUFACTURER;
    }

    /**
     * 获取Android系统版本号
     *
     * @return
     */
    public static String getAndroidVerion() {
        String version = android.os.Build.VERSION.RELEASE;
        // An empty release string is reported as "1.0".
        return TextUtils.isEmpty(version) ? "1.0" : version;
    }

    /**
     * 获取设备的语言
     *
     * @return
     */
    public static String getLanguage() {
        return Locale.getDefault().getLanguage();
    }

    /**
     * 获取网络类型
     *
     * @param context
     * @return
     */
    public static String getNetworkType(Context context) {
        String APN_WAP = "WAP";
        String APN_2G = "2G";
        String APN_3G = "3G";
        String APN_4G = "4G";
        String APN_UNLNOWN = "NETWORK UNAVAILABLE";
        ConnectivityManager connManager;
        NetworkInfo activeNetInfo;

        // With no ConnectivityManager, or with no readable connected network, the method returns
        // "NETWORK UNAVAILABLE".
        connManager = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);

        if (connManager == null) {
            return APN_UNLNOWN;
        }

        activeNetInfo = null;
        try {
            // A SecurityException is logged and leaves activeNetInfo null, which falls through to
            // the unavailable result.
            activeNetInfo = connManager.getActiveNetworkInfo();
        } catch (SecurityException e) {
            Log.w("Tools", "获取networkinfo失败，可能是权限问题");
        }

        if (activeNetInfo != null && activeNetInfo.isConnected()) {
            if (ConnectivityManager.TYPE_WIFI == activeNetInfo.getType()) {

                // Wi-Fi returns the type name reported by NetworkInfo rather than one of the
                // labels above.
                return activeNetInfo.getTypeName();

            } else if (activeNetInfo.getType() == ConnectivityManager.TYPE_MOBILE) {

                int subtype = activeNetInfo.getSubtype();
                // Mobile subtypes map to generation labels: EDGE, GPRS, CDMA, 1xRTT and IDEN give
                // 2G; UMTS, the EVDO and HSPA variants and EHRPD give 3G; LTE gives 4G.
                switch (subtype) {
                    case TelephonyManager.NETWORK_TYPE_EDGE:
                    case TelephonyManager.NETWORK_TYPE_GPRS:
                    case TelephonyManager.NETWORK_TYPE_CDMA:
                    case TelephonyManager.NETWORK_TYPE_1xRTT:
                    case TelephonyManager.NETWORK_TYPE_IDEN:
                        return APN_2G;
                    case TelephonyManager.NETWORK_TYPE_UMTS:
                    case TelephonyManager.NETWORK_TYPE_EVDO_0:
                    case TelephonyManager.NETWORK_TYPE_HSDPA:
                    case TelephonyManager.NETWORK_TYPE_EVDO_A:
                    case TelephonyManager.NETWORK_TYPE_HSPA:
                    case TelephonyManager.NETWORK_TYPE_HSUPA:
                    case TelephonyManager.NETWORK_TYPE_EVDO_B:
                    case TelephonyManager.NETWORK_TYPE_EHRPD:
                    case TelephonyManager.NETWORK_TYPE_HSPAP:
                        return APN_3G;
                    case TelephonyManager.NETWORK_TYPE_LTE:
                        return APN_4G;
                    default:
                        // Subtypes not listed above are matched by name, ignoring case. TD-SCDMA,
                        // WCDMA and CDMA2000 give 3G; any other name gives WAP.
                        String subtypeName = activeNetInfo.getSubtypeName();
                        if ("TD-SCDMA".equalsIgnoreCase(subtypeName) || "WCDMA".equalsIgnoreCase(subtypeName) || "CDMA2000".equalsIgnoreCase(subtypeName)) {
                            return APN_3G;
                        } else {
                            return APN_WAP;
                        }
                }
            }

        }
        // Connected networks that are neither Wi-Fi nor mobile also end here.
        return APN_UNLNOWN;
    }

    /**
     * 获取分辨率
     */
    public static String getResolution(Context context) {

        DisplayMetrics metric = new DisplayMetrics();
        // An Activity reports its window's default display metrics; other contexts use the
        // resource metrics. The result is width*height in pixels, for example 1080*1920.
        if (context instanceof Activity) {
            ((Activity) context).getWindowManager().getDefaultDisplay().getMetrics(metric);
        } else {
            metric = context.getResources().getDisplayMetrics();
        }

        return "" + metric.widthPixels + "*" + metric.heightPixels;
    }


    /**
     * 获取设备型号
     *
     * @return
     */
    public static String getModel() {
        return android.os.Build.MODEL;
    }

    /**
     * 判断手机网络是否有效，无法判断时视为有效
     *
     * @param context
     * @return
     */
    public static boolean isNetworkConnected(Context context) {

        // Returns false only when a ConnectivityManager exists and has no connected active
        // network. A missing manager, or any exception, counts as connected.
        try {
            ConnectivityManager connectivity = (ConnectivityManager) context
                    .getSystemService(Context.CONNECTIVITY_SERVICE);
            if (connectivity == null) {
                return true;
            }
            NetworkInfo info = connectivity.getActiveNetworkInfo();
            if (info != null && info.isConnected()) {

                return true;
            }
        } catch (Exception e) {
            return true;
        }


        return false;
    }

    public static String getUniquePsuedoID() {
        // Builds "35" followed by seven digits, each the length of a Build field modulo 10; for
        // example, a BOARD value 12 characters long contributes 2. The hashCode of this string
        // becomes the high 64 bits of the UUID.
        String m_szDevIDShort = "35" +
                Build.BOARD.length() % 10 + Build.BRAND.length() % 10 +
                Build.CPU_ABI.length() % 10 + Build.DEVICE.length() % 10 +
                Build.MANUFACTURER.length() % 10 + Build.MODEL.length() % 10 +
                Build.PRODUCT.length() % 10;

        // Build.SERIAL is read by reflection, and its hashCode supplies the low 64 bits, so the
        // same field lengths and serial always give the same UUID. If the serial cannot be read,
        // including when it is null, a fixed low half is used, and the ID then depends only on the
        // field lengths.
        try {
            String serial = Build.class.getField("SERIAL").get(null).toString();
            return new UUID(m_szDevIDShort.hashCode(), serial.hashCode()).toString();
        } catch (Exception e) {
            // 无法读取SERIAL时使用固定值
            return new UUID(m_szDevIDShort.hashCode(), -905839116).toString();
        }
    }

    public static String getDeviceIdImei(Context context){
       return "0";
    }

    public static String getIMSIValue(Context context) {
        return "0";
    }

    public static String getNetOperator(Context context) {
        return "other";
    }

    public static String getPhoneNumber(Context context) {
        return "-1";
    }
}
