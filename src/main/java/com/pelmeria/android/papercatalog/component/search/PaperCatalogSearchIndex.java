package com.pelmeria.android.papercatalog.component.search;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.zip.ZipFile;

/**
 * The full-text index of an open catalog. The index entry of the archive is read on a background
 * thread when the book opens; listeners added before it is read are told on the main thread when it
 * is available, listeners added later at once.
 */
public class PaperCatalogSearchIndex {

    public static final String SEARCH_INDEX_ENTRY = "papercatalog/PaperCatalogSearchIndex.ifx";

    private final List<OnSearchIndexAvailableListener> _listeners = new ArrayList<>();
    /**
     * Volatile so that reads outside the lock see the index written by the loader thread.
     */
    private volatile IdonSearchIndex _searchIndex;

    public PaperCatalogSearchIndex(final ZipFile zipFile) {
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                IdonSearchIndex index = null;
                try {
                    index = new IdonSearchIndex(zipFile, SEARCH_INDEX_ENTRY);
                } catch (Exception e) {
                    Log.e("IFXShop", "Cannot read the search index of " + zipFile.getName(), e);
                }
                // Also called after a failure, with null, so pending listeners are still told; the
                // index then stays unavailable.
                setSearchIndex(index);
            }
        }, "PaperCatalogSearchIndex");
        // A daemon thread, so reading the index never keeps the process from exiting.
        thread.setDaemon(true);
        thread.start();
    }

    private void setSearchIndex(IdonSearchIndex index) {
        final List<OnSearchIndexAvailableListener> listeners;
        synchronized (this) {
            _searchIndex = index;
            // Copied and cleared under the lock, so listeners run outside it and this path tells
            // each one only once.
            listeners = new ArrayList<>(_listeners);
            _listeners.clear();
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                for (OnSearchIndexAvailableListener listener : listeners) {
                    listener.onSearchIndexAvailable();
                }
            }
        });
    }

    public void addOnSearchIndexAvailableListener(OnSearchIndexAvailableListener listener) {
        boolean available;
        synchronized (this) {
            available = _searchIndex != null;
            if (!available) _listeners.add(listener);
        }
        // Called on the caller's thread outside the lock, so the listener may call back into this
        // object.
        if (available) listener.onSearchIndexAvailable();
    }

    public synchronized void removeOnSearchIndexAvailableListener(OnSearchIndexAvailableListener listener) {
        _listeners.remove(listener);
    }

    public boolean isSearchIndexAvailable() {
        return _searchIndex != null;
    }

    /**
     * The zero-based indices of the pages that contain the text; empty while the index is not
     * read or when the archive has none.
     */
    public List<Integer> search(String searchString) {
        IdonSearchIndex index = _searchIndex;
        // A null search string gives an empty list rather than an error.
        if (index == null || searchString == null) return Collections.emptyList();
        return index.search(searchString);
    }
}
