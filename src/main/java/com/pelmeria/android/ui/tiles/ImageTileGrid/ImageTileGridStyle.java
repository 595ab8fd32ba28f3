/*
 * Grid layout style type adding nothing to GridLayoutStyle; used as a product id.
 */
package com.pelmeria.android.ui.tiles.ImageTileGrid;

import com.pelmeria.android.ui.layout.grid.GridLayoutStyle;
import com.pelmeria.utils.componentfactory.ProductId;

@ProductId
public interface ImageTileGridStyle extends GridLayoutStyle
{
}
