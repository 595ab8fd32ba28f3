package com.pelmeria.android.component.storelocator.clustermap.search;

import com.google.android.gms.maps.model.LatLng;

/**
 * Told where the address chosen in the map's search field lies.
 */
public interface SearchResultListener {

    /**
     * Receives the location of the chosen address as latitude and longitude.
     */
    void onSearchResultFound(LatLng result);
}
