package com.pelmeria.utils.common;

import com.pelmeria.android.ifxcore.identifier.Ident32;

/**
 * Array helpers.
 */
public final class ArrayUtil {

	private ArrayUtil() {
	}

	/**
	 * The array itself, or an empty array for null.
	 */
	public static Ident32[] emptyArrayIfNull(Ident32[] array) {
		// Returns a new empty array for each null, never a shared one.
		return array != null ? array : new Ident32[0];
	}
}
