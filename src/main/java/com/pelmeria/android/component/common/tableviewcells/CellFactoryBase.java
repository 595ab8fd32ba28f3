/*
 * Holds the settings common to the cell factories. List type, mode and tracking information live
 * in one CellConfiguration that cells can share through getCellConfiguration. The layout type is
 * kept in the factory itself. Subclasses add createCell. A subclass that shows several kinds of
 * row overrides the three view type methods together.
 */
package com.pelmeria.android.component.common.tableviewcells;

import com.pelmeria.android.service.analytics.TrackCategory;
import com.pelmeria.android.service.analytics.TrackContext;

/**
 * Base of the cell factories: one view type (0) unless a subclass says otherwise, and the shared
 * {@link CellConfiguration} that the factory's settings are kept in.
 */
public abstract class CellFactoryBase implements CellFactory {

    /**
     * Created once and never replaced, so a cell given this configuration sees later setMode,
     * setListType and setTrackInfo calls.
     */
    private final CellConfiguration _cellConfiguration = new CellConfiguration();
    private int _layoutType;

    @Override
    public int getItemViewType(Object cellModel) {
        return 0;
    }

    /**
     * getItemViewTypes must list every value getItemViewType returns, and getViewTypeCount must
     * equal its length. ContiguousViewTypeCellFactory maps each type to its index in this array.
     */
    @Override
    public int[] getItemViewTypes() {
        return new int[] { 0 };
    }

    @Override
    public int getViewTypeCount() {
        return 1;
    }

    public int getLayoutType() {
        return _layoutType;
    }

    public void setLayoutType(int layoutType) {
        _layoutType = layoutType;
    }

    @Override
    public int getListType() {
        return _cellConfiguration.getListType();
    }

    public void setListType(int listType) {
        _cellConfiguration.setListType(listType);
    }

    @Override
    public int getMode() {
        return _cellConfiguration.getMode();
    }

    @Override
    public void setMode(int mode) {
        _cellConfiguration.setMode(mode);
    }

    @Override
    public boolean isEditMode() {
        // Only mode 1 is edit mode; the default 0 is not.
        return getMode() == 1;
    }

    @Override
    public TrackContext getTrackContext() {
        return _cellConfiguration.getTrackContext();
    }

    public void setTrackInfo(TrackCategory trackCategory, TrackContext trackContext) {
        _cellConfiguration.setTrackInfo(trackCategory, trackContext);
    }

    public CellConfiguration getCellConfiguration() {
        return _cellConfiguration;
    }
}
