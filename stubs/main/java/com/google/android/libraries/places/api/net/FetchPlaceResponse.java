/*
 * Stands in for: Google Places SDK FetchPlaceResponse (see api.Places).
 */
package com.google.android.libraries.places.api.net;

import com.google.android.libraries.places.api.model.Place;

public final class FetchPlaceResponse {

    private final Place _place;

    private FetchPlaceResponse(Place place) {
        _place = place;
    }

    public static FetchPlaceResponse newInstance(Place place) {
        return new FetchPlaceResponse(place);
    }

    public Place getPlace() {
        return _place;
    }
}
