/*
 * Contract for turning a price and display unit into current and old price strings, read after
 * update.
 */
package com.pelmeria.android.component.catalog.tableviewcells.price;

import com.pelmeria.android.model.shop.price.Price;
import com.pelmeria.android.resources.article.Unit;
import com.pelmeria.utils.componentfactory.ProductId;

@ProductId
public interface PriceFormatter {
	void update(Price price, Unit priceDisplayUnit);
	String getFormattedOldPrice();
	String getFormattedPrice();
}
