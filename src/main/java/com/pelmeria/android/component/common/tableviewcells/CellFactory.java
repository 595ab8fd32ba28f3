package com.pelmeria.android.component.common.tableviewcells;

import com.pelmeria.android.service.analytics.TrackContext;

/**
 * Creates the cells of a list: tells the view type of a cell model and builds a cell for a view
 * type. Layout type 0 = list, 1 = grid; mode 1 = edit mode.
 */
public interface CellFactory {

    /**
     * itemViewType is one of the values from getItemViewTypes.
     */
    Cell createCell(int itemViewType);

    int getItemViewType(Object cellModel);

    /** All view types getItemViewType can return. */
    int[] getItemViewTypes();

    /**
     * Must equal the length of getItemViewTypes; list adapters size their view recycling by it.
     */
    int getViewTypeCount();

    int getListType();

    int getMode();

    void setMode(int mode);

    boolean isEditMode();

    TrackContext getTrackContext();
}
