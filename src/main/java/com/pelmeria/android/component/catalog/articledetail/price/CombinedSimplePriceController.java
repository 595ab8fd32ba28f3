/*
 * Product id for the simple-price variant of the combined price controller.
 */
package com.pelmeria.android.component.catalog.articledetail.price;

import com.pelmeria.utils.componentfactory.ProductId;

@ProductId
public interface CombinedSimplePriceController extends CombinedPriceController {}
