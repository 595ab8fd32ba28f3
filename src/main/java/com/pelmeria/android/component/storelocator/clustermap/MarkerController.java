/*
 * Keeps the map's markers in step with a changing set of clusters. addNewClusters creates a marker
 * per cluster through the ClusterMarkerFactory and records the pair in two maps, one for each
 * direction. removeOldClusters takes markers away again. When animation is enabled both on the
 * controller and for the call, on-screen markers slide over 500 ms from or towards their nearest
 * ancestor still among the new clusters. setMap must be called before either method runs.
 */
package com.pelmeria.android.component.storelocator.clustermap;

import android.content.Context;
import android.os.Handler;
import android.os.SystemClock;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Interpolator;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.Marker;
import com.pelmeria.android.component.storelocator.clustermap.cluster.Cluster;

import java.util.Collection;
import java.util.HashMap;

/**
 * This helper class is used for adding and removing markers on the map.
 */
public class MarkerController {

    /**
     * Milliseconds between animation frames.
     */
    private static final int ANIMATION_STEP_DELAY = 20;
    private GoogleMap _map;
    private boolean _animationEnabled;
    /**
     * The two maps are always updated together in addMarkerToMap and removeMarker, so each is the
     * inverse of the other.
     */
    private HashMap<Cluster, Marker> _clusterToMarkerMap;
    private HashMap<Marker, Cluster> _markerToClusterMap;
    private ClusterMarkerFactory _clusterMarkerFactory;

    public MarkerController(Context context, ClusterMarkerFactory clusterMarkerFactory) {
        _clusterMarkerFactory = clusterMarkerFactory;
        _clusterToMarkerMap = new HashMap<Cluster, Marker>();
        _markerToClusterMap = new HashMap<Marker, Cluster>();
    }

    public void addNewClusters(Collection<Cluster> addClusters, Collection<Cluster> allNewClusters, boolean performAnimation) {
        final boolean enableAnimation = performAnimation && _animationEnabled;
        // The visible bounds are read once per call; only clusters on screen at that moment
        // animate.
        LatLngBounds latLngBounds = _map.getProjection().getVisibleRegion().latLngBounds;

        // add markers
        for (final Cluster c : addClusters) {
            // The marker is added at its final location; the first animation frame moves it to the
            // ancestor's location.
            addMarkerToMap(c);

            if (enableAnimation && latLngBounds.contains(c.getLocation())) {

                // Find first ancestor of cluster that is in the new clusters
                Cluster firstAncestor = c;
                // Walks up the parents until one is in allNewClusters. If none is, the walk stops
                // at the root, which is used even though it is absent. The cluster itself counts
                // if it is already in allNewClusters, in which case start equals end.
                while (firstAncestor.getParentCluster() != null && !allNewClusters.contains(firstAncestor)) {
                    firstAncestor = firstAncestor.getParentCluster();
                }

                LatLng start = firstAncestor.getLocation();
                LatLng end = c.getLocation();

                animate(c, start, end, false);
            }

        }
    }

    /**
     * Returns null when the marker has no recorded cluster.
     */
    public Cluster getClusterForMarker(Marker marker) {
        return _markerToClusterMap.get(marker);
    }

    /**
     * Returns null when the cluster has no recorded marker.
     */
    public Marker getMarkerForCluster(Cluster cluster) {
        return _clusterToMarkerMap.get(cluster);
    }

    public void removeOldClusters(Collection<Cluster> removeClusters, Collection<Cluster> allNewClusters, boolean performAnimation) {
        final LatLngBounds latLngBounds = _map.getProjection().getVisibleRegion().latLngBounds;
        final boolean enableAnimation = performAnimation && _animationEnabled;

        for (Cluster c : removeClusters) {

            Marker m = _clusterToMarkerMap.get(c);

            if (enableAnimation && latLngBounds.contains(c.getLocation())) {

                // Find first ancestor of cluster that is present in the new clusters
                Cluster firstAncestor = c;
                // Finds the surviving cluster this one merges into. The marker slides towards it
                // and stays in both maps until the animation ends and removeMarker runs.
                while (firstAncestor.getParentCluster() != null && !allNewClusters.contains(firstAncestor)) {
                    firstAncestor = firstAncestor.getParentCluster();
                }

                LatLng start = c.getLocation();
                LatLng end = firstAncestor.getLocation();

                animate(c, start, end, true);
            } else {
                // not animated, just remove
                removeMarker(c, m);
            }
        }
    }

    public void setAnimationEnabled(boolean flag) {
        _animationEnabled = flag;
    }

    public void setMap(GoogleMap map) {
        _map = map;
    }

    private void addMarkerToMap(Cluster c) {
        Marker m = _clusterMarkerFactory.addMarker(_map, c);
        _clusterToMarkerMap.put(c, m);
        _markerToClusterMap.put(m, c);
    }

    private void animate(final Cluster cluster, final LatLng start, final LatLng end, final boolean removeClusterAfterAnimation) {

        final Marker marker = _clusterToMarkerMap.get(cluster);

        // The Handler is bound to the calling thread's Looper, so every frame runs on that thread,
        // and that thread must have a Looper.
        final Handler handler = new Handler();
        final long startTime = SystemClock.uptimeMillis();
        final Interpolator interpolator = new AccelerateInterpolator(1.2f);
        final int duration = 500;

        handler.post(new Runnable() {
            @Override
            public void run() {
                long elapsed = SystemClock.uptimeMillis() - startTime;
                // t is elapsed time over 500 ms, then eased. At 250 ms the raw t is 0.5, and
                // AccelerateInterpolator(1.2) turns it into 0.5^2.4 ≈ 0.19.
                float t = elapsed / (float) duration;
                t = interpolator.getInterpolation(t);
                // Linear blend of start and end. On the last frame t can exceed 1 and place the
                // marker slightly past the end, which is why the add case snaps to end afterwards.
                double lng = t * end.longitude + (1 - t) * start.longitude;
                double lat = t * end.latitude + (1 - t) * start.latitude;
                marker.setPosition(new LatLng(lat, lng));

                if (t < 1.0) {
                    // Post again 20ms later.
                    handler.postDelayed(this, ANIMATION_STEP_DELAY);
                } else {
                    if (removeClusterAfterAnimation) {
                        removeMarker(cluster, marker);
                    } else {
                        marker.setPosition(end);
                    }
                }
            }
        });
    }

    private void removeMarker(Cluster cluster, Marker marker) {
        // Hidden before removal. Both map entries are then dropped, so later lookups return null.
        marker.setVisible(false);
        marker.remove();
        _clusterToMarkerMap.remove(cluster);
        _markerToClusterMap.remove(marker);
    }

}
