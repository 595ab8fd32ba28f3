package com.pelmeria.android.papercatalog.component.model;

/**
 * Width and height of a catalog page in the units of its structure and hotspots.
 */
public class Size {
    private final int _width;
    private final int _height;

    /**
     * Nothing is checked, so zero or negative sizes are kept as given.
     */
    public Size(int width, int height) {
        _width = width;
        _height = height;
    }

    public int getWidth() {
        return _width;
    }

    public int getHeight() {
        return _height;
    }

    @Override
    public String toString() {
        // Printed as width x height, e.g. 595x842.
        return _width + "x" + _height;
    }
}
