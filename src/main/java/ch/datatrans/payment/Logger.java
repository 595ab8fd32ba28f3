/*
 * Static helpers that write to the Android log under tag "DTPL", the same tag DebugLog uses, with
 * log adding a verbose level. String.valueOf turns a null message into "null".
 */
package ch.datatrans.payment;

import android.util.Log;

/**
 * Log of the payment requests and pages (tag "DTPL").
 */
final class Logger {
	private static final String TAG = "DTPL";

	private Logger() {
	}

	static void log(String message) {
		Log.v(TAG, String.valueOf(message));
	}

	static void debug(String message) {
		Log.d(TAG, String.valueOf(message));
	}

	static void warning(String message) {
		Log.w(TAG, String.valueOf(message));
	}

	/**
	 * Passes the throwable so its stack trace is logged with the message.
	 */
	static void error(String message, Throwable error) {
		Log.e(TAG, String.valueOf(message), error);
	}
}
