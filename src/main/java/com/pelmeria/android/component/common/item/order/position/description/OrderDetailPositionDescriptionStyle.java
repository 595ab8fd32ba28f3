package com.pelmeria.android.component.common.item.order.position.description;

import com.pelmeria.android.ui.layout.linear.LinearLayoutStyle;
import com.pelmeria.android.ui.simplekeyvalue.SimpleKeyValueStyle;
import com.pelmeria.android.ui.text.TextStyle;
import com.pelmeria.utils.componentfactory.ProductId;

/**
 * Style for the {@link OrderDetailPositionDescriptionController} module
 */
@ProductId
public interface OrderDetailPositionDescriptionStyle
{
	/**
	 * @return the style of the container
	 */
	LinearLayoutStyle getContainerStyle();

	/**
	 * @return the style of the first line text view
	 */
	SimpleKeyValueStyle getFirstLineStyle();

	/**
	 * @return the style of the description text view
	 */
	TextStyle getDescriptionStyle();
}
