package com.pelmeria.utils.common;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class URLEncoderUtil {
	private URLEncoderUtil() {
		// no instantiation
	}

	/**
	 * UTF-8 URL encoding; null gives an empty string.
	 */
	public static String encode(String value) {
		if (value == null) {
			return "";
		}
		try {
			// Form encoding: a space becomes "+", not "%20".
			return URLEncoder.encode(value, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			// Every Java platform supports UTF-8, so this is not reached.
			throw new IllegalStateException(e);
		}
	}
}
