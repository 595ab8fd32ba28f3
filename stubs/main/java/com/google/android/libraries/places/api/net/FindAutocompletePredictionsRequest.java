/*
 * Stands in for: Google Places SDK FindAutocompletePredictionsRequest (see api.Places).
 */
package com.google.android.libraries.places.api.net;

import com.google.android.libraries.places.api.model.AutocompleteSessionToken;
import com.google.android.libraries.places.api.model.TypeFilter;

public final class FindAutocompletePredictionsRequest {

    private final String _query;
    private final TypeFilter _typeFilter;
    private final AutocompleteSessionToken _sessionToken;

    private FindAutocompletePredictionsRequest(Builder builder) {
        _query = builder._query;
        _typeFilter = builder._typeFilter;
        _sessionToken = builder._sessionToken;
    }

    public static Builder builder() {
        return new Builder();
    }

    public String getQuery() {
        return _query;
    }

    public TypeFilter getTypeFilter() {
        return _typeFilter;
    }

    public AutocompleteSessionToken getSessionToken() {
        return _sessionToken;
    }

    public static final class Builder {
        private String _query;
        private TypeFilter _typeFilter;
        private AutocompleteSessionToken _sessionToken;

        public Builder setQuery(String query) {
            _query = query;
            return this;
        }

        public Builder setTypeFilter(TypeFilter typeFilter) {
            _typeFilter = typeFilter;
            return this;
        }

        public Builder setSessionToken(AutocompleteSessionToken sessionToken) {
            _sessionToken = sessionToken;
            return this;
        }

        public FindAutocompletePredictionsRequest build() {
            return new FindAutocompletePredictionsRequest(this);
        }
    }
}
