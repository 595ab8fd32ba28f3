/*
 * Throws IllegalArgumentException naming the checked argument, for example "view is null", when
 * the object is null.
 */
package com.pelmeria.utils.common;

public class ValidationUtil {
	private ValidationUtil() {
		// Empty constructor
	}

	public static void validateNotNull(Object object, String objectName) {
		if (object == null) {
			String message = String.format("%s is null", objectName);
			throw (new IllegalArgumentException(message));
		}
	}
}
