/*
 * Declares the contract for an image tile component: a placeholder and an image loaded from a
 * provider, a title set by string or resource id that can be hidden, the image transition
 * duration, and restyling through an ImageTileStyle. Implementations are created by the component
 * factory under this product id.
 */
package com.pelmeria.android.ui.tiles.ImageTile;

import com.pelmeria.android.common.list.item.image.ImageProvider;
import com.pelmeria.utils.componentfactory.ProductId;
import com.pelmeria.utils.ui.ComponentUI;

@ProductId
public interface ImageTileUI extends ComponentUI
{
	// ---------------------------------------------------------------------------------------------------------------------
	// 	PUBLIC METHODS
	// ---------------------------------------------------------------------------------------------------------------------

	void setPlaceholderId(int placeholderId);

	void setImageProvider(final ImageProvider imageProvider);

	void setTitle(final String title);

	void setTitle(final int resId);

	void hideTitle(boolean hide);

	void setImageTransitionDuration(int duration);

	void applyStyle(final ImageTileStyle style);

}
