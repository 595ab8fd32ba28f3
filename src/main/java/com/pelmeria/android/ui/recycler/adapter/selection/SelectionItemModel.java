/*
 * Wraps an ItemModel in the selection state inherited from SelectionModelImpl so that a
 * selection-aware list can hold the wrapper as an ItemModel itself. getProductId delegates to the
 * wrapped item so the same Item type is chosen for it, while the delete flag lives on the wrapper
 * and starts false.
 */
package com.pelmeria.android.ui.recycler.adapter.selection;

import com.pelmeria.android.model.selection.ChoiceMode;
import com.pelmeria.android.model.selection.SelectionModel;
import com.pelmeria.android.model.selection.SelectionModelImpl;
import com.pelmeria.android.ui.recycler.adapter.item.Item;
import com.pelmeria.android.ui.recycler.adapter.item.ItemModel;

public class SelectionItemModel extends SelectionModelImpl<ItemModel> implements SelectionModel<ItemModel>, ItemModel  {

    private boolean _canDelete = false;

    public SelectionItemModel(ItemModel object, ChoiceMode choiceMode) {
        super(object, choiceMode);
    }

    @Override
    public boolean getCanDelete() {
        return _canDelete;
    }

    @Override
    public Class<? extends Item<?>> getProductId() {
        return this.getObject().getProductId();
    }

    public void setCanDelete(boolean canDelete) {
        _canDelete = canDelete;
    }
}
