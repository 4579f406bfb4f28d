/*
 * Computes the MD5 digest of a byte array and spells it as hex.
 */
package com.melverio.api.scoreclient;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class Utils {

	private static final char[] HEX = "0123456789abcdef".toCharArray();

	/**
	 * @return the MD5 digest of data as 32 lowercase hex characters
	 */
	public static String md5(byte[] data) {
		try {
			byte[] digest = MessageDigest.getInstance("MD5").digest(data);
			char[] hex = new char[digest.length * 2];
			for (int i = 0; i < digest.length; i++) {
				// High nibble first; & 0x0f drops sign extension, e.g. byte -93 (0xA3) >> 4 is -6,
				// whose low bits give 'a', so "a3".
				hex[i * 2] = HEX[(digest[i] >> 4) & 0x0f];
				hex[i * 2 + 1] = HEX[digest[i] & 0x0f];
			}
			return new String(hex);
		} catch (NoSuchAlgorithmException ex) {
			throw new IllegalStateException(ex);
		}
	}
}
