/*
 * Style of a key-value item that groups a container layout style, icon and widget image styles,
 * and key and value text styles. It extends no Style type itself.
 */
package com.pelmeria.android.ui.item.keyvalue;

import com.pelmeria.android.ui.image.ImageStyle;
import com.pelmeria.android.ui.layout.linear.LinearLayoutStyle;
import com.pelmeria.android.ui.text.TextStyle;
import com.pelmeria.utils.componentfactory.ProductId;

@ProductId
public interface KeyValueItemStyle
{
	LinearLayoutStyle getContainerStyle();

	ImageStyle getIconStyle();

	TextStyle getKeyStyle();

	TextStyle getValueStyle();

	ImageStyle getWidgetStyle();

	void setContainerStyle(LinearLayoutStyle style);

	void setIconStyle(ImageStyle style);

	/**
	 * Pairs with getKeyStyle, as setValueTextStyle pairs with getValueStyle, despite the differing
	 * names.
	 */
	void setKeyTextStyle(TextStyle style);

	void setValueTextStyle(TextStyle style);

	void setWidgetStyle(ImageStyle style);
}
