package com.pelmeria.android.component.scanner;

import com.pelmeria.android.App;
import com.pelmeria.android.component.search.SearchEngine;
import com.pelmeria.android.component.search.SearchResult;
import com.pelmeria.android.event.handler.EventHandler;
import com.pelmeria.utils.componentfactory.Factory;

/**
 * Handles barcode results with normal search feature. 
 */
public class BarcodeSearchHandler implements BarcodeHandler {
    private BarcodeTransformerChain _transformerChain;
    private SearchEngine _searchEngine;
    private final EventHandler _eventHandler;
    private boolean _isFullMatchingEnabled;

    /**
     * Instantiates a new barcode search handler.
     *
     * @param searchEngine the search engine
     * @param eventHandler the event handler
     */
    public BarcodeSearchHandler(SearchEngine searchEngine, EventHandler eventHandler) {
        this(searchEngine, eventHandler, true);
    }

    /**
     * Instantiates a new barcode search handler.
     *
     * @param searchEngine       the search engine
     * @param eventHandler       the event handler
     * @param isFullMatchEnabled if true, the searchEngine.searchMatch() is used.
     *                           Otherwise the searchEngine.search() is used.
     */
    public BarcodeSearchHandler(SearchEngine searchEngine,
                                EventHandler eventHandler,
                                boolean isFullMatchEnabled) {
        _eventHandler = eventHandler;
        App context = App.getInstance();
        _searchEngine = searchEngine;
        _isFullMatchingEnabled = isFullMatchEnabled;
        // The transformer chain is fixed at construction, so configuration changes need a new
        // handler.
        BarcodeConfiguration config = Factory.instance.create(BarcodeConfiguration.class, context);
        _transformerChain = config.createBarcodeSearchTransformerChain();
    }

    @Override
    public boolean handleBarcode(Barcode barcode, BarcodeHandlerDelegate delegate) {
        // The chain runs first, so the length check and the query both see the transformed value,
        // not the raw scan.
        barcode = _transformerChain.transformBarcode(barcode);
        String query = barcode.getValue();
        // Values of three characters or fewer are not searched and false is returned, letting
        // another handler take the barcode.
        if (query.length() > 3) {
            if (_isFullMatchingEnabled) {
                // The query is captured so the event still carries the value that was searched,
                // even if results arrive later.
                _searchEngine.searchMatch(query, searchResult -> this.resultsAvailable(query, searchResult));

            } else {
                _searchEngine.search(query, searchResult -> this.resultsAvailable(query, searchResult));
            }
            return true;
        }

        return false;
    }

    /**
     * Results available.
     *
     * @param query        The search query.
     * @param searchResult the search result
     */
    public void resultsAvailable(String query, final SearchResult searchResult) {
        _eventHandler.handleEvent(new SearchResultEvent(query, searchResult));
    }
}
