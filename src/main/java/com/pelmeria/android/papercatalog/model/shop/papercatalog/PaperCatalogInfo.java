package com.pelmeria.android.papercatalog.model.shop.papercatalog;

import com.pelmeria.android.App;
import com.pelmeria.android.component.common.ImageSize;
import com.pelmeria.android.ifxcore.identifier.Ident;
import com.pelmeria.android.ifxcore.identifier.Ident32;
import com.pelmeria.android.ifxcore.model.ResourceModel;
import com.pelmeria.android.ifxcore.model.ResourceModelObservable;
import com.pelmeria.android.ifxcore.model.ResourceModelState;
import com.pelmeria.android.model.shop.image.Image;
import com.pelmeria.android.model.shop.image.ImageObserver;
import com.pelmeria.android.resources.ResourceId;

/**
 * Client-side model of a paper catalog's information; field getters delegate to getInstance().
 */
public class PaperCatalogInfo extends ResourceModel<com.pelmeria.android.papercatalog.resources.PaperCatalogInfo> {

	public static class Observable extends ResourceModelObservable<PaperCatalogInfo, PaperCatalogInfoObserver> {

		public Observable(PaperCatalogInfo model) {
			super(model);
		}

		@Override
		public void notifyModelUpdated(PaperCatalogInfoObserver observer, PaperCatalogInfo model) {
			observer.onPaperCatalogInfoUpdated(model);
		}

		@Override
		protected void notifyModelUnavailable(PaperCatalogInfoObserver observer, Ident id, int modelStateInt, int modelError) {
			// The list cells show nothing for a catalog whose info cannot be loaded; they keep the
			// last info they had.
		}
	}

	private Observable _observable;

	/**
	 * Only state changes are forwarded, because the info has no download progress to report.
	 */
	@Override
	protected void onStateChanged(ResourceModelState state) {
		getObservable().notifyOnStateChanged(state);
	}

	public static Observable load(Ident32 id) {
		PaperCatalogInfo model = App.getInstance().getResourceModelManager().getModel(ResourceId.PAPER_CATALOG_INFO, id);
		return model.getObservable();
	}

	public static PaperCatalogInfo loadSynchronously(Ident32 id) {
		return App.getInstance().getResourceModelManager().getModelSynchronously(ResourceId.PAPER_CATALOG_INFO, id);
	}

	public Observable getObservable() {
		// Created on first use, so later calls return the same Observable.
		if (_observable == null) {
			_observable = new Observable(this);
		}
		return _observable;
	}

	public Ident32 getPaperCatalogInfoId() {
		// Cast to Ident32, the id type load takes.
		return (Ident32) getId();
	}

	public String getName() {
		return getInstance().getName();
	}

	public Ident32 getImageId() {
		return getInstance().getImageId();
	}

	/**
	 * Size of the catalog archive in bytes.
	 */
	public long getSize() {
		return getInstance().getSize();
	}

	/**
	 * Epoch milliseconds until which the catalog is shown as new.
	 */
	public long noveltyUntil() {
		// Compare with System.currentTimeMillis(). A value of 0 means the catalog is not marked as
		// new.
		return getInstance().getNoveltyUntil();
	}

	/**
	 * Returns null when the catalog has no cover image.
	 */
	public Image.Observable loadImage(ImageSize requestedSize, ImageObserver observer) {
		Ident32 imageId = getImageId();
		// Without an image id the observer is never called and null is returned, so callers must
		// check the result.
		if (imageId != null) {
			return Image.load(imageId, requestedSize, observer);
		}
		return null;
	}
}
