package com.pelmeria.android.component.storelocator.clustermap.cluster;

import com.pelmeria.android.component.storelocator.clustermap.PointOfInterest;

/**
 * A leaf of the cluster tree: one point of interest at its own location.
 */
public class SingleCluster extends Cluster {

    private final PointOfInterest _pointOfInterest;

    public SingleCluster(PointOfInterest pointOfInterest) {
        // Calls getLocation before the field is set, because super must run first; a null point of
        // interest throws here.
        super(pointOfInterest.getLocation());
        _pointOfInterest = pointOfInterest;
    }

    public PointOfInterest getPointOfInterest() {
        return _pointOfInterest;
    }
}
