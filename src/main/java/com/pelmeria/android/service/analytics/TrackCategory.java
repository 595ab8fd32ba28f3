package com.pelmeria.android.service.analytics;

/**
 * A tracking category. Its id is what the analytics hits store, so each id must stay unique and fixed.
 */
public interface TrackCategory {

    /**
     * Unique across platform and flavour categories; platform ids stay below 1000.
     */
    int id();
}
