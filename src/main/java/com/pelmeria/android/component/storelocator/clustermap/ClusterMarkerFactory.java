/*
 * Contract for building Google Maps markers for clusters: adding a cluster's marker to a map,
 * sizing cluster circles by member count, and building the icon for one point of interest.
 */
package com.pelmeria.android.component.storelocator.clustermap;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.BitmapDescriptor;
import com.google.android.gms.maps.model.Marker;
import com.pelmeria.android.component.storelocator.clustermap.cluster.Cluster;
import com.pelmeria.utils.componentfactory.ProductId;

@ProductId
public interface ClusterMarkerFactory {
    Marker addMarker(GoogleMap map, Cluster cluster);
    int getRadiusForSize(int size, boolean withPadding);
    BitmapDescriptor createMapMarkerBitmapDescriptor(PointOfInterest poi, boolean isSelected);
}
