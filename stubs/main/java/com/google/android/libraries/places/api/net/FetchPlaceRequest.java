/*
 * Stands in for: Google Places SDK FetchPlaceRequest (see api.Places).
 */
package com.google.android.libraries.places.api.net;

import com.google.android.libraries.places.api.model.AutocompleteSessionToken;
import com.google.android.libraries.places.api.model.Place;

import java.util.List;

public final class FetchPlaceRequest {

    private final String _placeId;
    private final List<Place.Field> _placeFields;
    private final AutocompleteSessionToken _sessionToken;

    private FetchPlaceRequest(Builder builder) {
        _placeId = builder._placeId;
        _placeFields = builder._placeFields;
        _sessionToken = builder._sessionToken;
    }

    public static FetchPlaceRequest newInstance(String placeId, List<Place.Field> placeFields) {
        return builder(placeId, placeFields).build();
    }

    public static Builder builder(String placeId, List<Place.Field> placeFields) {
        return new Builder(placeId, placeFields);
    }

    public String getPlaceId() {
        return _placeId;
    }

    public List<Place.Field> getPlaceFields() {
        return _placeFields;
    }

    public AutocompleteSessionToken getSessionToken() {
        return _sessionToken;
    }

    public static final class Builder {
        private final String _placeId;
        private final List<Place.Field> _placeFields;
        private AutocompleteSessionToken _sessionToken;

        private Builder(String placeId, List<Place.Field> placeFields) {
            _placeId = placeId;
            _placeFields = placeFields;
        }

        public Builder setSessionToken(AutocompleteSessionToken sessionToken) {
            _sessionToken = sessionToken;
            return this;
        }

        public FetchPlaceRequest build() {
            return new FetchPlaceRequest(this);
        }
    }
}
