package com.elvano.bcore.utils;

import android.util.Base64;

import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.Cipher;

/**
 * RSA 公钥加密
 */
public class UesUtils {

	/** X.509 Base64 公钥 */
	public static PublicKey getPublicKeyFromBase64String(String key) {
		try {
			byte[] bytes = Base64.decode(key, Base64.DEFAULT);
			return KeyFactory.getInstance("RSA").generatePublic(new X509EncodedKeySpec(bytes));
		} catch (Exception e) {
			return null;
		}
	}

	/** RSA/PKCS#1 加密 data[offset, offset + len) */
	public static byte[] encryptRSAEx(byte[] data, int offset, int len, PublicKey key) throws Exception {
		Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
		cipher.init(Cipher.ENCRYPT_MODE, key);
		return cipher.doFinal(data, offset, len);
	}
}
