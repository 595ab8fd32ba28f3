package com.pelmeria.utils.common;

import android.graphics.Color;

public class ColorUtil {
	private ColorUtil() {
		// no instantiation
	}

	/**
	 * Parses "#RRGGBB" or "#AARRGGBB" (or a color name); null or an unparsable value gives
	 * transparent.
	 */
	public static int parseColor(String color) {
		if (color == null) {
			return Color.TRANSPARENT;
		}
		try {
			// Trimmed because Color.parseColor rejects surrounding spaces.
			return Color.parseColor(color.trim());
		} catch (IllegalArgumentException e) {
			return Color.TRANSPARENT;
		}
	}

	/**
	 * Parses an HTML color in RGBA order, "#RRGGBBAA" or "#RRGGBB" (opaque), into an Android
	 * ARGB color int.
	 */
	public static int parseHTMLColorRGBA(String color) {
		// Unlike parseColor, this throws NumberFormatException for non-hex digits and
		// IllegalArgumentException for other lengths.
		String hex = color.trim();
		if (hex.startsWith("#")) {
			hex = hex.substring(1);
		}
		if (hex.length() == 6) {
			// Adds full alpha: "FF8000" gives 0xFFFF8000.
			return (int) (0xFF000000L | Long.parseLong(hex, 16));
		}
		if (hex.length() == 8) {
			long rgba = Long.parseLong(hex, 16);
			// Moves alpha from the low byte to the high byte: "FF800080" gives 0x80FF8000.
			return (int) (((rgba & 0xFF) << 24) | (rgba >>> 8));
		}
		throw new IllegalArgumentException("Unknown color: " + color);
	}
}
