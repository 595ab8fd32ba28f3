package com.pelmeria.android.component.common.tableviewcells;

import com.pelmeria.android.service.analytics.TrackCategory;
import com.pelmeria.android.service.analytics.TrackContext;

/**
 * Settings a cell factory shares with every cell it creates: list type, mode (1 = edit mode) and
 * the tracking information the cells report their clicks with.
 */
public class CellConfiguration {

    /**
     * Same values as in ListTypeUtil: 2 basket, 8 favorites, 16 order, 256 shopping list.
     */
    protected int _listType;
    /**
     * 0 until set; only 1 means edit mode.
     */
    protected int _mode;
    protected TrackCategory _trackCategory;
    protected TrackContext _trackContext;

    public int getListType() {
        return _listType;
    }

    public void setListType(int listType) {
        _listType = listType;
    }

    public int getMode() {
        return _mode;
    }

    public void setMode(int mode) {
        _mode = mode;
    }

    public TrackCategory getTrackCategory() {
        return _trackCategory;
    }

    public TrackContext getTrackContext() {
        return _trackContext;
    }

    /**
     * Both stay null until set.
     */
    public void setTrackInfo(TrackCategory trackCategory, TrackContext trackContext) {
        _trackCategory = trackCategory;
        _trackContext = trackContext;
    }
}
