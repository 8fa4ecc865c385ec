package com.elvano.android.framework.crypt;

public class Base64 {

    /** Bytes of Base64 text; IllegalArgumentException when the text is not Base64. */
    public static byte[] decode(String text) {
        return android.util.Base64.decode(text, android.util.Base64.DEFAULT);
    }
}
