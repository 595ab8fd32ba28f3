/*
 * Base contract for a price component: it receives an observable price and the unit in which that
 * price is displayed.
 */
package com.pelmeria.android.component.catalog.articledetail.price;

import com.pelmeria.android.model.shop.price.Price;
import com.pelmeria.android.resources.article.Unit;
import com.pelmeria.utils.ui.ComponentUI;

public interface PriceView extends ComponentUI {
    void setPrice(Price.Observable price);
    void setPriceDisplayUnit(Unit priceDisplayUnit);
}
