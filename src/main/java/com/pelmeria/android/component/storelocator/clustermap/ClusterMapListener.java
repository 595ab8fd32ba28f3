package com.pelmeria.android.component.storelocator.clustermap;

import com.google.android.gms.maps.model.Marker;

/**
 * Callbacks from the cluster map to its host screen.
 */
public interface ClusterMapListener {
    /**
     * Called once the clusters have been recalculated after a zoom to a location was requested.
     */
    void onClustersUpdated();

    /**
     * Called once after the first layout when there are points of interest to show.
     */
    void onMapReady();

    void pointOfInterestDeselected();

    void pointOfInterestSelected(Marker marker, PointOfInterest pointOfInterest);
}
