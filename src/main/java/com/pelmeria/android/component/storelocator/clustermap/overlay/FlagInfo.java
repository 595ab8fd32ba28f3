package com.pelmeria.android.component.storelocator.clustermap.overlay;

import android.graphics.Point;

import java.util.ArrayList;
import java.util.List;

/**
 * How one flag is drawn: the outline of its shape, its size and how far its cluster lies outside
 * the screen (farther flags are drawn fainter).
 */
public class FlagInfo {

    /**
     * Starts empty, not null; getPoints returns the held list itself, so changes made by callers
     * stay in this object.
     */
    private List<Point> _points = new ArrayList<Point>();
    private double _distance;
    private int _size;

    public List<Point> getPoints() {
        return _points;
    }

    public void setPoints(List<Point> points) {
        _points = points;
    }

    public double getDistance() {
        return _distance;
    }

    public void setDistance(double distance) {
        _distance = distance;
    }

    public int getSize() {
        return _size;
    }

    public void setSize(int size) {
        _size = size;
    }
}
