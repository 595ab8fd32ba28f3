/*
 * Contract for a price component, used as a product id: callers set the price, display unit and
 * two display flags, then place the UI that getComponent returns.
 */
package com.pelmeria.wholesale.component.catalog.price;

import com.pelmeria.android.model.shop.price.Price;
import com.pelmeria.android.resources.article.Unit;
import com.pelmeria.utils.componentfactory.ProductId;
import com.pelmeria.utils.ui.ComponentUI;

@ProductId
public interface GrossNetPriceController {
    void setPrice(Price price);
    void setPriceDisplayUnit(Unit unit);
    void showPriceUnit(boolean value);
    void showBestPriceOnly(boolean value);
    ComponentUI getComponent();
}
