package com.pelmeria.android.model.shop.article;

/**
 * The most pieces of an article one order may hold. An article's raw maximum of 0 or less means
 * "no limit of its own", which is the absolute maximum (what the quantity pickers can enter).
 */
public class MaximumPerOrderUtil {

	private static final int ABSOLUTE_MAXIMUM = 99999;

	private MaximumPerOrderUtil() {
	}

	public static int getAbsoluteMaximum() {
		return ABSOLUTE_MAXIMUM;
	}

	/**
	 * E.g. a raw 0 gives 99999, a raw 50 gives 50.
	 */
	public static int fromRaw(int rawMaximumPerOrder) {
		// Values above the absolute maximum are clamped, so a raw 120000 gives 99999. Negative
		// values count as no limit.
		return rawMaximumPerOrder <= 0 ? ABSOLUTE_MAXIMUM : Math.min(rawMaximumPerOrder, ABSOLUTE_MAXIMUM);
	}
}
