/*
 * Registers a labeled price view as a factory product id without adding any members.
 */
package com.pelmeria.android.component.catalog.articledetail.price;

import com.pelmeria.utils.componentfactory.ProductId;

@ProductId
public interface LabeledSimplePriceView extends LabeledPriceView {

}
