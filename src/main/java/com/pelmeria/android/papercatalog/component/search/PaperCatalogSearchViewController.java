/*
 * Screen that lets the user search the current paper catalog from the action bar and lists the
 * matching pages. onCreate wraps a catalog search engine, which reports back to this controller,
 * in a search strategy and builds the results adapter; onCreateView sets up the list and the
 * action bar search controller. Queries and cancels from the action bar go through the strategy,
 * results arrive in onSearchResultsAvailable and fill the adapter, and tapping a row raises a
 * navigation event for that page. The controller sends TabBarEvent(false) when it appears and
 * TabBarEvent(true) when it disappears.
 */
package com.pelmeria.android.papercatalog.component.search;

import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.pelmeria.android.App;
import com.pelmeria.android.common.viewcontroller.ViewControllerBase;
import com.pelmeria.android.component.search.ActionBarSearchController;
import com.pelmeria.android.component.search.HideKeyboardOnScrollListener;
import com.pelmeria.android.component.search.SearchEngine;
import com.pelmeria.android.component.search.SearchResult;
import com.pelmeria.android.component.search.SearchStrategy;
import com.pelmeria.android.event.events.TabBarEvent;
import com.pelmeria.android.papercatalog.component.PaperCatalogManager;
import com.pelmeria.android.papercatalog.component.model.Book;
import com.pelmeria.android.papercatalog.event.NavigateToPaperCatalogPageEvent;
import com.pelmeria.android.service.analytics.DefaultTrackCategory;
import com.pelmeria.android.service.analytics.DefaultTrackContext;
import com.pelmeria.android.service.analytics.TrackCategory;
import com.pelmeria.android.service.analytics.TrackContext;
import com.pelmeria.ifxshop.R;
import com.pelmeria.utils.componentfactory.Factory;

public class PaperCatalogSearchViewController extends ViewControllerBase
	implements AdapterView.OnItemClickListener,
	ActionBarSearchController.ActionBarSearchControllerDelegate,
	SearchEngine.SearchEngineResultListener {

	private static final boolean LOG_DEBUG = App.LOG_DEBUG;

	/**
	 * This is created in onCreateView, so onAppear, onDisappear and onPrepareOptionsMenu need the
	 * view to exist first.
	 */
	protected ActionBarSearchController _actionBarSearchController;

	protected ListView _listView;
	private PaperCatalogSearchResultsAdapter _adapter;
	private SearchStrategy _searchStrategy;

	protected TrackContext _trackContext;

	@Override
	public void onAppear() {
		super.onAppear();
		_actionBarSearchController.onAppear();
		getApp().getTracker().trackAppView(trackCategory(), trackContext());
		handleEvent(new TabBarEvent(false));
	}

	@Override
	public void onCreate() {
		super.onCreate();
		Book book = PaperCatalogManager.getInstance().getBook();
		// This controller is passed in as the engine's fixed result listener, so every result
		// reaches onSearchResultsAvailable.
		PaperCatalogSearchEngine searchEngine = new PaperCatalogSearchEngine(book.getPaperCatalogSearchIndex(), this);
		_searchStrategy = Factory.instance.create(SearchStrategy.class, getContext());
		_searchStrategy.setSearchEngine(searchEngine);
		_adapter = new PaperCatalogSearchResultsAdapter(getContext(), book);
	}

	@Override
	public View onCreateView(LayoutInflater inflater) {
		View view = inflater.inflate(R.layout.department_listview, null);
		_listView = (ListView) view.findViewById(R.id.list);
		_listView.setOnItemClickListener(this);
		// Scrolling the results hides the soft keyboard.
		_listView.setOnScrollListener(new HideKeyboardOnScrollListener(getContext()));
		_listView.setAdapter(_adapter);
		_actionBarSearchController = new ActionBarSearchController(getContext(), this);

		return view;			
	}

	@Override
	public void onDisappear() {
		_actionBarSearchController.onDisappear();
		handleEvent(new TabBarEvent(true));
		super.onDisappear();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The adapter maps the row position to the page index that the row shows.
		Integer pageIndex = (Integer) _listView.getAdapter().getItem(position);
		handleEvent(new NavigateToPaperCatalogPageEvent(pageIndex));						
	}

	@Override
	public boolean onPrepareOptionsMenu(Menu menu) {
		_actionBarSearchController.onPrepareOptionsMenu(menu);
		return true;
	}

	//****** implement ActionBarSearchControllerDelegate ******

	@Override
	public void doSearch(String query) {
		_searchStrategy.search(query, this);
	}

	@Override
	public void cancelSearch() {
		_searchStrategy.stopSearch();
	}

	@Override
	public void onSearchResultsAvailable(SearchResult searchResult) {
		if (LOG_DEBUG)
			Log.d("IFXShop", "searchFinished, omittedResults="
					+ (searchResult != null ? searchResult.getOmittedResultCount() : "null"));
		// A null result leaves the current list unchanged. Otherwise the page offsets stored under
		// PAGE_RESOURCE_ID replace the list contents; e.g. offsets {2, 7} show two rows, for the
		// pages at index 2 and 7.
		if (searchResult != null) {
			int[] pageOffsets = searchResult.getIds(PaperCatalogSearchEngine.PAGE_RESOURCE_ID);
			_adapter.setPageIndices(pageOffsets);
		}
	}

	/**
	 * Analytics category and context for the view tracked in onAppear; subclasses can override
	 * both.
	 */
	protected TrackCategory trackCategory() {
		return DefaultTrackCategory.Search;
	}

	protected TrackContext trackContext() {
		return DefaultTrackContext.Catalog;
	}

}
