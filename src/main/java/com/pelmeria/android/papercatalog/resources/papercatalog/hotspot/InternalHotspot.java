package com.pelmeria.android.papercatalog.resources.papercatalog.hotspot;

import com.pelmeria.android.ifxcore.annotations.SerializableField;

/**
 * Jumps to another page of the same catalog, e.g. from the table of contents.
 */
public class InternalHotspot extends Hotspot {

    /**
     * The index of the target page within the same catalog, not a printed page number.
     */
    @SerializableField(position = 0, type = 6)
    private int _pageIndex;

    public int getPageIndex() {
        return _pageIndex;
    }

    @Override
    public int getType() {
        return TYPE_INTERNAL;
    }
}
