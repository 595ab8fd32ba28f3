package com.pelmeria.android.papercatalog.component;

import com.pelmeria.android.common.navigation.NavigationController;
import com.pelmeria.android.ifxcore.identifier.Ident32;
import com.pelmeria.android.ifxcore.model.ResourceModelState;
import com.pelmeria.android.papercatalog.model.shop.papercatalog.PaperCatalog;
import com.pelmeria.android.papercatalog.model.shop.papercatalog.PaperCatalogObserver;

/**
 * Watches the open catalog: when it is deleted (e.g. all catalogs removed from the settings), the
 * catalog screens are left and the navigation returns to its first screen.
 */
public class PaperCatalogDeletedHandler implements PaperCatalogObserver {

	private final NavigationController _navigationController;

	public PaperCatalogDeletedHandler(NavigationController navigationController) {
		_navigationController = navigationController;
	}

	/**
	 * Updates need no handling here; only a deletion matters.
	 */
	@Override
	public void onPaperCatalogUpdated(PaperCatalog paperCatalog) {
	}

	@Override
	public void onPaperCatalogUnavailable(Ident32 paperCatalogId, int state, int error) {
		// The state is a bit set. Only the deleted flag resets navigation; other unavailable
		// states leave the screens as they are. A null controller does nothing.
		if ((state & ResourceModelState.STATE_FLAG_DELETED) != 0 && _navigationController != null) {
			_navigationController.reset();
		}
	}

	@Override
	public void onPaperCatalogProgressChanged(float progress, int total, int progressWrittenKB) {
	}
}
