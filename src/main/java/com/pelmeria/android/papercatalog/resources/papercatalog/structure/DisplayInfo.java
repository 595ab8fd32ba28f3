package com.pelmeria.android.papercatalog.resources.papercatalog.structure;

import com.pelmeria.android.ifxcore.annotations.SerializableField;

/**
 * The page size of a catalog in the units its hotspot rectangles use.
 */
public class DisplayInfo {

    /**
     * Uses the same units as hotspot rectangles. For example, a rect starting at x 250 on a page
     * 1000 wide starts a quarter across.
     */
    @SerializableField(position = 0, type = 6)
    private int _width;

    @SerializableField(position = 1, type = 6)
    private int _height;

    public int getWidth() {
        return _width;
    }

    public int getHeight() {
        return _height;
    }

    @Override
    public String toString() {
        return "DisplayInfo{" + _width + "x" + _height + '}';
    }
}
