/*
 * Reads extras from an Intent without a null check at the call site: each getter returns its
 * default, or null where none is given, when the intent itself is null, and isIntentStartable asks
 * the package manager whether any activity resolves the intent.
 */
package com.pelmeria.utils.common;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;

public final class IntentUtil {

	public static boolean getBoolean(Intent intent, String key, boolean defaultValue) {
		boolean value = defaultValue;

		if (intent != null) {
			// getBooleanExtra also returns defaultValue when the key is absent, so one default
			// covers both the null intent and the missing extra.
			value = intent.getBooleanExtra(key, defaultValue);
		}

		return value;
	}

	public static int getInt(Intent intent, String key, int defaultValue) {
		int value = defaultValue;

		if (intent != null) {
			value = intent.getIntExtra(key, defaultValue);
		}

		return value;
	}

	public static int[] getIntArray(Intent intent, String key) {
		// Stays null for a null intent and for an absent key alike, since there is no default to
		// fall back on.
		int[] values = null;

		if (intent != null) {
			values = intent.getIntArrayExtra(key);
		}

		return values;
	}

	public static <T> T getSerializableExtra(Intent intent, String key) {
		return getSerializableExtra(intent, key, null);
	}

	@SuppressWarnings("unchecked")
	public static <T> T getSerializableExtra(Intent intent, String key, T defaultValue) {
		T value;

		if (intent != null) {
			// The cast to T is unchecked, so an extra of another type is not caught here but fails
			// with ClassCastException where the caller uses the result.
			value = (T) intent.getSerializableExtra(key);
		} else {
			value = null;
		}

		// An extra stored as null is treated like a missing one and also yields defaultValue.
		return (value != null) ? value : defaultValue;
	}

	public static String getString(Intent intent, String key) {
		return getString(intent, key, null);
	}

	public static String getString(Intent intent, String key, String defaultValue) {
		String value;

		if (intent != null) {
			value = intent.getStringExtra(key);
		} else {
			value = null;
		}

		return (value != null) ? value : defaultValue;
	}

	/**
	 * Returns true if an activity exists that can handle the given intent.
	 */
	public static boolean isIntentStartable(Context context, Intent intent) {
		PackageManager packageManager = context.getPackageManager();
		return intent.resolveActivity(packageManager) != null;
	}
}
