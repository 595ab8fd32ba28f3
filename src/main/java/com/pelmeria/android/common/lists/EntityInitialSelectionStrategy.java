package com.pelmeria.android.common.lists;

import com.pelmeria.android.model.selection.SelectionModel;

import java.util.List;

/**
 * Initially selects the model holding the given entity; nothing is selected when the entity is
 * null or not in the list.
 */
public class EntityInitialSelectionStrategy<T> implements InitialSelectionStrategy<T> {

    private final T _entity;

    public EntityInitialSelectionStrategy(T entity) {
        _entity = entity;
    }

    @Override
    public void selectInitialItems(List<SelectionModel<T>> selectionModels) {
        if (_entity == null) {
            return;
        }

        for (SelectionModel<T> selectionModel : selectionModels) {
            // Compared with equals, so an equal but distinct instance matches; only the first is
            // selected.
            if (_entity.equals(selectionModel.getObject())) {
                selectionModel.setSelected(true);
                return;
            }
        }
    }
}
