package com.pelmeria.android.papercatalog.component;

import com.pelmeria.android.papercatalog.model.shop.papercatalog.PaperCatalog;
import com.pelmeria.android.papercatalog.model.shop.papercatalog.PaperCatalogInfo;

/**
 * Opens a downloaded catalog tapped in a catalog list.
 */
public interface PaperCatalogOpener {

	/**
	 * The position is the row tapped in the catalog list.
	 */
	void openBook(int position, PaperCatalogInfo catalogInfo, PaperCatalog paperCatalog);
}
