package com.pelmeria.android.common.lists;

import com.pelmeria.android.ifxcore.identifier.Ident;
import com.pelmeria.android.ifxcore.model.ResourceModel;
import com.pelmeria.android.model.selection.SelectionModel;

import java.util.List;

/**
 * Initially selects the entity with the given id; when none has it (or the id is null), the first
 * entity is selected if selectFirstIfNotFound is set.
 */
public class EntityIdInitialSelectionStrategy<T extends ResourceModel<?>> implements InitialSelectionStrategy<T> {

    private final Ident _id;
    private final boolean _selectFirstIfNotFound;

    public EntityIdInitialSelectionStrategy(Ident id, boolean selectFirstIfNotFound) {
        _id = id;
        _selectFirstIfNotFound = selectFirstIfNotFound;
    }

    @Override
    public void selectInitialItems(List<SelectionModel<T>> selectionModels) {
        if (_id != null) {
            for (SelectionModel<T> selectionModel : selectionModels) {
                T entity = selectionModel.getObject();

                // Null entities are skipped; the comparison calls equals on the given id.
                if (entity != null && _id.equals(entity.getId())) {
                    selectionModel.setSelected(true);
                    // Only the first match is selected; later entities with the same id stay
                    // unselected.
                    return;
                }
            }
        }

        // Also reached when the id matched nothing. An empty list selects nothing.
        if (_selectFirstIfNotFound && !selectionModels.isEmpty()) {
            selectionModels.get(0).setSelected(true);
        }
    }
}
