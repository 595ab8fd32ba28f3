package com.pelmeria.android.papercatalog.model.shop.papercatalog;

import java.util.List;

/**
 * Told when the list of all paper catalog infos changes.
 */
public interface PaperCatalogInfoListObserver {

	void onPaperCatalogInfosUpdated(List<PaperCatalogInfo> paperCatalogInfos);
}
