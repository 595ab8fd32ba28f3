/*
 * Shows short toasts through one lazily created shared instance that reuses a single Toast, so a
 * new message replaces the text of the current one rather than queuing another.
 */
package com.pelmeria.utils.common;

import android.content.Context;
import android.widget.Toast;

public class StaticToast {
	private Context		_context;
	private Toast	_toast;

	private static StaticToast _instance;

	public static void showToast(Context context, int messageId) {
		showToast(context, context.getString(messageId));
	}

	public static void showToast(Context context, String message) {
		if(_instance == null) {
			// Only the first caller's context is kept; contexts passed later are ignored.
			_instance = new StaticToast(context);
		}
		_instance.toast(message);
	}

	public StaticToast(Context context) {
		// use the application context to avoid memory leaks.
		_context = context.getApplicationContext();
	}

	private void toast(String text) {
		if(_toast == null) {
			_toast = Toast.makeText(_context, text, Toast.LENGTH_SHORT);
		} else {
			_toast.setText(text);
			_toast.setDuration(Toast.LENGTH_SHORT);
		}
		_toast.show();
	}
}
