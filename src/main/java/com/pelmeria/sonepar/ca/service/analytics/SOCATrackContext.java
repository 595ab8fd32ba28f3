/*
 * Adds four analytics context constants with ids 1000 through 1003, each returned unchanged by
 * id() for the TrackContext interface.
 */
package com.pelmeria.sonepar.ca.service.analytics;

import com.pelmeria.android.service.analytics.TrackContext;

public enum SOCATrackContext implements TrackContext {
    QuickList(1000),
    ProductHistory(1001),
    Quotes(1002),
    ApprovalOrder(1003);

    private int _id;

    SOCATrackContext(int id) {
        _id = id;
    }

    @Override
    public int id() {
        return _id;
    }
}
