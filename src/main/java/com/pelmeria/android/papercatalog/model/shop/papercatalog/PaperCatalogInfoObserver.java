package com.pelmeria.android.papercatalog.model.shop.papercatalog;

/**
 * Told when the information of a paper catalog (name, cover, size) is loaded or changes.
 */
public interface PaperCatalogInfoObserver {

	/**
	 * PaperCatalogInfo.Observable does not report failed loads, so this is the only callback.
	 */
	void onPaperCatalogInfoUpdated(PaperCatalogInfo paperCatalogInfo);
}
