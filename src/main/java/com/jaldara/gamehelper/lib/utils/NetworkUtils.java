package com.jaldara.gamehelper.lib.utils;

import java.io.UnsupportedEncodingException;

public class NetworkUtils {

	/**
	 * Turns an encrypted store response body (Base64 of the cipher text) back into its XML text.
	 */
	public static String decodeResponse(String body) throws UnsupportedEncodingException {
		return new String(SecurityUtils.decrypt(Base.decode(body.getBytes())), "UTF-8");
	}
}
