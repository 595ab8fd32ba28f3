package com.pelmeria.utils.common;

import android.app.Activity;
import android.content.Context;
import android.os.ResultReceiver;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import java.lang.reflect.Method;

public class SoftKeyboardUtil {
	private static final String	LOG_TAG		= SoftKeyboardUtil.class.getSimpleName();
	private static final boolean	LOG_DEBUG	= false;

	public static void hideKeyboard(Context context, View view) {
		ValidationUtil.validateNotNull(view, "view");
		InputMethodManager imm =
				(InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
	}

	/*
	 * Shows the keyboard using the given view for view and focus.
	 */

	public static void showKeyboard(Context context, View view) {
		ValidationUtil.validateNotNull(view, "view");
		InputMethodManager imm =
				(InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
		// SHOW_IMPLICIT asks for a keyboard the system may close by itself, unlike the flags value
		// 0 used below.
		showSoftInputUnchecked(imm, view, InputMethodManager.SHOW_IMPLICIT);
	}

	public static void showKeyboardWithCurrentFocus(Activity activity) {
		InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
		View focusedView = activity.getCurrentFocus();

		// Nothing happens if there is no input service or no focused view.
		if (imm != null && focusedView != null) {
			showSoftInputUnchecked(imm, focusedView, 0);
		}
	}

	/**
	 * Shows the input method.
	 *
	 * @param imeManager the input method manager to use
	 * @param view the currently focused view, which would like to receive soft
	 *        keyboard input
	 * @param flags provides additional operating flags
	 */
	public static void showSoftInputUnchecked(InputMethodManager imeManager, View view, int flags) {
		// The hidden method is tried first. On any failure it falls back to the public
		// showSoftInput on the focused descendant of the view.
		if (showSoftInputUncheckedMethod != null) {
			try {
				// calling the hidden imeManager.showSoftInputUnchecked(flags, resultReceiver);
				showSoftInputUncheckedMethod.invoke(imeManager, flags, null /* resultReceiver */);
				return;
			} catch (Exception ignore) { /* ignore */ }
		}
		imeManager.showSoftInput(view.findFocus(), flags);
	}

	/**
	 * Stays null when the platform has no such method, and only the public path is used then.
	 */
	private static Method showSoftInputUncheckedMethod;
	static {
		try {
			Class<?>[] types = { int.class, ResultReceiver.class };
			showSoftInputUncheckedMethod =
					InputMethodManager.class.getMethod("showSoftInputUnchecked", types);
			showSoftInputUncheckedMethod.setAccessible(true);
		} catch (NoSuchMethodException e) {
			// ignore
		}
	}
}
