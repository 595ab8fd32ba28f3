/*
 * Shows search results in a list, driven by a search field in the action bar. The component
 * factory calls assemble first to supply the SearchStrategy, and onCreate then attaches a text
 * search engine to it and builds the adapter. onCreateView wires the list and creates the action
 * bar controller, which later calls back into doSearch and cancelSearch. Each finished search is
 * tracked, and it updates an optional footer and the adapter.
 */
package com.pelmeria.android.component.search;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.pelmeria.android.App;
import com.pelmeria.android.common.viewcontroller.ViewControllerBase;
import com.pelmeria.android.component.catalog.CatalogOnItemClickListener;
import com.pelmeria.android.component.search.attribute.text.TextSearch;
import com.pelmeria.android.service.analytics.DefaultTrackAction;
import com.pelmeria.android.service.analytics.DefaultTrackCategory;
import com.pelmeria.android.service.analytics.DefaultTrackContext;
import com.pelmeria.android.service.analytics.TrackCategory;
import com.pelmeria.android.service.analytics.TrackContext;
import com.pelmeria.ifxshop.R;
import com.pelmeria.utils.common.DisplayUtil;
import com.pelmeria.utils.common.IntentUtil;
import com.pelmeria.utils.componentfactory.AssemblyContext;
import com.pelmeria.utils.componentfactory.ComponentAssembly;
import com.pelmeria.utils.componentfactory.ComponentFactory;
import com.pelmeria.utils.componentfactory.Product;

/**
 * ViewController, welches einen Listview mit durchsuchbarem Inhalt zeigt.
 * Die reine Suche wird über eine SearchStrategy performt, das Auswählen in der Liste durch einen OnItemClickListener auf dem ListView bedient.
 */
@Product(productId = SearchViewController.class, path = "commerce")
public class DefaultSearchViewController extends ViewControllerBase implements ActionBarSearchController.ActionBarSearchControllerDelegate, SearchViewController, ComponentAssembly {
    private static final boolean LOG_DEBUG = App.LOG_DEBUG;

    protected ListView _listView;
    protected TextView _footerView;
    protected CatalogSearchResultsAdapter _adapter;
    protected ActionBarSearchController _actionBarSearchController;
    /** Context under which a search is performed in the common search view */
    protected TrackContext _trackContext;

    /**
     * Read from the intent in onCreate and applied in onCreateView; null means the field starts
     * empty.
     */
    private String _initialSearchQuery;
    /**
     * Null until assemble runs, so assemble has to come before onCreate, which uses it.
     */
    private SearchStrategy _searchStrategy;


    @Override
    public void onAppear() {
        super.onAppear();
        // Relies on onCreateView having already created the action bar controller.
        _actionBarSearchController.onAppear();
        getApp().getTracker().trackAppView(trackCategory(), trackContext());
    }

    @Override
    public void onCreate() {
        super.onCreate();
        _trackContext = IntentUtil.getSerializableExtra(getIntent(), "trackContext", DefaultTrackContext.Search);
        _initialSearchQuery= IntentUtil.getSerializableExtra(getIntent(), "searchQuery", null);

        // Has to run before any search, because the strategy needs an engine to search with.
        createAndSetupSearchEngine();

        // Built here, before onCreateView, because onCreateView sets it on the list view.
        _adapter = new CatalogSearchResultsAdapter(getApp(), getActivity(), this, 128, trackCategory(), DefaultTrackContext.Search);
    }

    @Override
    public void doSearch(String query) {
        // The query is captured in the callback so the result can be tracked against the text that
        // produced it.
        _searchStrategy.search(query, result -> processSearchResults(query, result));
    }

    @Override
    public void cancelSearch() {
        _searchStrategy.stopSearch();
    }

    @Override
    public View onCreateView(LayoutInflater inflater) {
        // The passed inflater is ignored and a new one is taken from this controller's context.
        LayoutInflater layoutInflater = LayoutInflater.from(getContext());
        ViewGroup view = (ViewGroup) layoutInflater.inflate(R.layout.department_listview, null);
        _listView = (ListView) view.findViewById(R.id.list);

        CatalogOnItemClickListener catalogOnItemClickListener = new CatalogOnItemClickListener(getNavigationController(), DefaultTrackContext.Search);
        _listView.setOnItemClickListener(catalogOnItemClickListener);
        // Scrolling the results hides the soft keyboard.
        _listView.setOnScrollListener(new HideKeyboardOnScrollListener(getContext()));
        _listView.setAdapter(_adapter);

        _actionBarSearchController = new ActionBarSearchController(getContext(), this);

        if (_initialSearchQuery != null) {
            // The query is set with submit enabled, so it reaches onQueryTextSubmit and then
            // doSearch, and a search starts at once.
            _actionBarSearchController.setQuery(_initialSearchQuery);
        }
        return view;
    }

    @Override
    public void onDisappear() {
        // Hides the keyboard and cancels any running search before the base class handles the
        // disappearance.
        _actionBarSearchController.onDisappear();
        super.onDisappear();
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        _actionBarSearchController.onPrepareOptionsMenu(menu);
        return true;
    }

    /**
     * A null result is not tracked and removes any footer, and it still goes to the adapter. The
     * footer is created once, on the first result that has omitted entries, and reused after that.
     * For example, 5 omitted results show the additional_results text with 5. It is removed again
     * when a later result has none.
     */
    private void processSearchResults(String query, SearchResult searchResult) {
        if (searchResult != null) {
            if (LOG_DEBUG) Log.d("IFXShop", "searchFinished, totalResultCount=" + searchResult.getTotalResultCount() + ", omittedResults=" + searchResult.getOmittedResultCount());
            trackSearchResults(query, searchResult.getTotalResultCount());
        }

        if (searchResult != null && searchResult.getOmittedResultCount() > 0) {
            Context context = getContext();

            if (_footerView == null) {
                _footerView = new TextView(context);
                int padding = DisplayUtil.dipToPixel(context, 10);
                _footerView.setPadding(padding, padding, padding, padding);
                _listView.addFooterView(_footerView);
            }

            _footerView.setText(context.getString(R.string.additional_results, searchResult.getOmittedResultCount()));
        } else if (_footerView != null) {
            _listView.removeFooterView(_footerView);
            _footerView = null;
        }

        _adapter.setSearchResult(searchResult);
    }

    /**
     * Subclasses can override this to track searches under a different category.
     */
    protected TrackCategory trackCategory() {
        return DefaultTrackCategory.Search;
    }

    /**
     * Returns the context read from the intent in onCreate, which is Search when the extra is
     * absent.
     */
    protected TrackContext trackContext() {
        return _trackContext;
    }

    protected void trackSearchResults(String query, int numberOfResults) {
        getApp().getTracker().trackSearchEvent(trackCategory(), trackContext(), DefaultTrackAction.SearchText, query, numberOfResults, false);
    }

    @Override
    public void assemble(ComponentFactory componentFactory, AssemblyContext context) {
        _searchStrategy = componentFactory.create(SearchStrategy.class);
    }


    private void createAndSetupSearchEngine() {
        TextSearch searchEngine = new TextSearch(getContext());
        _searchStrategy.setSearchEngine(searchEngine);
    }
}
