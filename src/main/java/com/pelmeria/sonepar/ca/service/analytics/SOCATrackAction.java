/*
 * Adds three analytics action constants, each holding a fixed numeric id, 1000 to 1002, that id()
 * hands to the TrackAction interface.
 */
package com.pelmeria.sonepar.ca.service.analytics;

import com.pelmeria.android.service.analytics.TrackAction;

public enum SOCATrackAction implements TrackAction {
    PersonalCodeAdd(1000),
    PersonalCodeEdit(1001),
    PersonalCodeRemove(1002);

    private int _id;

    SOCATrackAction(int id) {
        _id = id;
    }

    @Override
    public int id() {
        return _id;
    }
}
