package com.pelmeria.utils.common;

import android.content.Context;
import android.content.pm.ApplicationInfo;

import java.io.File;
import java.util.HashSet;
import java.util.Set;

public class ApkUtil {
	private ApkUtil() {
		// no instantiation
	}

	/**
	 * The app's base APK and its split APKs, as far as they exist.
	 */
	public static Set<File> getApkFiles(Context context) {
		ApplicationInfo info = context.getApplicationInfo();
		// Using a set means a path listed twice is returned once.
		Set<File> files = new HashSet<>();
		addIfExists(files, info.sourceDir);
		// splitSourceDirs is null when the app has no split APKs.
		if (info.splitSourceDirs != null) {
			for (String split : info.splitSourceDirs) {
				addIfExists(files, split);
			}
		}
		return files;
	}

	private static void addIfExists(Set<File> files, String path) {
		// Paths that are null or do not exist are skipped.
		if (path != null && new File(path).exists()) {
			files.add(new File(path));
		}
	}
}
