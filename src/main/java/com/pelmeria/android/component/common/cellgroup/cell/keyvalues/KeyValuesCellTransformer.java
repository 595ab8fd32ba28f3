package com.pelmeria.android.component.common.cellgroup.cell.keyvalues;

import com.pelmeria.android.component.common.cellgroup.cell.CellTransformer;
import com.pelmeria.utils.componentfactory.ProductId;

/**
 * Turns a key values cell into item models.
 */
@ProductId
public interface KeyValuesCellTransformer extends CellTransformer {
}
