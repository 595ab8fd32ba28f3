package com.pelmeria.android.component.common.cellgroup.cell.action;

import com.pelmeria.android.ui.recycler.adapter.item.Item;
import com.pelmeria.utils.componentfactory.ProductId;

/**
 * Shows an action cell of a page: a button-like row that fires the cell's action.
 */
@ProductId
public interface ActionCellItem extends Item<ActionCellItemModel> {
}
