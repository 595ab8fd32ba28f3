/*
 * Contract for a price component that is built by assembly and then exposes its UI. It takes a
 * gross/net price and a display unit, and has switches for showing only the best price and for
 * showing the unit.
 */
package com.pelmeria.android.component.catalog.articledetail.price;

import com.pelmeria.android.model.shop.price.GrossNetPrice;
import com.pelmeria.android.resources.article.Unit;
import com.pelmeria.utils.componentfactory.ComponentAssembly;
import com.pelmeria.utils.componentfactory.ProductId;
import com.pelmeria.utils.ui.ComponentUI;

@ProductId
public interface CombinedPriceController extends ComponentAssembly {
    ComponentUI getComponent();

    void setPrice(GrossNetPrice grossNetPrice);

    void setPriceDisplayUnit(Unit unit);

    void showBestPriceOnly(boolean showBestOnly);

    void showPriceUnit(boolean show);
}
