package com.dorritec.polnav.noodoesdk.logging;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * Digest used to sign license server requests and to check the keys it returns.
 */
public class Hash {

	private Hash() {
	}

	/**
	 * The MD5 digest of the UTF-8 text, as 32 lower-case hex digits.
	 */
	public static String digest(String text) {
		try {
			byte[] bytes = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
			StringBuilder hex = new StringBuilder();
			for (byte b : bytes) {
				hex.append(String.format("%02x", b));
			}
			return hex.toString();
		} catch (NoSuchAlgorithmException e) {
			throw new IllegalStateException(e);
		}
	}
}
