package com.pelmeria.android.model.filter;

import java.util.Collections;
import java.util.List;

/**
 * Holds the items of a list that pass its filter (all items without a filter).
 */
public class FilteredList<T> {

    private Filter<? super T> _filter;

    private List<T> _allItems = Collections.emptyList();

    private List<T> _items = Collections.emptyList();

    public void setFilter(Filter<? super T> filter) {
        _filter = filter;
        update();
    }

    public void setItems(List<T> items) {
        // A null list is treated as empty, so getItems never returns null.
        _allItems = items != null ? items : Collections.<T>emptyList();
        update();
    }

    /**
     * The items that pass the filter.
     */
    public List<T> getItems() {
        return _items;
    }

    private void update() {
        // Without a filter, the given list itself is returned, so later changes to it show
        // through.
        _items = _filter != null ? Filters.filter(_allItems, _filter) : _allItems;
    }
}
