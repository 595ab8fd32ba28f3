/*
 * Contract for a factory-assembled line that shows one scale price entry. It takes the entry, its
 * price, a limit, a display unit, a label color and a label size in sp, and it exposes its root
 * component.
 */
package com.pelmeria.android.component.catalog.articledetail.price;

import com.pelmeria.android.model.shop.price.Price;
import com.pelmeria.android.model.shop.price.ScalePriceEntry;
import com.pelmeria.android.resources.article.Unit;
import com.pelmeria.utils.componentfactory.ComponentAssembly;
import com.pelmeria.utils.componentfactory.ProductId;
import com.pelmeria.utils.ui.ComponentUI;

@ProductId
public interface ScalePriceEntryLineController extends ComponentAssembly {
    void setPriceDisplayUnit(Unit priceDisplayUnit);

    void setLimit(int limit);

    void setScalePriceEntry(ScalePriceEntry scalePriceEntry);

    void setPrice(Price price);

    void setLabelColor(int color);

    void setLabelSize(int desiredSizeInSp);

    ComponentUI getRoot();
}
