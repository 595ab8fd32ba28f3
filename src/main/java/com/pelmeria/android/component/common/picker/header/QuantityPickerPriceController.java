package com.pelmeria.android.component.common.picker.header;

import com.pelmeria.android.model.shop.price.Price;
import com.pelmeria.android.resources.article.Unit;
import com.pelmeria.utils.componentfactory.ProductId;
import com.pelmeria.utils.ui.ComponentUI;

/**
 * Contract for the part of the header that shows the price and its display unit.
 */
@ProductId
public interface QuantityPickerPriceController {

    /**
     * Return component
     *
     * @return ComponentUI
     */
    ComponentUI getComponent();

    /**
     * Set current display unit
     *
     * @param priceDisplayUnit Unit
     */
    void setPriceDisplayUnit(Unit priceDisplayUnit);

    /**
     * Set current price
     *
     * @param price Price
     */
    void setPrice(Price price);

    /**
     * Display/hide unit price
     *
     * @param display True to display, false otherwise
     */
    void showPriceUnit(boolean display);
}
