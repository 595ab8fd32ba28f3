package ch.datatrans.payment;

import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;

/**
 * Takes the payment page's views down; a failure to do so (window already gone) is only logged.
 */
final class ErrorLogger {

	private ErrorLogger() {
	}

	/**
	 * Any RuntimeException, a null dialog included, is logged and swallowed, so teardown goes on.
	 */
	static void dismissQuietly(Dialog dialog) {
		try {
			dialog.dismiss();
		} catch (RuntimeException e) {
			DebugLog.warn("dismissing the payment dialog failed", e);
		}
	}

	static void removeQuietly(View view, ViewGroup container) {
		try {
			container.removeView(view);
		} catch (RuntimeException e) {
			DebugLog.warn("removing the payment view failed", e);
		}
	}
}
