package com.pelmeria.android.papercatalog.model.shop.papercatalog;

import android.util.Log;

import com.pelmeria.android.App;
import com.pelmeria.android.ifxcore.identifier.Ident;
import com.pelmeria.android.ifxcore.identifier.Ident32;
import com.pelmeria.android.ifxcore.model.ResourceModel;
import com.pelmeria.android.ifxcore.model.ResourceModelManager;
import com.pelmeria.android.ifxcore.model.ResourceModelObservable;
import com.pelmeria.android.ifxcore.model.ResourceModelState;
import com.pelmeria.android.resources.ResourceId;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * A downloaded paper catalog. Loading the model downloads the catalog archive (with progress);
 * to be opened, the archive is written once to a file under the app's files directory, because the
 * page renderer and the book read it as a zip file.
 */
public class PaperCatalog extends ResourceModel<com.pelmeria.android.papercatalog.resources.PaperCatalog> {

	public static class Observable extends ResourceModelObservable<PaperCatalog, PaperCatalogObserver> {

		public Observable(PaperCatalog model) {
			super(model);
		}

		@Override
		public void notifyModelUpdated(PaperCatalogObserver observer, PaperCatalog model) {
			observer.onPaperCatalogUpdated(model);
		}

		@Override
		protected void notifyModelUnavailable(PaperCatalogObserver observer, Ident id, int modelStateInt, int modelError) {
			// Casts the id to Ident32, as getPaperCatalogId does; any other Ident type would throw
			// ClassCastException.
			observer.onPaperCatalogUnavailable((Ident32) id, modelStateInt, modelError);
		}

		@Override
		protected void notifyOnProgressChanged(PaperCatalogObserver observer, float progress, int loadedBytes, int totalBytes) {
			// Passes the total in bytes but the loaded amount in whole kilobytes, rounded down.
			// For example, 1536000 of 3072000 bytes gives progress 0.5, total 3072000 and 1500 KB.
			observer.onPaperCatalogProgressChanged(progress, totalBytes, loadedBytes / 1024);
		}
	}

	private Observable _observable;

	@Override
	protected void onStateChanged(ResourceModelState state) {
		getObservable().notifyOnStateChanged(state);
	}

	@Override
	protected void onProgressChanged() {
		getObservable().notifyOnProgressChanged();
	}

	private static ResourceModelManager getManager() {
		return App.getInstance().getResourceModelManager();
	}

	/**
	 * Starts the download when the catalog is not stored yet.
	 */
	public static Observable load(Ident32 id) {
		PaperCatalog model = getManager().getModel(ResourceId.PAPER_CATALOG, id);
		return model.getObservable();
	}

	public static PaperCatalog loadSynchronously(Ident32 id) {
		return getManager().getModelSynchronously(ResourceId.PAPER_CATALOG, id);
	}

	/**
	 * True when the catalog has been downloaded (or its download started and was stored).
	 */
	public static boolean exists(Ident32 id) {
		// A null id answers false without asking the manager.
		return id != null && getManager().existsModel(ResourceId.PAPER_CATALOG, id);
	}

	public static void cancelLoad(Ident32 id) {
		getManager().cancelLoadModel(ResourceId.PAPER_CATALOG, id);
	}

	/**
	 * Deletes every downloaded catalog and the archive files written for them.
	 */
	public static void deleteAll() {
		// Deletes the stored models first, then the archive files written by getPath. A file that
		// cannot be deleted is only logged.
		getManager().deleteAllModels(ResourceId.PAPER_CATALOG);
		File[] files = getDirectory().listFiles();
		// listFiles returns null when the directory does not exist or cannot be read.
		if (files != null) {
			for (File file : files) {
				if (!file.delete()) Log.w("IFXShop", "Could not delete " + file);
			}
		}
	}

	private static File getDirectory() {
		return new File(App.getInstance().getFilesDir(), "papercatalogs");
	}

	public Observable getObservable() {
		// Created on first use and reused afterwards, so every caller observes through the same
		// Observable.
		if (_observable == null) {
			_observable = new Observable(this);
		}
		return _observable;
	}

	public Ident32 getPaperCatalogId() {
		return (Ident32) getId();
	}

	public void addObserver(PaperCatalogObserver observer, boolean notifyCurrent) {
		getObservable().addObserver(observer, notifyCurrent);
	}

	public void removeObserver(PaperCatalogObserver observer) {
		getObservable().removeObserver(observer);
	}

	/**
	 * The path of the catalog archive, written from the downloaded data on first use; null when
	 * the catalog is not available or the file cannot be written.
	 */
	public synchronized String getPath() {
		// The method is synchronized so that concurrent callers do not write the same temporary
		// file at once. Without a loaded catalog there is no data to write.
		if (!isAvailable()) return null;
		// One file per catalog, named by getId32() of its id.
		File file = new File(getDirectory(), getPaperCatalogId().getId32() + ".zip");
		byte[] data = getInstance().getData();
		// Rewrites the file when it is missing or its length differs from the downloaded data.
		// Otherwise the existing file is reused.
		if (!file.isFile() || (data != null && file.length() != data.length)) {
			try {
				File dir = getDirectory();
				if (!dir.isDirectory() && !dir.mkdirs()) throw new IOException("Cannot create " + dir);
				// Writing to a temporary file and then renaming it means the .zip name only
				// appears once the file is fully written.
				File tmp = new File(dir, file.getName() + ".tmp");
				try (FileOutputStream out = new FileOutputStream(tmp)) {
					// With null data, an empty file is written.
					if (data != null) out.write(data);
				}
				if (!tmp.renameTo(file)) throw new IOException("Cannot rename " + tmp + " to " + file);
			} catch (IOException e) {
				Log.e("IFXShop", "Could not write paper catalog " + getId() + ": " + e.getMessage(), e);
				// Callers get null on any write failure; the error is logged with the catalog id.
				return null;
			}
		}
		return file.getAbsolutePath();
	}
}
