/*
 * Static display helpers: dip conversion, density, display sizes, status bar height and the
 * current orientation. The orientation comes from the default display's rotation together with
 * whether its current metrics are wider than tall. The isOrientation helpers and
 * orientationsEqualIgnoreReverse reduce an orientation to wide or tall.
 */
package com.pelmeria.utils.common;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.graphics.Point;
import android.graphics.Rect;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Display;
import android.view.Surface;
import android.view.WindowManager;

public class DisplayUtil {
	private DisplayUtil() {
		// no instantiation
	}

	public static int dipToPixel(Context context, float dip) {
		// Rounds to the nearest pixel. For example, 10 dip at density 2.625 gives 26.25, which
		// becomes 26.
		return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dip, context.getResources().getDisplayMetrics()));
	}

	public static int getDensityDpi(Context context) {
		return context.getResources().getDisplayMetrics().densityDpi;
	}

	private static Display getDisplay(Context context) {
		return ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
	}

	/**
	 * The size of the area apps can use, without the navigation bar.
	 */
	public static void getDisplaySize(Context context, Point size) {
		getDisplay(context).getSize(size);
	}

	/**
	 * The real size of the display, navigation bar included.
	 */
	public static void getDisplaySizeWithNavigation(Context context, Point size) {
		getDisplay(context).getRealSize(size);
	}

	public static int getStatusBarHeight(Activity activity) {
		Rect frame = new Rect();
		activity.getWindow().getDecorView().getWindowVisibleDisplayFrame(frame);
		// The visible frame starts below the status bar, so its top edge gives that bar's height.
		return frame.top;
	}

	/**
	 * The current orientation as one of ActivityInfo's SCREEN_ORIENTATION_PORTRAIT, _LANDSCAPE,
	 * _REVERSE_PORTRAIT and _REVERSE_LANDSCAPE.
	 */
	public static int getDisplayOrientation(Context context) {
		int rotation = getDisplay(context).getRotation();
		DisplayMetrics metrics = new DisplayMetrics();
		getDisplay(context).getMetrics(metrics);
		boolean wide = metrics.widthPixels > metrics.heightPixels;
		// True when the device is wide at rotation 0: it is wide now at rotation 0 or 180, or tall
		// now at 90 or 270.
		boolean naturalWide = (rotation == Surface.ROTATION_0 || rotation == Surface.ROTATION_180) == wide;
		// Rotation 180 always counts as reversed. A quarter turn counts as reversed at 90 on a
		// device that is wide at rotation 0, and at 270 on a device that is tall there. For
		// example, a phone at ROTATION_270 is wide and reversed, so the result is
		// REVERSE_LANDSCAPE.
		boolean reverse = rotation == Surface.ROTATION_180 || rotation == (naturalWide ? Surface.ROTATION_90 : Surface.ROTATION_270);
		if (wide) {
			return reverse ? ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE : ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
		}
		return reverse ? ActivityInfo.SCREEN_ORIENTATION_REVERSE_PORTRAIT : ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
	}

	public static boolean isOrientationWide(int orientation) {
		return orientation == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE || orientation == ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE;
	}

	public static boolean isOrientationWide(Context context) {
		return isOrientationWide(getDisplayOrientation(context));
	}

	public static boolean isOrientationTall(int orientation) {
		// Any value other than LANDSCAPE or REVERSE_LANDSCAPE counts as tall, including
		// UNSPECIFIED.
		return !isOrientationWide(orientation);
	}

	public static boolean isOrientationTall(Context context) {
		return isOrientationTall(getDisplayOrientation(context));
	}

	/**
	 * True when both are wide or both are tall.
	 */
	public static boolean orientationsEqualIgnoreReverse(int orientation1, int orientation2) {
		return isOrientationWide(orientation1) == isOrientationWide(orientation2);
	}
}
