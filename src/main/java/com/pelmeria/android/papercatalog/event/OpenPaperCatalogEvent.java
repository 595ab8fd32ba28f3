/*
 * Immutable event that pairs a catalog's information with its downloaded model. Both are stored as
 * given, and the id getter copes with either being null.
 */
package com.pelmeria.android.papercatalog.event;

import com.pelmeria.android.event.Event;
import com.pelmeria.android.ifxcore.identifier.Ident32;
import com.pelmeria.android.papercatalog.model.shop.papercatalog.PaperCatalog;
import com.pelmeria.android.papercatalog.model.shop.papercatalog.PaperCatalogInfo;

/**
 * Opens a downloaded paper catalog at its table of contents.
 */
public class OpenPaperCatalogEvent implements Event {

	private final PaperCatalogInfo _paperCatalogInfo;
	private final PaperCatalog _paperCatalog;

	public OpenPaperCatalogEvent(PaperCatalogInfo paperCatalogInfo, PaperCatalog paperCatalog) {
		_paperCatalogInfo = paperCatalogInfo;
		_paperCatalog = paperCatalog;
	}

	public PaperCatalogInfo getPaperCatalogInfo() {
		return _paperCatalogInfo;
	}

	public PaperCatalog getPaperCatalog() {
		return _paperCatalog;
	}

	public Ident32 getPaperCatalogId() {
		// The downloaded catalog's id is preferred, then the info's id, and null if both are
		// missing. Because of this, toString never dereferences a null.
		if (_paperCatalog != null) return _paperCatalog.getPaperCatalogId();
		return _paperCatalogInfo != null ? _paperCatalogInfo.getPaperCatalogInfoId() : null;
	}

	@Override
	public String toString() {
		return "OpenPaperCatalogEvent{paperCatalogId=" + getPaperCatalogId() + "}";
	}
}
