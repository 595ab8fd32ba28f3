package com.pelmeria.android.papercatalog.component.search;

/**
 * Told once the search index of the open catalog has been read.
 */
public interface OnSearchIndexAvailableListener {

    /**
     * Called on the main thread, or on the caller's thread when the index is already read.
     */
    void onSearchIndexAvailable();
}
