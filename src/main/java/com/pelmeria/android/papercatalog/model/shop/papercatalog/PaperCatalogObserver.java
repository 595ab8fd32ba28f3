package com.pelmeria.android.papercatalog.model.shop.papercatalog;

import com.pelmeria.android.ifxcore.identifier.Ident32;

/**
 * Follows the download of a paper catalog archive.
 */
public interface PaperCatalogObserver {

	/**
	 * Called with the updated model. PaperCatalog.getPath returns null until the model is
	 * available.
	 */
	void onPaperCatalogUpdated(PaperCatalog paperCatalog);

	/**
	 * @param state the model state flags (ResourceModelState.STATE_FLAG_*)
	 * @param error the load error, 0 when the catalog was deleted or the load cancelled
	 */
	void onPaperCatalogUnavailable(Ident32 paperCatalogId, int state, int error);

	/**
	 * @param progress share loaded, 0 to 1
	 * @param total size of the archive in bytes
	 * @param progressWrittenKB kilobytes loaded so far
	 */
	void onPaperCatalogProgressChanged(float progress, int total, int progressWrittenKB);
}
