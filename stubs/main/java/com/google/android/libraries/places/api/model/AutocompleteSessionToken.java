/*
 * Stands in for: Google Places SDK AutocompleteSessionToken (see api.Places).
 */
package com.google.android.libraries.places.api.model;

import java.util.UUID;

public final class AutocompleteSessionToken {

    private final String _id;

    private AutocompleteSessionToken(String id) {
        _id = id;
    }

    public static AutocompleteSessionToken newInstance() {
        return new AutocompleteSessionToken(UUID.randomUUID().toString());
    }

    @Override
    public String toString() {
        return _id;
    }
}
