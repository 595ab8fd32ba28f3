/*
 * Applies the quick search rules from QuickSearchConfiguration and forwards the actual search to a
 * SearchEngine. assemble creates the configuration and setSearchEngine supplies the engine. Both
 * must happen before search, stopSearch or the length checks, which read them.
 */
package com.pelmeria.wholesale.component.search;

import com.pelmeria.android.component.search.SearchEngine;
import com.pelmeria.utils.componentfactory.AssemblyContext;
import com.pelmeria.utils.componentfactory.ComponentAssembly;
import com.pelmeria.utils.componentfactory.ComponentFactory;
import com.pelmeria.utils.componentfactory.Product;

@Product(path = "commerce/wholesale", productId = QuickSearchStrategy.class)
public class DefaultQuickSearchStrategy implements QuickSearchStrategy, ComponentAssembly {

    private QuickSearchConfiguration _quickSearchConfiguration;
    private SearchEngine _searchEngine;

    @Override
    public void assemble(ComponentFactory componentFactory, AssemblyContext assemblyContext) {
        _quickSearchConfiguration = componentFactory.create(QuickSearchConfiguration.class);
    }

    @Override
    public int getTruncateLength() {
        return _quickSearchConfiguration.maxInputLength;
    }

    @Override
    public void setSearchEngine(SearchEngine searchEngine) {
        _searchEngine = searchEngine;
    }

    @Override
    public void search(String term, SearchEngine.SearchEngineResultListener listener) {
        _searchEngine.searchMatch(term, listener);
    }

    @Override
    public void stopSearch() {
        _searchEngine.stopSearch();
    }

    /**
     * Dismissal is tied to reaching exactly the maximum input length: with a maximum of 9, a
     * 9-character query returns true while 8 or 10 characters return false.
     */
    @Override
    public boolean shouldDismissKeyboardForSearchWithText(String query) {
        return query.length() == _quickSearchConfiguration.maxInputLength;
    }

    /**
     * A query qualifies once it reaches the minimum length; shorter text returns false.
     */
    @Override
    public boolean shouldSearchWithText(String query) {
        return query.length() >= _quickSearchConfiguration.minSearchLength;
    }

    @Override
    public KeyboardType getKeyboardType() {
        return _quickSearchConfiguration.keyboardType;
    }
}
