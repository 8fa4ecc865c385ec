package com.elvano.analysis.yzid;

import com.elvano.analysis.internal.DeviceInfo;

public class MD5Utils {

    /**
     * MD5加密（32位小写）
     */
    public static String md5Decode32(String s) {
        return DeviceInfo.getInstance().md5Decode32(s);
    }
}
