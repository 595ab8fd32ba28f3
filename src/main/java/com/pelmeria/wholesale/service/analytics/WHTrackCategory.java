/*
 * Lists analytics track categories, each holding an explicit id from 100 to 103.
 */
package com.pelmeria.wholesale.service.analytics;

import com.pelmeria.android.service.analytics.TrackCategory;

public enum  WHTrackCategory implements TrackCategory {

    AssortmentSelection(100),
    CatalogSelection(101),
    QuickSearch(102),
    World(103);

    /**
     * Ids are set explicitly, so reordering constants leaves them unchanged.
     */
    private int _id;

    WHTrackCategory(int id) {
        _id = id;
    }

    @Override
    public int id() {
        return _id;
    }
}
