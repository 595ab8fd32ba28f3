/*
 * Turns the entities of an EntityList into PositionCellModels, the adapter's items. The
 * constructor registers the adapter as an observer. Each later update rebuilds every model,
 * pairing each position with its own selection model taken from the shared
 * PositionListSelectionModel. Row enabling depends on the cell factory's mode.
 */
package com.pelmeria.android.component.common.positionlists;

import android.content.Context;

import com.pelmeria.android.component.catalog.tableviewcells.ModelAdapter;
import com.pelmeria.android.component.common.tableviewcells.CellFactory;
import com.pelmeria.android.model.cell.PositionCellModel;
import com.pelmeria.android.model.entitylist.EntityList;
import com.pelmeria.android.model.entitylist.EntityListObserver;
import com.pelmeria.android.model.filter.Filter;
import com.pelmeria.android.model.selection.SelectionModel;
import com.pelmeria.android.model.user.position.Position;

import java.util.ArrayList;
import java.util.List;

/**
 * Zeigt die Positionen einer Positionsliste an.
 */
public class PositionListPositionAdapter extends ModelAdapter implements PositionAdapter, EntityListObserver<Position> {

    protected PositionListSelectionModel _selectionModel;
    protected EntityList<Position> _positionEntityList;

    /**
     * Initialisiert eine neue Instanz.
     *
     * @param context Android-Kontext
     * @param entityList Entitylist of the position list
     * @param selectionModel Selektionsmodell
     * @param cellFactory Factory für Tabellenzellen
     */
    public PositionListPositionAdapter(Context context, EntityList<Position> entityList, PositionListSelectionModel selectionModel, CellFactory cellFactory) {
        super(context);

        setCellFactory(cellFactory);
        _selectionModel = selectionModel;
        _positionEntityList = entityList;
        entityList.addObserver(this, true);
    }

    /**
     * Sets a new filter.
     *
     * @param filter Filter
     */
    public void setFilter(Filter<Position> filter) {
        // The filter is kept by the entity list, not by the adapter, so the rows shown follow what
        // the entity list reports.
        _positionEntityList.setFilter(filter);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public Position getPosition(int index) {
        Object item = getItem(index);

        Position position;
        // Items that are not PositionCellModels give null, which callers such as isEnabled must
        // handle.
        if (item instanceof PositionCellModel) {
            position = ((PositionCellModel)item).getPosition();
        } else {
            position = null;
        }

        return position;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public boolean isEnabled(int index) {
        boolean enabled = true;
        CellFactory cellFactory = getCellFactory();
        // mode 1 is the edit mode
        boolean editMode = cellFactory.getMode() == 1;

        if (editMode) {
            Position position = getPosition(index);
            // In edit mode a row is enabled only if its position is deletable or unlocked, the
            // same rule as isSelectable. For example, a locked position that cannot be deleted is
            // disabled in edit mode but enabled in default mode.
            enabled = position != null && (position.isDeletable() || !position.isLocked());
        }
        return enabled;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void onEntityListUpdated(EntityList<Position> positionEntityList) {
        List<Position> positions = positionEntityList.getEntities();
        int length = positions.size();

        List<PositionCellModel> models = new ArrayList<>();
        for (int i = 0; i < length; i++) {
            Position position = positions.get(i);
            // The selection model caches these per-position models by position id, so a position
            // keeps its selection when all models are rebuilt here.
            SelectionModel<Position> subSelectionModel = _selectionModel.getSelectionModel(position);
            PositionCellModel positionCellModel = new PositionCellModel(position, subSelectionModel);
            models.add(positionCellModel);
        }

        setModels(models.toArray(new Object[models.size()]));
    }

}
