package com.pelmeria.android.model.text;

/**
 * Gives the text of an item, e.g. for an index cursor over a list.
 */
public interface TextExtractor<T> {

    /**
     * Called once per item; the returned text is what the index is built from.
     */
    String getText(T item);
}
