/*
 * Wraps one catalog id with two observables: the catalog info, loaded in the constructor, and the
 * catalog itself, loaded only when a catalog observer is attached. The state queries read the
 * catalog observable and report false while it is null, which holds before any catalog observer is
 * added and after cancelLoadPaperCatalog. Cells use it to register and unregister observers and to
 * decide between opening, downloading and cancelling.
 */
package com.pelmeria.android.papercatalog.component.cell;

import android.util.Log;

import com.pelmeria.android.ifxcore.identifier.Ident32;
import com.pelmeria.android.papercatalog.model.shop.papercatalog.PaperCatalog;
import com.pelmeria.android.papercatalog.model.shop.papercatalog.PaperCatalogInfo;
import com.pelmeria.android.papercatalog.model.shop.papercatalog.PaperCatalogInfoObserver;
import com.pelmeria.android.papercatalog.model.shop.papercatalog.PaperCatalogObserver;

public class PaperCatalogCellModel
{
	private static final String LOG_TAG = PaperCatalogCellModel.class.getSimpleName();
	/**
	 * A constant true, so every state query and every cancel writes a debug log line.
	 */
	private static final boolean LOG_DEBUG = true;

	private Ident32 _id;
	private PaperCatalogInfo.Observable _documentInfoObservable;
	/**
	 * Null until addPaperCatalogObserver runs, and null again after cancelLoadPaperCatalog.
	 */
	private PaperCatalog.Observable _documentObservable;

	public PaperCatalogCellModel(Ident32 id)
	{
		setId(id);
		_documentInfoObservable = PaperCatalogInfo.load(id);
	}

	public void addPaperCatalogInfoObserver(PaperCatalogInfoObserver observer, boolean notify)
	{
		_documentInfoObservable.addObserver(observer, notify);
	}

	public void addPaperCatalogObserver(PaperCatalogObserver observer, boolean notify)
	{
		// Each call replaces the stored reference with the result of PaperCatalog.load before
		// adding the observer.
		_documentObservable = PaperCatalog.load(getId());
		_documentObservable.addObserver(observer, notify);
	}

	public void cancelLoadPaperCatalog()
	{
		if (LOG_DEBUG)
			Log.d(LOG_TAG, "cancelPaperCatalog: id=" + getId());
		PaperCatalog.cancelLoad(getId());
		// Dropping the observable makes the availability and loading checks report false until an
		// observer is attached again.
		_documentObservable = null;
	}

	public Ident32 getId()
	{
		return _id;
	}

	public PaperCatalog getPaperCatalog()
	{
		PaperCatalog paperCatalog = null;
		if (_documentObservable != null)
			paperCatalog = _documentObservable.getModel();
		return paperCatalog;
	}

	public PaperCatalogInfo getPaperCatalogInfo()
	{
		return _documentInfoObservable.getModel();
	}

	public boolean isPaperCatalogAvailable()
	{
		boolean available = false;
		if (_documentObservable != null)
			available = _documentObservable.getState().isAvailable();
		if (LOG_DEBUG)
			Log.d(LOG_TAG, "isPaperCatalogAvailable: id=" + getId() + ", available=" + available);
		return available;
	}

	public boolean isPaperCatalogLoading()
	{
		boolean loading = false;
		if (_documentObservable != null)
			loading = _documentObservable.getState().isLoading();
		if (LOG_DEBUG)
			Log.d(LOG_TAG, "isPaperCatalogLoading: id=" + getId() + ", loading=" + loading);
		return loading;
	}

	public boolean paperCatalogExists()
	{
		// Existence is asked of PaperCatalog by id, whether or not the observable has been loaded.
		boolean exists = PaperCatalog.exists(getId());
		if (LOG_DEBUG)
			Log.d(LOG_TAG, "paperCatalogExists: id=" + getId() + ", exists=" + exists);
		return exists;
	}

	public void removePaperCatalogInfoObserver(PaperCatalogInfoObserver observer)
	{
		_documentInfoObservable.removeObserver(observer);
	}

	public void removePaperCatalogObserver(PaperCatalogObserver observer)
	{
		// With no observable loaded there is nothing to remove, so the call does nothing.
		if (_documentObservable != null)
			_documentObservable.removeObserver(observer);
	}

	public void setId(Ident32 id)
	{
		_id = id;
	}
}
