/*
 * Style of a labeled image that groups a frame container style, an icon image style and a label
 * text style. It extends no Style type itself.
 */
package com.pelmeria.android.ui.tiles.LabeledImage;

import com.pelmeria.android.ui.image.ImageStyle;
import com.pelmeria.android.ui.layout.frame.FrameLayoutStyle;
import com.pelmeria.android.ui.text.TextStyle;
import com.pelmeria.utils.componentfactory.ProductId;

@ProductId
public interface LabeledImageStyle
{
	FrameLayoutStyle getContainerStyle();

	ImageStyle getIconStyle();

	TextStyle getLabelStyle();

	void setContainerStyle(FrameLayoutStyle value);

	void setIconStyle(ImageStyle value);

	void setLabelStyle(TextStyle value);
}
