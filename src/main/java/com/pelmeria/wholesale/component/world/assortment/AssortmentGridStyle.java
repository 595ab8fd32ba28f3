package com.pelmeria.wholesale.component.world.assortment;

import com.pelmeria.android.ui.tiles.ImageTileGrid.ImageTileGridStyle;
import com.pelmeria.utils.componentfactory.ProductId;

/**
 * An ImageTileGridStyle intended for the assortment display. It should be normally created
 * through the ComponentFactory.
 */

@ProductId
public interface AssortmentGridStyle extends ImageTileGridStyle {

}
