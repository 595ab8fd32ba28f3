package com.pelmeria.utils.common;

import android.text.TextUtils;

public class HtmlUtil {
	private HtmlUtil() {
		// no instantiation
	}

	/**
	 * Escapes the HTML special characters of a plain text.
	 */
	public static String escapeText(String text) {
		// Encodes <, >, &, double and single quotes as HTML character entities.
		return TextUtils.htmlEncode(text);
	}
}
