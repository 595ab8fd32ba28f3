package com.pelmeria.android.component.common.cellgroup.cell.banner;

import com.pelmeria.android.component.common.cellgroup.cell.CellTransformer;
import com.pelmeria.utils.componentfactory.ProductId;

/**
 * Turns a banner cell into item models.
 */
@ProductId
public interface BannerCellTransformer extends CellTransformer {
}
