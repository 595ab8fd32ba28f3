/*
 * Stands in for: Google Places SDK TypeFilter (see api.Places).
 */
package com.google.android.libraries.places.api.model;

public enum TypeFilter {
    ADDRESS, CITIES, ESTABLISHMENT, GEOCODE, REGIONS
}
