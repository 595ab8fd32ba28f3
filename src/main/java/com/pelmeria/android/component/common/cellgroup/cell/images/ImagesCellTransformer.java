package com.pelmeria.android.component.common.cellgroup.cell.images;

import com.pelmeria.android.component.common.cellgroup.cell.CellTransformer;
import com.pelmeria.utils.componentfactory.ProductId;

/**
 * Turns an images cell into item models.
 */
@ProductId
public interface ImagesCellTransformer extends CellTransformer {
}
