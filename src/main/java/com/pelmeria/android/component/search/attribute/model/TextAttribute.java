/*
 * Free-text search attribute with the fixed id 1024. It counts as selected once any text is set,
 * and setting the text notifies observers.
 */
package com.pelmeria.android.component.search.attribute.model;

import com.pelmeria.android.App;
import com.pelmeria.ifxshop.R;

public class TextAttribute extends Attribute {
    String _searchText;
    /**
     * With a minimum of 1, any non-empty text counts as a selection.
     */
    private final int MIN_SEARCH_LENGTH = 1;

    public TextAttribute() {
        super((short) 1024, "");
    }

    @Override
    public boolean hasSelectedValues() {
        return (_searchText != null && _searchText.length() >= MIN_SEARCH_LENGTH);
    }

    /**
     * The title cannot be changed; getTitle always reads the localized search string.
     */
    @Override
    public void setTitle(String title) {
        // Not supported.
    }

    @Override
    public String getTitle() {
        return App.getInstance().getApplicationContext().getString(R.string.search);
    }

    @Override
    public String getSelectionDescription() {
        return _searchText;
    }

    /**
     * Clearing the text also notifies observers, through setSearchText.
     */
    @Override
    public void resetSelection() {
        setSearchText(null);
    }

    @Override
    public String toString() {
        return super.toString() + " _searchText: " + _searchText;
    }

    public String getSearchText() {
        return _searchText;
    }

    public void setSearchText(String searchText) {
        _searchText = searchText;
        postNotifyObservers();
    }
}
