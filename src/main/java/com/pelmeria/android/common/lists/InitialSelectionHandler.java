package com.pelmeria.android.common.lists;

import com.pelmeria.android.model.entitylist.EntityList;
import com.pelmeria.android.model.entitylist.EntityListObserver;
import com.pelmeria.android.model.selection.SelectionModel;

/**
 * Runs an initial selection strategy once, on the first update of a selection list that has
 * entities.
 */
public class InitialSelectionHandler<T> implements EntityListObserver<SelectionModel<T>> {

    private final InitialSelectionStrategy<T> _strategy;

    private boolean _done;

    public InitialSelectionHandler(InitialSelectionStrategy<T> strategy) {
        _strategy = strategy;
    }

    @Override
    public void onEntityListUpdated(EntityList<SelectionModel<T>> entityList) {
        // Empty updates are ignored and don't use up the single run; later updates never select
        // again.
        if (!_done && !entityList.getEntities().isEmpty()) {
            // Set before the strategy runs, so an update raised while selecting can't run it
            // twice.
            _done = true;
            _strategy.selectInitialItems(entityList.getEntities());
        }
    }
}
