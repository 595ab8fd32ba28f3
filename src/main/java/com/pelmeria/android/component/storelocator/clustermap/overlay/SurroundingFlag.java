package com.pelmeria.android.component.storelocator.clustermap.overlay;

/**
 * A cluster outside the visible map, at its (off-screen) screen position, with the number of
 * points it holds; the overlay draws a flag at the screen edge pointing to it.
 */
public class SurroundingFlag {

    private final float _x;
    private final float _y;
    private final int _size;

    /**
     * The coordinates are screen positions that may lie off screen; size is the number of points
     * in the cluster.
     */
    public SurroundingFlag(float x, float y, int size) {
        _x = x;
        _y = y;
        _size = size;
    }

    public float getX() {
        return _x;
    }

    public float getY() {
        return _y;
    }

    public int getSize() {
        return _size;
    }
}
