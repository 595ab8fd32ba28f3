/*
 * Grid component whose tiles are added one at a time or cleared together, styled by an
 * ImageTileGridStyle.
 */
package com.pelmeria.android.ui.tiles.ImageTileGrid;

import com.pelmeria.utils.componentfactory.ProductId;
import com.pelmeria.utils.ui.ComponentUI;

@ProductId
public interface ImageTileGridUI extends ComponentUI
{
	void addTile(final ComponentUI component);

	void removeAllTiles();

	void applyStyle(final ImageTileGridStyle style);
}
