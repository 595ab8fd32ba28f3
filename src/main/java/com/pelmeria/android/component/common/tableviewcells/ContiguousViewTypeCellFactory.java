package com.pelmeria.android.component.common.tableviewcells;

import com.pelmeria.android.service.analytics.TrackContext;

/**
 * Wraps a cell factory whose view types are arbitrary ids (resource ids) and numbers them
 * 0..count-1, as list adapters need their view types to be. The view type of a model is the index
 * of the wrapped factory's type in its {@link CellFactory#getItemViewTypes()}.
 */
public class ContiguousViewTypeCellFactory implements CellFactory {

    protected final CellFactory _cellFactory;

    public ContiguousViewTypeCellFactory(CellFactory cellFactory) {
        _cellFactory = cellFactory;
    }

    @Override
    public Cell createCell(int itemViewType) {
        // Maps the contiguous index back to the wrapped type: index 1 of types {100, 200} creates
        // a cell of type 200. An index outside 0..count-1 throws.
        return _cellFactory.createCell(_cellFactory.getItemViewTypes()[itemViewType]);
    }

    @Override
    public int getItemViewType(Object cellModel) {
        // A type the wrapped factory returns but does not list throws, instead of mapping to a
        // wrong row type.
        int itemViewType = _cellFactory.getItemViewType(cellModel);
        int[] itemViewTypes = _cellFactory.getItemViewTypes();
        for (int i = 0; i < itemViewTypes.length; i++) {
            if (itemViewTypes[i] == itemViewType) {
                return i;
            }
        }
        throw new IllegalArgumentException("view type " + itemViewType + " is not registered");
    }

    @Override
    public int[] getItemViewTypes() {
        // Always 0..count-1, e.g. {0, 1, 2} for three wrapped types.
        int[] itemViewTypes = new int[getViewTypeCount()];
        for (int i = 0; i < itemViewTypes.length; i++) {
            itemViewTypes[i] = i;
        }
        return itemViewTypes;
    }

    @Override
    public int getViewTypeCount() {
        // Relies on the wrapped count matching the length of its type list; otherwise createCell
        // can index past that list.
        return _cellFactory.getViewTypeCount();
    }

    @Override
    public int getListType() {
        return _cellFactory.getListType();
    }

    @Override
    public int getMode() {
        return _cellFactory.getMode();
    }

    @Override
    public void setMode(int mode) {
        _cellFactory.setMode(mode);
    }

    @Override
    public boolean isEditMode() {
        return _cellFactory.isEditMode();
    }

    @Override
    public TrackContext getTrackContext() {
        return _cellFactory.getTrackContext();
    }
}
