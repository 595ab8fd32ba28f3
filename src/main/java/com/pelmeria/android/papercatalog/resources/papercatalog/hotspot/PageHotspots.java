/*
 * Holds the hotspots of one catalog page; getHotspots returns the stored array itself, not a copy.
 */
package com.pelmeria.android.papercatalog.resources.papercatalog.hotspot;

import com.pelmeria.android.ifxcore.annotations.SerializableField;

import java.util.Arrays;

/**
 * The hotspots of one catalog page, as stored in "papercatalog/hotspot/<pageIndex>.ifx".
 */
public class PageHotspots {

    /**
     * Has no default, so it stays null until deserialization fills it.
     */
    @SerializableField(position = 0, type = 23)
    private Hotspot[] _hotspots;

    public Hotspot[] getHotspots() {
        return _hotspots;
    }

    @Override
    public String toString() {
        return "PageHotspots{" + Arrays.toString(_hotspots) + '}';
    }
}
