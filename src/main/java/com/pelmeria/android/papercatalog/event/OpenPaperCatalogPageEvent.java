/*
 * Immutable event holding the catalog information, the downloaded model and a page index, all
 * stored without checks.
 */
package com.pelmeria.android.papercatalog.event;

import com.pelmeria.android.event.Event;
import com.pelmeria.android.papercatalog.model.shop.papercatalog.PaperCatalog;
import com.pelmeria.android.papercatalog.model.shop.papercatalog.PaperCatalogInfo;

/**
 * Opens a downloaded paper catalog at a page.
 */
public class OpenPaperCatalogPageEvent implements Event {

	private final PaperCatalogInfo _paperCatalogInfo;
	private final PaperCatalog _paperCatalog;
	private final int _pageIndex;

	public OpenPaperCatalogPageEvent(PaperCatalogInfo paperCatalogInfo, PaperCatalog paperCatalog, int pageIndex) {
		_paperCatalogInfo = paperCatalogInfo;
		_paperCatalog = paperCatalog;
		_pageIndex = pageIndex;
	}

	public PaperCatalogInfo getPaperCatalogInfo() {
		return _paperCatalogInfo;
	}

	public PaperCatalog getPaperCatalog() {
		return _paperCatalog;
	}

	public int getPageIndex() {
		return _pageIndex;
	}

	@Override
	public String toString() {
		// Only the catalog's id and the page are printed, with the id null-guarded. The info is
		// left out, so an event with only info shows paperCatalog=null.
		return "OpenPaperCatalogPageEvent{paperCatalog=" + (_paperCatalog != null ? _paperCatalog.getId() : null)
				+ ", pageIndex=" + _pageIndex + "}";
	}
}
