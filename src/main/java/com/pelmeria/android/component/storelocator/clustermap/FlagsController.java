package com.pelmeria.android.component.storelocator.clustermap;

import android.content.Context;
import android.graphics.Point;

import com.google.android.gms.maps.Projection;
import com.google.android.gms.maps.model.LatLng;
import com.pelmeria.android.component.storelocator.clustermap.cluster.Cluster;
import com.pelmeria.android.component.storelocator.clustermap.overlay.SurroundingFlag;
import com.pelmeria.android.component.storelocator.clustermap.overlay.SurroundingOverlay;

import java.util.ArrayList;
import java.util.Collection;

public class FlagsController {

    private boolean _flagsEnabled;
    private int _oldCount;
    private Context _context;
    private SurroundingOverlay _overlay;
    /**
     * Static, so every new instance overwrites the value for all instances.
     */
    private static float _density;

    public FlagsController(Context context, SurroundingOverlay overlay) {
        _context = context;
        _overlay = overlay;
        _density = context.getResources().getDisplayMetrics().density;
    }

    public void redrawFlags(Projection projection, Collection<Cluster> displayedClusters) {
        // flags are created for clusters that lie outside of the screen
        // (projection - current view in real coords)
        ArrayList<SurroundingFlag> flags = new ArrayList<SurroundingFlag>();
        int sumOnScreen = 0;
        for (Cluster displayedCluster : displayedClusters) {
            LatLng location = displayedCluster.getLocation();
            // Clusters outside the visible bounds become flags at their projected screen point,
            // which lies off screen. The overlay decides where to place them.
            if (!projection.getVisibleRegion().latLngBounds.contains(location)) {
                if (_flagsEnabled) {
                    Point screenPoint = projection.toScreenLocation(location);
                    flags.add(new SurroundingFlag(screenPoint.x, screenPoint.y, displayedCluster.getSize()));
                }
            } else {
                // Only clusters inside the visible bounds add to this on-screen point count.
                sumOnScreen += displayedCluster.getSize();
            }
        }

        // When flags are disabled, the overlay is not called at all during this redraw.
        if (_flagsEnabled) {
            _overlay.drawFlags(flags, _density);
        }
    }

    /**
     * if set true, the flags will appear in specific place of the screen, when the marker somewhere outside of bounds
     *
     * @param isEnabled whether flags are drawn
     */
    public void setFlagsEnabled(boolean isEnabled) {
        // Takes effect on the next redrawFlags call.
        _flagsEnabled = isEnabled;
    }
}
