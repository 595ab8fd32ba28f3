/*
 * Stands in for: Google Places SDK Place (see api.Places).
 */
package com.google.android.libraries.places.api.model;

import com.google.android.gms.maps.model.LatLng;

public final class Place {

    public enum Field {
        ADDRESS, ID, LAT_LNG, NAME, VIEWPORT
    }

    private final String _id;
    private final String _name;
    private final String _address;
    private final LatLng _latLng;

    public Place(String id, String name, String address, LatLng latLng) {
        _id = id;
        _name = name;
        _address = address;
        _latLng = latLng;
    }

    public String getId() {
        return _id;
    }

    public String getName() {
        return _name;
    }

    public String getAddress() {
        return _address;
    }

    public LatLng getLatLng() {
        return _latLng;
    }
}
