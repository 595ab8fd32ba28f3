/*
 * Factory key for the tile style, which the multiline helper can rebind to another implementation.
 */
package com.pelmeria.wholesale.component.world.fastaccess;

import com.pelmeria.android.ui.tiles.ImageTile.ImageTileStyle;
import com.pelmeria.utils.componentfactory.ProductId;

@ProductId
public interface FastAccessItemStyle extends ImageTileStyle {
}
