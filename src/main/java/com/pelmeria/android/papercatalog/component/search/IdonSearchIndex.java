/*
 * Holds a deserialized catalog search index and answers substring queries by scanning each page's
 * token string, returning the zero-based positions of matching pages in index order. The index is
 * either read from a zip entry, with the read timed for debug logging, or supplied ready-made.
 */
package com.pelmeria.android.papercatalog.component.search;

import android.util.Log;

import com.pelmeria.android.App;
import com.pelmeria.android.papercatalog.component.util.ZipUtil;
import com.pelmeria.android.papercatalog.resources.papercatalog.searchindex.PageSearchIndex;
import com.pelmeria.android.papercatalog.resources.papercatalog.searchindex.PaperCatalogSearchIndex;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.zip.ZipFile;

public class IdonSearchIndex {

	private static final boolean LOG_DEBUG = App.LOG_DEBUG;

	private PaperCatalogSearchIndex _searchIndex;

	/**
	 * The zip is only read here, not closed, so the caller keeps ownership of it.
	 */
	public IdonSearchIndex(ZipFile spzf, String searchIndexFileName)
			throws IOException {
		long t1 = System.currentTimeMillis();
		_searchIndex = ZipUtil.deserializeZipEntry(
				spzf, searchIndexFileName, PaperCatalogSearchIndex.class);
		long t2 = System.currentTimeMillis();
		if (LOG_DEBUG) {
			Log.d("IFXShop", "Read search index in " + (t2 - t1) + "ms");
		}
	}

	public IdonSearchIndex(PaperCatalogSearchIndex idonSearchIndex) {
		_searchIndex = idonSearchIndex;
	}

	public List<Integer> search(String searchString) {
		List<Integer> results = new ArrayList<Integer>();
		// Only the query is lowercased, so a match depends on the stored tokens already being
		// lowercase; e.g. with tokens "red pen", null and "pens", the query "Pen" gives [0, 2].
		String search = searchString.toLowerCase();
		PageSearchIndex[] pageSearchIndices = _searchIndex
				.getPageSearchIndices();
		int pageOffset = 0;
		for (PageSearchIndex psi : pageSearchIndices) {
			String searchTokens = psi.getSearchTokens();
			if (searchTokens != null && searchTokens.contains(search)) {
				results.add(pageOffset);
			}
			// Every page is counted, including those with null tokens, so the offset always equals
			// the page's array position.
			pageOffset++;
		}
		if (LOG_DEBUG) {
			Log.d("IFXShop", "Search string '" + searchString
					+ "' found in pages: " + results);
		}
		return results;
	}

}
