package com.jaldara.gamehelper.lib.utils;

import java.util.Base64;

/**
 * Base64 as android.util.Base64.DEFAULT writes it: a line break after every 76 characters.
 * Callers that need one line strip the "\n" themselves.
 */
public class Base {
	private static final Base64.Encoder ENCODER = Base64.getMimeEncoder(76, "\n".getBytes());

	public static String encode(byte[] data) {
		return ENCODER.encodeToString(data);
	}

	/**
	 * Line breaks in the input are skipped.
	 */
	public static byte[] decode(byte[] data) {
		return Base64.getMimeDecoder().decode(data);
	}
}
