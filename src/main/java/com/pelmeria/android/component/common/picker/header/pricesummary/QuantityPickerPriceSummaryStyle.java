/*
 * Declares the style parts that the price summary controller reads: container, quantity/price row,
 * dividers, detail rows and total row, each paired with a setter that replaces it.
 */
package com.pelmeria.android.component.common.picker.header.pricesummary;

import com.pelmeria.android.ui.divider.DividerStyle;
import com.pelmeria.android.ui.layout.linear.LinearLayoutStyle;
import com.pelmeria.android.ui.simplekeyvalue.SimpleKeyValueStyle;
import com.pelmeria.utils.componentfactory.ProductId;

/**
 * The styles of the price summary are handled in a separate interface.
 */
@ProductId
public interface QuantityPickerPriceSummaryStyle {
	LinearLayoutStyle getContainerStyle();

	QuantityPriceOutlineStyle getQuantityPriceOutlineStyle();

	DividerStyle getDividerStyle();

	/**
	 * Read each time the controller creates a detail row, while the other parts are read once when
	 * it builds its views.
	 */
	SimpleKeyValueStyle getPriceDetailStyle();

	SimpleKeyValueStyle getTotalStyle();

	void setContainerStyle(LinearLayoutStyle containerStyle);

	void setQuantityPriceOutlineStyle(QuantityPriceOutlineStyle quantityPriceOutlineStyle);

	void setDividerStyle(DividerStyle dividerStyle);

	void setPriceDetailStyle(SimpleKeyValueStyle priceDetailStyle);

	void setTotalStyle(SimpleKeyValueStyle totalStyle);

}
