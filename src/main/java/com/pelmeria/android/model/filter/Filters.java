package com.pelmeria.android.model.filter;

import java.util.ArrayList;
import java.util.List;

/**
 * Filter helpers.
 */
public final class Filters {

    private Filters() {
    }

    /**
     * A new list of the items the filter matches, in their order.
     */
    public static <T> List<T> filter(List<T> items, Filter<? super T> filter) {
        // Always a new list, even when nothing matches, so callers may change it.
        List<T> result = new ArrayList<>();
        for (T item : items) {
            if (filter.matches(item)) {
                result.add(item);
            }
        }
        return result;
    }
}
