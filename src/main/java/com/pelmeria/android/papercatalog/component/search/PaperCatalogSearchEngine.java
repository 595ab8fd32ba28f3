/*
 * Runs page searches against a catalog search index on a background task and hands the matching
 * page offsets, stored under PAGE_RESOURCE_ID, to the listener given at construction. If the index
 * is not yet available when search is called, the task is kept and started from
 * onSearchIndexAvailable, unless stopSearch has run in between. Each search call replaces the
 * pending task, and a finished task clears itself so that a later search starts fresh.
 */
package com.pelmeria.android.papercatalog.component.search;

import com.pelmeria.android.common.AsyncTask;
import com.pelmeria.android.component.search.SearchEngine;
import com.pelmeria.android.component.search.SearchResult;

import java.util.List;

public class PaperCatalogSearchEngine implements SearchEngine, OnSearchIndexAvailableListener {

	/**
	 * Key under which page offsets are stored in a SearchResult; readers fetch them with the same
	 * key.
	 */
	public static int PAGE_RESOURCE_ID = 3000;

	private String _query;
	private PaperCatalogSearchIndex _searchIndex;
	private SearchEngineResultListener _listener;
	private boolean _cancelled;
	private AsyncTask<String, Void, int[]> _searchTask;

	public PaperCatalogSearchEngine(PaperCatalogSearchIndex searchIndex, SearchEngineResultListener listener) {
		_searchIndex = searchIndex;
		_listener = listener;
		searchIndex.addOnSearchIndexAvailableListener(this);
	}

	@Override
	public void onSearchIndexAvailable() {
		// Skips searches that were stopped while waiting for the index, and does nothing when no
		// search is pending.
		if (!_cancelled && _searchTask != null) {
			_searchTask.execute(_query);
		}
	}

	/**
	 * Reset the search engine (remove results from any previous searches).
	 */
	public void reset() {
		_query = null;
		// Reports a null result rather than an empty one.
		if (_listener != null) {
			_listener.onSearchResultsAvailable(null);
		}
	}

	@Override
	public synchronized void search(String query, SearchEngineResultListener listener) {

		_searchTask = new AsyncTask<String, Void, int[]>() {
			@Override
			protected int[] doInBackground(String... query) throws Exception {
				// The index returns zero-based page offsets; toIntArray turns a null list into an
				// empty array, so the result never carries null.
				List<Integer> pageOffsets = _searchIndex.search(query[0]);
				return toIntArray(pageOffsets);
			}

			@Override
			protected void onPostExecute(int[] pageOffsets) {
				//all done, pass the int[] with page offsets to the listener
				SearchResult result = new SearchResult();
				result.addIds(PAGE_RESOURCE_ID, pageOffsets);
				_listener.onSearchResultsAvailable(result);
				_searchTask = null; //we can always just call search again to restart the search
			}
		};
		
		_query = query;
		_cancelled = false;
		if (_searchIndex.isSearchIndexAvailable()) {
			_searchTask.execute(query);
		}
	}

	@Override
	public void searchMatch(String searchString, SearchEngineResultListener listener) {
		search(searchString, listener);
		return;
	}

	@Override
	public synchronized void stopSearch() {
		// Stays true until the next call to search resets it.
		_cancelled = true;
		if (_searchTask != null) {
			_searchTask.cancel(true);
		}
	}

	private int[] toIntArray(List<Integer> list) {
		int[] result;
		// Example: a list of 0 and 4 becomes {0, 4}, and null becomes an empty array.
		if (list == null) {
			result = new int[0];
		} else {
			result = new int[list.size()];
			for (int i = 0, length = result.length; i < length; i++) {
				result[i] = list.get(i);
			}
		}
		return result;
	}

}
