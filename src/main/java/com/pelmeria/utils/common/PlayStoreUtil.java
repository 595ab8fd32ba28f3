package com.pelmeria.utils.common;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

public class PlayStoreUtil {
	private PlayStoreUtil() {
		// no instantiation
	}

	private static Intent getPlayStoreIntent(Activity activity) {
		// The market: scheme is handled only by an installed store app; otherwise nothing resolves
		// this intent.
		return new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + activity.getPackageName()));
	}

	/**
	 * True when an app on the device can show the app's store page.
	 */
	public static boolean canOpenPlayStorePage(Activity activity) {
		return getPlayStoreIntent(activity).resolveActivity(activity.getPackageManager()) != null;
	}

	/**
	 * Check canOpenPlayStorePage first: startActivity throws ActivityNotFoundException when no app
	 * resolves the intent.
	 */
	public static void openPlayStorePage(Activity activity) {
		activity.startActivity(getPlayStoreIntent(activity));
	}
}
