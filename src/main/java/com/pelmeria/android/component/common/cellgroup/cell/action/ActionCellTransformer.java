package com.pelmeria.android.component.common.cellgroup.cell.action;

import com.pelmeria.android.component.common.cellgroup.cell.CellTransformer;
import com.pelmeria.utils.componentfactory.ProductId;

/**
 * Turns an action cell into item models.
 */
@ProductId
public interface ActionCellTransformer extends CellTransformer {
}
