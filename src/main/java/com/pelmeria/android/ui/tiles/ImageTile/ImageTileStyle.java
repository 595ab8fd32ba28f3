/*
 * Style of an image tile that groups a container layout style, an icon image style and a title
 * text style, each with setter and getter. It extends no Style type itself.
 */
package com.pelmeria.android.ui.tiles.ImageTile;

import com.pelmeria.android.ui.image.ImageStyle;
import com.pelmeria.android.ui.layout.linear.LinearLayoutStyle;
import com.pelmeria.android.ui.text.TextStyle;
import com.pelmeria.utils.componentfactory.ProductId;

@ProductId
public interface ImageTileStyle
{
	void setContainerStyle(final LinearLayoutStyle containerStyle);

	void setIconStyle(final ImageStyle iconStyle);

	void setTitleStyle(final TextStyle titleStyle);

	LinearLayoutStyle getContainerStyle();

	ImageStyle getIconStyle();

	TextStyle getTitleStyle();
}
