package com.pelmeria.utils.common;

import com.pelmeria.android.ifxcore.identifier.Ident32;

public class ArrayUtil {
	private static final Ident32[] EMPTY_IDENT32 = new Ident32[0];

	private ArrayUtil() {
		// no instantiation
	}

	/**
	 * Returns the array, or an empty array when it is null.
	 */
	public static Ident32[] emptyArrayIfNull(Ident32[] array) {
		return array != null ? array : EMPTY_IDENT32;
	}
}
