package com.pelmeria.android.papercatalog.model.shop.papercatalog;

import java.io.Serializable;

/**
 * Decides whether the user may open or download a paper catalog. This default allows every
 * catalog whose information is loaded; a click on any other catalog does nothing. Passed to the
 * catalog selection screen as an intent extra, so it is serializable.
 */
public class PaperCatalogAvailabilityStrategy implements Serializable {
	/**
	 * Fixed, so that instances passed in an intent read back after compatible changes to the
	 * class.
	 */
	private static final long serialVersionUID = 1L;

	public boolean isPaperCatalogAvailable(PaperCatalogInfo paperCatalogInfo) {
		return paperCatalogInfo != null && paperCatalogInfo.isAvailable();
	}

	/**
	 * Does nothing here. Subclasses may override it to react to the click.
	 */
	public void unavailablePaperCatalogClicked() {
	}
}
