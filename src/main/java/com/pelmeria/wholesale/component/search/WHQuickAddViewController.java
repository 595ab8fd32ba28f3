/*
 * Runs the quick add screen: the user types a number into the action bar search field, and
 * matching catalog items appear in a list. assemble obtains the strategy, and onCreate then
 * attaches a TextSearch engine to it and builds the adapter. onCreateView wires the list and a
 * QuickSearchActionBarSearchController that calls back into doSearch and showInitialHelpText.
 * Results return through processSearchResults, which updates the keyboard, the status text and the
 * adapter. onCreateView must run before onAppear, onDisappear or any result, since these use the
 * views and controller it creates.
 */
package com.pelmeria.wholesale.component.search;

import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.pelmeria.android.common.viewcontroller.ViewControllerBase;
import com.pelmeria.android.component.catalog.CatalogOnItemClickListener;
import com.pelmeria.android.component.search.ActionBarSearchController;
import com.pelmeria.android.component.search.CatalogSearchResultsAdapter;
import com.pelmeria.android.component.search.SearchEngine;
import com.pelmeria.android.component.search.SearchResult;
import com.pelmeria.android.component.search.attribute.text.TextSearch;
import com.pelmeria.android.service.analytics.DefaultTrackAction;
import com.pelmeria.android.service.analytics.DefaultTrackCategory;
import com.pelmeria.android.service.analytics.TrackCategory;
import com.pelmeria.android.service.analytics.TrackContext;
import com.pelmeria.utils.common.IntentUtil;
import com.pelmeria.utils.componentfactory.AssemblyContext;
import com.pelmeria.utils.componentfactory.ComponentAssembly;
import com.pelmeria.utils.componentfactory.ComponentFactory;
import com.pelmeria.utils.componentfactory.Product;
import com.pelmeria.wholesale.R;
import com.pelmeria.wholesale.service.analytics.WHTrackCategory;
import com.pelmeria.wholesale.service.analytics.WHTrackContext;

@Product(path = "commerce/wholesale", productId = QuickAddViewController.class)
public class WHQuickAddViewController extends ViewControllerBase implements QuickAddViewController, ComponentAssembly, QuickSearchActionBarSearchController.QuickSearchActionBarDelegate {

    private static final boolean LOG_DEBUG = false;

    private QuickSearchStrategy _quickSearchStrategy;

    protected ActionBarSearchController _actionBarSearchController;
    protected TextView _statusText;
    protected CatalogSearchResultsAdapter _adapter;
    protected ListView _listView;

    private TrackContext _trackContext;

    @Override
    public String getTitle() {
        return getContext().getString(R.string.quick_add_title);
    }

    @Override
    public void onAppear() {
        super.onAppear();

        _actionBarSearchController.onAppear();

        getApp().getTracker().trackAppView(trackCategory(),trackContext());
    }

    @Override
    public void onCreate() {
        super.onCreate();

        // The track context comes from the launching intent's trackContext extra and falls back to
        // QuickSearch when the extra is absent.
        _trackContext = IntentUtil.getSerializableExtra(getIntent(), "trackContext", WHTrackContext.QuickSearch);

        // The engine must be set on the strategy before the first doSearch, which forwards to it.
        createAndSetupSearchEngine();

        _adapter = new CatalogSearchResultsAdapter(getApp(), getContext(), this, 32, DefaultTrackCategory.Search, WHTrackContext.QuickSearch);
    }

    @Override
    public void doSearch(String term) {
        _quickSearchStrategy.search(term, result -> processSearchResults(term, result));
    }

    @Override
    public void cancelSearch() {
        _quickSearchStrategy.stopSearch();
    }

    @Override
    public View onCreateView(LayoutInflater inflater) {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.quick_add, null);

        _statusText = (TextView) view.findViewById(R.id.text);
        _listView = (ListView) view.findViewById(R.id.list);
        _listView.setAdapter(_adapter);
        CatalogOnItemClickListener catalogOnItemClickListener = new CatalogOnItemClickListener(this);
        catalogOnItemClickListener.setTrackContext(WHTrackContext.QuickSearch);
        _listView.setOnItemClickListener(catalogOnItemClickListener);

        _actionBarSearchController = new QuickSearchActionBarSearchController(getContext(), _quickSearchStrategy, this);
        // When the field gains focus while the adapter holds no rows, the help prompt is shown.
        _actionBarSearchController.setOnFocusChangeListener((v, hasFocus) -> {
                if(hasFocus) {
                    if(_adapter.getCount() == 0) {
                        showInitialHelpText();
                    }
                }
            });

        return view;
    }

    @Override
    public void onDisappear() {
        _actionBarSearchController.onDisappear();

        super.onDisappear();
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        _actionBarSearchController.onPrepareOptionsMenu(menu);
        return true;
    }

    @Override
    public void assemble(ComponentFactory componentFactory, AssemblyContext assemblyContext) {
        _quickSearchStrategy  = componentFactory.create(QuickSearchStrategy.class);
    }

    @Override
    public void showInitialHelpText() {
        setStatusText(R.string.quick_add_please_enter_number);
    }

    /**
     * A null result counts as zero hits: nothing is tracked, the no-articles text is shown, and
     * the null is still handed to the adapter.
     */
    public void processSearchResults(String term, SearchResult searchResult) {
        // The decision comes from the field's current text rather than from term, so a result for
        // an older query can still hide the keyboard once the field reaches the dismissal length.
        if(shouldHideKeyboard()) {
            _actionBarSearchController.hideKeyboardAndClearFocus();
        }

        int totalResultCount = 0;
        if (searchResult != null) {
            totalResultCount = searchResult.getTotalResultCount();
            trackSearchResults(term,totalResultCount);
        }

        if(totalResultCount != 0) {
            clearStatusText();
            _listView.setBackgroundResource(android.R.color.white);
        } else {
            setStatusText(R.string.quick_add_no_articles_found);
        }

        _adapter.setSearchResult(searchResult);
    }

    protected boolean shouldHideKeyboard() {
        // A null query hides the keyboard. Otherwise it is hidden only when the text is at the
        // dismissal length, for example 9 characters with a maximum input length of 9.
        String query = _actionBarSearchController.getQuery();
        return (query == null) || _quickSearchStrategy.shouldDismissKeyboardForSearchWithText(query);
    }

    /**
     * Used for the app-view event sent from onAppear.
     */
    protected TrackCategory trackCategory() {
        return WHTrackCategory.QuickSearch;
    }

    protected TrackContext trackContext() {
        return _trackContext;
    }

    /**
     * Called for every non-null result; reports it under the Search category with the term and the
     * hit count.
     */
    protected void trackSearchResults(String term, int totalResultCount){
        getApp().getTracker().trackSearchEvent(DefaultTrackCategory.Search,
                trackContext(),
                DefaultTrackAction.SearchText,
                term,
                totalResultCount,
                false);
    }

    private void createAndSetupSearchEngine() {
        SearchEngine searchEngine = new TextSearch(getContext());
        _quickSearchStrategy.setSearchEngine(searchEngine);
    }

    private void setStatusText(int res) {
        _statusText.setVisibility(View.VISIBLE);
        _statusText.setText(res);
    }

    private void clearStatusText() {
        _statusText.setVisibility(View.GONE);
    }
}
