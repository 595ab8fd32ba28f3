/*
 * Pairs a position with the selection model of that same position, so a cell can show the position
 * and read or change whether it is selected. Both references are fixed at construction.
 */
package com.pelmeria.android.model.cell;

import com.pelmeria.android.model.selection.SelectionModel;
import com.pelmeria.android.model.user.position.Position;

/**
 * What a position cell shows: the position and its selection state.
 */
public class PositionCellModel {

    private final Position _position;

    /**
     * The reference is stored, not copied, so a selection change made through the cell is seen by
     * every other holder of the same model.
     */
    private final SelectionModel<Position> _selectionModel;

    public PositionCellModel(Position position, SelectionModel<Position> selectionModel) {
        _position = position;
        _selectionModel = selectionModel;
    }

    public Position getPosition() {
        return _position;
    }

    public SelectionModel<Position> getSelectionModel() {
        return _selectionModel;
    }
}
