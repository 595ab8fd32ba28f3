package com.pelmeria.android.component.common.cellgroup.cell.html;

import com.pelmeria.android.component.common.cellgroup.cell.CellTransformer;
import com.pelmeria.utils.componentfactory.ProductId;

/**
 * Turns an HTML cell into item models.
 */
@ProductId
public interface HtmlCellTransformer extends CellTransformer {
}
