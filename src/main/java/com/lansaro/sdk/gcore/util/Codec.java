/*
 * Works on a slice of a byte array with JCE AES and java.util.Base64. Encoding runs aesEncrypt and
 * then base64Encode; decoding runs the two in reverse.
 */
package com.lansaro.sdk.gcore.util;

import java.security.GeneralSecurityException;
import java.util.Arrays;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * The mpserver body encoding: AES with the SDK's fixed key, then base64.
 */
public final class Codec {
	private static final byte[] KEY = "gcore-mp-key-016".getBytes();

	private static byte[] aes(int mode, byte[] data, int off, int len) throws GeneralSecurityException {
		// A new Cipher on each call, so threads share no cipher state. PKCS5 padding rounds output
		// up to the next multiple of 16 above len: 20 bytes give 32, and 16 give 32.
		Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
		cipher.init(mode, new SecretKeySpec(KEY, "AES"));
		return cipher.doFinal(data, off, len);
	}

	public static byte[] aesEncrypt(byte[] data, int off, int len) throws GeneralSecurityException {
		return aes(Cipher.ENCRYPT_MODE, data, off, len);
	}

	public static byte[] aesDecrypt(byte[] data, int off, int len) throws GeneralSecurityException {
		return aes(Cipher.DECRYPT_MODE, data, off, len);
	}

	public static byte[] base64Encode(byte[] data, int off, int len) {
		// Encoder.encode takes a whole array, so the slice is copied first; 3 bytes become 4
		// characters.
		return Base64.getEncoder().encode(Arrays.copyOfRange(data, off, off + len));
	}

	public static byte[] base64Decode(byte[] data, int off, int len) {
		return Base64.getDecoder().decode(Arrays.copyOfRange(data, off, off + len));
	}
}
