/*
 * Hashes a text's UTF-8 bytes with MD5 and writes each digest byte as two hex characters, high
 * nibble first; an unavailable algorithm or charset becomes an IllegalStateException.
 */
package com.melverio.api.security;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * MD5 of a text's UTF-8 bytes as 32 lowercase hex digits.
 */
public class MD5 {
	private static final char[] HEX = "0123456789abcdef".toCharArray();

	public static String get(String text) {
		try {
			byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"));
			char[] out = new char[digest.length * 2];
			for (int i = 0; i < digest.length; i++) {
				// The mask drops sign bits from negative bytes: byte 0xAB gives index 10.
				out[i * 2] = HEX[(digest[i] >> 4) & 0xf];
				out[i * 2 + 1] = HEX[digest[i] & 0xf];
			}
			return new String(out);
		} catch (NoSuchAlgorithmException e) {
			throw new IllegalStateException(e);
		} catch (UnsupportedEncodingException e) {
			throw new IllegalStateException(e);
		}
	}
}
