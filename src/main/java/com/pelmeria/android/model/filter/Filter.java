package com.pelmeria.android.model.filter;

/**
 * Decides whether an item stays in a filtered list.
 */
public interface Filter<T> {

    /**
     * True keeps the item; it is called once per item on every update.
     */
    boolean matches(T item);
}
