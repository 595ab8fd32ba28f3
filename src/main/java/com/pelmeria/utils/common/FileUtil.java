package com.pelmeria.utils.common;

import android.os.StatFs;

import java.io.File;

public class FileUtil {
	private FileUtil() {
		// no instantiation
	}

	/**
	 * Deletes a file or a directory with all its contents. Returns true when nothing is left.
	 */
	public static boolean delete(File file) {
		// listFiles gives null for a plain file, so files go straight to delete.
		File[] children = file.listFiles();
		if (children != null) {
			for (File child : children) {
				// Children go first because a non-empty directory cannot be deleted; their
				// failures show only in the final result.
				delete(child);
			}
		}
		// Also true when the file was already gone.
		return file.delete() || !file.exists();
	}

	/**
	 * Deletes on a background thread.
	 */
	public static void deleteInBackground(final File file) {
		new Thread(new Runnable() {
			@Override
			public void run() {
				delete(file);
			}
		}, "FileUtil.delete").start();
	}

	/**
	 * Moves the file out of the way at once, so its path is free immediately, and deletes it in
	 * the background.
	 */
	public static void deleteFast(File file) {
		// The nanoTime suffix keeps the trash name apart from earlier ones, and staying in the
		// same directory makes the rename a move, not a copy.
		File trash = new File(file.getParentFile(), file.getName() + ".deleted." + System.nanoTime());
		if (file.renameTo(trash)) {
			deleteInBackground(trash);
		} else {
			// When the rename fails, the file is deleted synchronously on the calling thread.
			delete(file);
		}
	}

	/**
	 * Searches the directory tree for a file with the given name; null when there is none.
	 */
	public static File find(File directory, String name) {
		File[] children = directory.listFiles();
		if (children == null) {
			return null;
		}
		// All names on this level are checked first, so a direct match wins over a deeper one.
		for (File child : children) {
			if (child.getName().equals(name)) {
				return child;
			}
		}
		for (File child : children) {
			if (child.isDirectory()) {
				File found = find(child, name);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

	/**
	 * Bytes available to the app on the file system holding path.
	 */
	public static long getAvailableSpace(String path) {
		// StatFs throws IllegalArgumentException for a path that is not valid.
		return new StatFs(path).getAvailableBytes();
	}

	/**
	 * Bytes of all files under the directory.
	 */
	public static long getDirSize(File directory) {
		// Directories add only their contents, and an unreadable directory adds 0.
		long size = 0;
		File[] children = directory.listFiles();
		if (children != null) {
			for (File child : children) {
				size += child.isDirectory() ? getDirSize(child) : child.length();
			}
		}
		return size;
	}
}
