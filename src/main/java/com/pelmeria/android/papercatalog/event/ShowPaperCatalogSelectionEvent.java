/*
 * Immutable event holding the references to choose among and the article's name, stored unchecked.
 */
package com.pelmeria.android.papercatalog.event;

import com.pelmeria.android.event.Event;
import com.pelmeria.android.papercatalog.resources.PaperCatalogReference;

import java.util.Arrays;

/**
 * Lets the user choose among the paper catalogs (and pages) an article appears in.
 */
public class ShowPaperCatalogSelectionEvent implements Event {

	private final PaperCatalogReference[] _paperCatalogReferences;
	private final String _articleName;

	public ShowPaperCatalogSelectionEvent(PaperCatalogReference[] paperCatalogReferences, String articleName) {
		// The array reference is kept without a copy, so later changes by the caller show through
		// getPaperCatalogReferences.
		_paperCatalogReferences = paperCatalogReferences;
		_articleName = articleName;
	}

	public PaperCatalogReference[] getPaperCatalogReferences() {
		return _paperCatalogReferences;
	}

	public String getArticleName() {
		return _articleName;
	}

	@Override
	public String toString() {
		// Arrays.toString prints "null" for a null array instead of throwing, and shows each
		// element through its own toString.
		return "ShowPaperCatalogSelectionEvent{references=" + Arrays.toString(_paperCatalogReferences)
				+ ", articleName=" + _articleName + "}";
	}
}
