package com.pelmeria.android.component.storelocator.clustermap.cluster;

/**
 * Tells the clusterer how large the marker of a cluster is on the map at the current zoom, in
 * degrees, so clusters whose markers would overlap are shown as one.
 */
public interface ExtentProvider {

    /**
     * The radius is in degrees at the current zoom; a larger value merges more clusters.
     */
    double markerRadiusDegreesForCluster(Cluster cluster);
}
