/*
 * Contract for a labeled scale price component that the factory can assemble. It adds a unit
 * setter that also takes a boolean flag named showLabeledPrices.
 */
package com.pelmeria.android.component.catalog.articledetail.price;

import com.pelmeria.android.resources.article.Unit;
import com.pelmeria.utils.componentfactory.ComponentAssembly;
import com.pelmeria.utils.componentfactory.ProductId;
import com.pelmeria.utils.ui.ComponentUI;

@ProductId
public interface LabeledScalePriceView extends ComponentAssembly, LabeledPriceView, ComponentUI {

    void setPriceDisplayUnit(Unit priceDisplayUnit, boolean showLabeledPrices);


}
