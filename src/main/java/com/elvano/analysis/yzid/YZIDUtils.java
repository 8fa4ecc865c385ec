package com.elvano.analysis.yzid;

import android.content.Context;
import android.provider.Settings;
import android.text.TextUtils;

import com.elvano.analysis.internal.Tools;

import java.net.NetworkInterface;
import java.util.Collections;

/**
 * elvano_id 的设备标识
 */
public class YZIDUtils {

    public static String getANDROID_ID(Context context) {
        try {
            String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
            return TextUtils.isEmpty(id) ? "" : id;
        } catch (Throwable e) {
            return "";
        }
    }

    /** IMEI 暂不采集 */
    public static String getPhoneImei(Context context) {
        return "0";
    }

    /** wlan0 网卡 MAC */
    public static String getMacFromHardware(Context context) {
        try {
            for (NetworkInterface ni : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                if (!"wlan0".equalsIgnoreCase(ni.getName())) {
                    continue;
                }
                byte[] bytes = ni.getHardwareAddress();
                if (bytes == null) {
                    return "";
                }
                StringBuilder sb = new StringBuilder();
                for (byte b : bytes) {
                    sb.append(String.format("%02X:", b));
                }
                if (sb.length() > 0) {
                    sb.deleteCharAt(sb.length() - 1);
                }
                return sb.toString();
            }
        } catch (Throwable e) {
            AnalysisLog.d("YZIDUtils", "getMacFromHardware: " + e);
        }
        return "";
    }

    public static String getPesudoUniqueID() {
        return Tools.getUniquePsuedoID();
    }
}
