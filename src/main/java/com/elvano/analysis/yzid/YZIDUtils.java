package com.elvano.analysis.yzid;

import android.content.Context;
import android.provider.Settings;

import com.elvano.analysis.internal.Tools;

public class YZIDUtils {

    public static String getANDROID_ID(Context context) {
        try {
            String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
            return androidId == null ? "" : androidId;
        } catch (Throwable e) {
            return "";
        }
    }

    public static String getPhoneImei(Context context) {
        return Tools.getPhoneImei(context);
    }

    public static String getMacFromHardware(Context context) {
        return Tools.getMacAddress(context);
    }

    public static String getPesudoUniqueID() {
        return Tools.getUniquePsuedoID();
    }
}
