/*
 * Static helpers that write to the Android log under tag "DTPL" at debug, info, warn and error
 * levels. String.valueOf turns a null message into the text "null" before it reaches Log.
 */
package ch.datatrans.payment;

import android.util.Log;

/**
 * Log of the payment process (tag "DTPL").
 */
final class DebugLog {
	private static final String TAG = "DTPL";

	private DebugLog() {
	}

	static void debug(String message) {
		Log.d(TAG, String.valueOf(message));
	}

	static void info(String message) {
		Log.i(TAG, String.valueOf(message));
	}

	static void warn(String message) {
		Log.w(TAG, String.valueOf(message));
	}

	/**
	 * Passes the throwable so its stack trace is logged with the message.
	 */
	static void warn(String message, Throwable error) {
		Log.w(TAG, String.valueOf(message), error);
	}

	static void error(String message) {
		Log.e(TAG, String.valueOf(message));
	}
}
