package com.pelmeria.android.component.common.picker.header.pricesummary;

import com.pelmeria.android.ui.layout.linear.LinearLayoutStyle;
import com.pelmeria.android.ui.text.TextStyle;
import com.pelmeria.utils.componentfactory.ProductId;

@ProductId
public interface QuantityPriceOutlineStyle {
	/**
	 * Applied by the outline UI to its own container that holds quantity, unit and price.
	 */
	LinearLayoutStyle getContainerStyle();

	TextStyle getUnitStyle();

	TextStyle getPriceStyle();

	TextStyle getQuantityStyle();

	/**
	 * The container style, e.g. a LinearLayoutStyle controls how the content is layouted (e.g. next to each other,
	 * below each other, etc.).
	 *
	 * @param containerStyle the container style
	 */
	void setContainerStyle(LinearLayoutStyle containerStyle);

	void setQuantityStyle(TextStyle quantityStyle);

	void setUnitStyle(TextStyle unitStyle);

	void setPriceStyle(TextStyle priceStyle);
}
