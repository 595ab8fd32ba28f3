/*
 * Adds six analytics category constants with fixed ids 1000 through 1005; id() returns the value
 * stored by the constructor, as TrackCategory requires.
 */
package com.pelmeria.sonepar.ca.service.analytics;

import com.pelmeria.android.service.analytics.TrackCategory;

public enum SOCATrackCategory implements TrackCategory {
    QuickList(1000),
    ProductHistory(1001),
    Quotes(1002),
    QuoteDetail(1003),
    ApprovalOrders(1004),
    ApprovalOrderDetail(1005);

    private int _id;

    SOCATrackCategory(int id) {
        _id = id;
    }

    @Override
    public int id() {
        return _id;
    }
}
