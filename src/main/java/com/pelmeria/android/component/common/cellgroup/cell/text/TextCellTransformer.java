package com.pelmeria.android.component.common.cellgroup.cell.text;

import com.pelmeria.android.component.common.cellgroup.cell.CellTransformer;
import com.pelmeria.utils.componentfactory.ProductId;

/**
 * Turns a text cell into item models.
 */
@ProductId
public interface TextCellTransformer extends CellTransformer {
}
