/*
 * Default style values for cluster markers: mutable colours (black circle fill, white count text
 * and outline, black single pins) and fixed size thresholds and radii. The marker factory gives
 * clusters of up to 10 members a 14 dp radius and clusters of 500 or more a 22 dp radius, scaling
 * linearly in between.
 */
package com.pelmeria.android.component.storelocator.clustermap;

import android.graphics.Color;

import com.pelmeria.utils.componentfactory.Product;

@Product(path = "commerce", productId = ClusterMarkerStyle.class)
public class DefaultClusterMarkerStyle implements ClusterMarkerStyle {

    /**
     * The radii are in dp; the factory multiplies them by screen density. These member counts
     * bound the interpolation range.
     */
    private static final int CLUSTER_SIZE_SMALL = 10;
    private static final int CLUSTER_SIZE_LARGE = 500;
    private static final int CLUSTER_RADIUS_SMALL = 14;
    private static final int CLUSTER_RADIUS_LARGE = 22;

    @Override
    public int getClusterMarkerBackgroundColor() {
        return _clusterMarkerBackgroundColor;
    }
    private int _clusterMarkerBackgroundColor = Color.BLACK;

    @Override
    public int getClusterMarkerForegroundColor() {
        return _clusterMarkerForegroundColor;
    }

    private int _clusterMarkerForegroundColor = Color.WHITE;

    @Override
    public int getSingleMarkerColor() {
        return _singleMarkerColor;
    }

    private int _singleMarkerColor = Color.BLACK;

    @Override
    public void setClusterMarkerBackgroundColor(int color) {
        _clusterMarkerBackgroundColor = color;
    }

    @Override
    public void setClusterMarkerForegroundColor(int color) {
         _clusterMarkerForegroundColor = color;
    }

    @Override
    public void setSingleMarkerColor(int color) {
        _singleMarkerColor = color;
    }

    @Override
    public int getClusterRadiusLarge() {
        return  CLUSTER_RADIUS_LARGE;
    }

    @Override
    public int getClusterRadiusSmall() {
        return CLUSTER_RADIUS_SMALL;
    }

    @Override
    public int getClusterSizeLarge() {
        return CLUSTER_SIZE_LARGE;
    }

    @Override
    public int getClusterSizeSmall() {
        return CLUSTER_SIZE_SMALL;
    }
}
