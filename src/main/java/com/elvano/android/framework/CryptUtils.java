package com.elvano.android.framework;

import com.elvano.android.framework.crypt.Md5;

public class CryptUtils {

    public static String getMD5(String text) {
        return Md5.getMD5(text);
    }

    /** Standard Base64 without line breaks. */
    public static String base64Encode(byte[] data) {
        return android.util.Base64.encodeToString(data, android.util.Base64.NO_WRAP);
    }
}
