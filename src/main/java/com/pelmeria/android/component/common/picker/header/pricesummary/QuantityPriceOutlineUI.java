/*
 * A row component that shows quantity, unit and price as text and is styled through
 * QuantityPriceOutlineStyle.
 */
package com.pelmeria.android.component.common.picker.header.pricesummary;

import com.pelmeria.utils.ui.ComponentUI;

public interface QuantityPriceOutlineUI extends ComponentUI {
	void applyStyle(QuantityPriceOutlineStyle quantityPriceOutlineStyle);

	void setQuantity(String quantity);

	void setUnit(String unit);

	void setPrice(String price);
}
