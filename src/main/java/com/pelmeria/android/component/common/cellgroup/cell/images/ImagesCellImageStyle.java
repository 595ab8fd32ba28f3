package com.pelmeria.android.component.common.cellgroup.cell.images;

import com.pelmeria.android.ui.image.ImageStyle;
import com.pelmeria.utils.componentfactory.ProductId;

/**
 * Style of one image in the grid of an images cell.
 */
@ProductId
public interface ImagesCellImageStyle extends ImageStyle {
}
