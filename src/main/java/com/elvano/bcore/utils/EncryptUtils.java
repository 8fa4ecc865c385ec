/*
 * Provides string helpers for Base64 encoding and decoding through android.util.Base64, and an MD5
 * digest written as 32 lowercase hex characters. All three convert text with the platform default
 * charset.
 */
package com.elvano.bcore.utils;

import android.util.Base64;

import java.security.MessageDigest;

public class EncryptUtils {
    /**
     * 
     *
     * @param s
     * @return String
     * @Description: base64编码，去掉换行和空格
     */
    public static final String toBase64fromString(String s) {
        // DEFAULT flags wrap long output and end it with a newline, so newlines and spaces are
        // stripped; "ab" becomes YWI= on a single line.
        String encode_s = Base64.encodeToString(s.getBytes(), Base64.DEFAULT);
        encode_s = encode_s.replace("\n", "").replace(" ", "");

        return encode_s;
    }
    
    /**
     * 
     * @Title: deBase64fromString
     * @Description: base64解码
     * @param s
     * @return String
     */
    public static final String deBase64fromString(String s) {
        // Invalid Base64 input makes Base64.decode throw IllegalArgumentException, which is not
        // caught here.
        String decode_s = new String(Base64.decode(s, Base64.DEFAULT));       
        return decode_s;
    }
    
    /**
     * 
     * @param origin
     * @return
     * @Description: MD5 加密
     */
    public static final String MD5(String origin) {
        char hash[] = { '0', '1', '2', '3', '4', '5', '6', '7', '8', '9',
                'a', 'b', 'c', 'd', 'e', 'f' };
        // A null origin or an unavailable MD5 algorithm is caught and printed, and the method then
        // returns null.
        try {
            byte temp[] = origin.getBytes();
            MessageDigest messageDigest = MessageDigest.getInstance("MD5");
            messageDigest.update(temp);
            byte[] md = messageDigest.digest(); // 16位字节数组
            int j = md.length;
            char str[] = new char[j * 2];
            // 每个字节用16进制表示，除了用0-9表示外，还要用a,b,c,d,e,f表示
            int k = 0;
            for (int i = 0; i < j; i++) {
                byte byte0 = md[i];
                // byte0 is sign-extended to int, so the 0xf mask keeps only the high nibble; a
                // byte 0xAB writes 'a' and then 'b'.
                str[k++] = hash[byte0 >>> 4 & 0xf];
                str[k++] = hash[byte0 & 0xf];
            }
            return new String(str);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
}
