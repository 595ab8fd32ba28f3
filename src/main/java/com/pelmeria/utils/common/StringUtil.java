/*
 * Joins lists or varargs of strings with a separator; the joinNonEmpty variants first drop null
 * and empty entries, or mapped values, and then delegate to join.
 */
package com.pelmeria.utils.common;

import androidx.arch.core.util.Function;

import java.util.ArrayList;
import java.util.List;

public class StringUtil {
	private StringUtil() {
		// no instantiation
	}

	// Note: returns true for a null string
	public static boolean isEmpty(String s) {
		return s == null || s.isEmpty();
	}

	public static String join(List<String> strings, String separator) {
		StringBuilder sb = new StringBuilder();

		boolean isFirst = true;

		// The separator goes before every element but the first, so an empty list gives "" and a
		// null element is appended as the text "null"; ["a", "", "b"] with "," gives "a,,b".
		for (String string : strings) {
			if (isFirst) {
				isFirst = false;
			} else {
				sb.append(separator);
			}

			sb.append(string);
		}

		return sb.toString();
	}

	public static String joinNonEmpty(List<String> strings, String separator) {
		List<String> newStrings = new ArrayList<>();

		for (String string : strings) {
			if (!isEmpty(string)) {
				newStrings.add(string);
			}
		}

		// For ["a", "", null, "b"] with "," only "a" and "b" remain, giving "a,b".
		return join(newStrings, separator);
	}

	public static String joinNonEmpty(String separator, String... strings) {
		List<String> newStrings = new ArrayList<String>();

		for (String s : strings) {
			if (!isEmpty(s)) {
				newStrings.add(s);
			}
		}

		return join(newStrings, separator);
	}

	public static <T> String joinNonEmpty(List<T> objects,
			Function<T, String> function, String separator) {
		List<String> strings = new ArrayList<>();

		for (T object : objects) {
			String s = function.apply(object);

			if (!isEmpty(s)) {
				strings.add(s);
			}
		}

		return join(strings, separator);
	}
}
