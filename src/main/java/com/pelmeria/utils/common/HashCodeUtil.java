package com.pelmeria.utils.common;

import java.lang.reflect.Array;
import java.lang.reflect.Field;
import java.util.Arrays;

/**
 * Collected methods which allow easy implementation of <code>hashCode</code>.
 * 
 *          Example use case:
 * 
 *          <pre>
 *  public int hashCode() {
 *  	int result = HashCodeUtil.SEED;
 *  	//collect the contributions of various fields
 *  	result = HashCodeUtil.hash( result, fPrimitive );
 *  	result = HashCodeUtil.hash( result, fObject );
 *  	result = HashCodeUtil.hash( result, fArray );
 *  	return result;
 *  }
 * </pre>
 */
public final class HashCodeUtil {

	/**
	 * An initial value for a <code>hashCode</code>, to which is added
	 * contributions from fields. Using a non-zero value decreases collisons of
	 * <code>hashCode</code> values.
	 */
	public static final int SEED = 23;

	// PRIVATE ////

	private static final int fODD_PRIME_NUMBER = 37;

	private HashCodeUtil() {
		// empty - prevent construction
	}

	/**
	 * booleans.
	 */
	public static int hash(int aSeed, boolean aBoolean) {
		return firstTerm(aSeed) + (aBoolean ? 1 : 0);
	}

	/**
	 * chars.
	 */
	public static int hash(int aSeed, char aChar) {
		return firstTerm(aSeed) + (int) aChar;
	}

	/**
	 * ints.
	 */
	public static int hash(int aSeed, int aInt) {
		/*
		 * Implementation Note Note that byte and short are handled by this
		 * method, through implicit conversion.
		 */
		return firstTerm(aSeed) + aInt;
	}

	/**
	 * longs.
	 */
	public static int hash(int aSeed, long aLong) {
		// Folds the high 32 bits into the low 32 by XOR, so both halves affect the result; the int
		// cast then keeps only the low 32 bits.
		return firstTerm(aSeed) + (int) (aLong ^ (aLong >>> 32));
	}

	/**
	 * floats.
	 */
	public static int hash(int aSeed, float aFloat) {
		// Hashes the raw bit pattern rather than the numeric value, so 0.0f and -0.0f give
		// different results.
		return hash(aSeed, Float.floatToIntBits(aFloat));
	}

	/**
	 * doubles.
	 */
	public static int hash(int aSeed, double aDouble) {
		// Goes through the long overload, so a double is folded to 32 bits the same way a long is.
		return hash(aSeed, Double.doubleToLongBits(aDouble));
	}

	public static int hash(int aSeed, byte[] aArray) {
		// Arrays.hashCode returns 0 for a null array, so a null array hashes the same as a null
		// object field.
		return firstTerm(aSeed) + Arrays.hashCode(aArray);
	}

	public static int hash(int aSeed, int[] aArray) {
		return firstTerm(aSeed) + Arrays.hashCode(aArray);
	}

	/**
	 * <code>aObject</code> is a possibly-null object field, and possibly an
	 * array.
	 * 
	 * If <code>aObject</code> is an array, then each element may be a primitive
	 * or a possibly-null object.
	 */
	public static int hash(int aSeed, Object aObject) {
		// Each contribution multiplies the running result by 37 and then adds. For example, SEED
		// 23 followed by the int 5 gives 37 * 23 + 5 = 856.
		int result = aSeed;
		if (aObject == null) {
			result = hash(result, 0);
		} else if (!isArray(aObject)) {
			result = hash(result, aObject.hashCode());
		} else {
			// Array elements are folded in one by one, in index order, so reordering the elements
			// changes the hash. An empty array leaves the seed unchanged.
			int length = Array.getLength(aObject);
			for (int idx = 0; idx < length; ++idx) {
				Object item = Array.get(aObject, idx);
				// recursive call
				result = hash(result, item);
			}
		}
		return result;
	}

	/**
	 * Walks the declared fields of the class and every superclass, including private ones. Each
	 * field value goes through hash(int, Object), so a field holding an array is hashed by its
	 * elements.
	 */
	public static int hashFields(int aSeed, Object aObject) {
		int result = aSeed;
		if (aObject == null) {
			// if field null, add 0 to hash
			result = hash(result, 0);
		} else if (!isArray(aObject)) {
			// add hash from class fields
			Class clazz = aObject.getClass();
			while(clazz != null) {
				try {
					Field[] fields = clazz.getDeclaredFields();
					for (Field field : fields) {
						field.setAccessible(true);
						result = hash(result, field.get(aObject));
					}
					// This is reached only when every field of the current class was read, so a
					// failure stops the walk and returns the partial result.
					clazz = clazz.getSuperclass();
				} catch (IllegalArgumentException e) {
					e.printStackTrace();
					break;
				} catch (IllegalAccessException e) {
					e.printStackTrace();
					break;
				}
			}
		} else {
			int length = Array.getLength(aObject);
			for (int idx = 0; idx < length; ++idx) {
				Object item = Array.get(aObject, idx);
				// recursive call
				result = hashFields(result, item);
			}
		}
		return result;
	}

	private static boolean isArray(Object aObject) {
		return aObject.getClass().isArray();
	}

	/**
	 * Multiplying by an odd prime spreads earlier contributions across the bits before the next
	 * value is added; the result can overflow and wrap around.
	 */
	private static int firstTerm(int aSeed) {
		return fODD_PRIME_NUMBER * aSeed;
	}
}
