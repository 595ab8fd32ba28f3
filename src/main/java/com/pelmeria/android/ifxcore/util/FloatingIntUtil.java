package com.pelmeria.android.ifxcore.util;

/**
 * Utilities for converting between int's (32bit) and long's (64bit) in such a way, that dynamically
 * more or less bits are taken up by the exponent, so the long is represented as a combination of exponent and
 * mantissa in the bit range of an int. One byte is taken as the exponent and 3 bytes as the mantissa,
 * so values up to MAX_VALUE can be stored with 24 bits of precision.
 */
public class FloatingIntUtil {
	/**
	 * Largest encodable value; it is also the last offsets entry, so the search always finds an
	 * upper bound.
	 */
	public static final long MAX_VALUE = 36028794871480320L;

	/**
	 * Converts a long into an int using a mantissa + offset logic.
	 * @param value the long to be converted
	 * @return the converted int
	 */
	public static int toFloatingInt(long value) {
		// Negative values are not rejected here; only the upper bound is checked.
		if (value > MAX_VALUE)
			throw new IllegalArgumentException("Value too large: " + Long.toString(value));

		int high = 31;
		int low = 0;
		int middle = 0;

		// binary search for the exponent whose offset range contains the value
		while (true) {
			if (low != high) {
				// Search keeps offsets[low] < value <= offsets[high + 1] style bounds; middle + 1
				// stays within the 33-entry table because high starts at 31.
				middle = (high + low) >> 1;
				if (value <= offsets[middle + 1]) {
					high = middle;
					continue;
				}
				if (middle != high - 1) {
					low = middle;
					continue;
				}
			} else
				high = middle;
			// Exponent goes in the top byte, the mantissa is the distance from the range start
			// shifted right by the exponent. Example: 33554431 falls in exponent 2's range,
			// (33554431 - 33554430) >>> 2 = 0, so the low bits lost to the shift are dropped.
			return (high << 24) | (int)((value - offsets[high]) >>> high);
		}
	}

	/**
	 * Converts an int produced by toFloatingInt back into a long using a mantissa + offset logic.
	 * @param floatingInt the int to be converted
	 * @return the converted long
	 */
	public static long fromFloatingInt(int floatingInt) {
		// The top byte is the exponent written by toFloatingInt; as a byte it must lie in 0..32 to
		// index offsets.
		byte exp = (byte)(floatingInt >>> 24);
		// Inverse of toFloatingInt up to the low exponent bits truncated there, so the round trip
		// is exact only when those bits are zero.
		return offsets[exp] + ((long)(floatingInt & 0x00FFffFF) << exp);
	}

	/**
	 * Each entry is the previous one plus 0xFFFFFF shifted by the previous index, so exponent e
	 * covers 2^24 steps of size 2^e starting at offsets[e].
	 */
	static long[] offsets = new long[]
		{0L, 16777215L, 33554430L, 67108860L, 134217720L, 268435440L, 536870880L, 1073741760L,
			2147483520L, 4294967040L, 8589934080L, 17179868160L, 34359736320L, 68719472640L, 137438945280L,
			274877890560L, 549755781120L, 1099511562240L, 2199023124480L, 4398046248960L, 8796092497920L,
			17592184995840L, 35184369991680L, 70368739983360L, 140737479966720L, 281474959933440L, 562949919866880L,
			1125899839733760L, 2251799679467520L, 4503599358935040L, 9007198717870080L, 18014397435740160L,
			MAX_VALUE};
}
