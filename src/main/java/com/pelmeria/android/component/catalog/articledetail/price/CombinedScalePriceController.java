/*
 * Product id for the scale-price variant of the combined price controller.
 */
package com.pelmeria.android.component.catalog.articledetail.price;

import com.pelmeria.utils.componentfactory.ProductId;

@ProductId
public interface CombinedScalePriceController extends CombinedPriceController {

}
