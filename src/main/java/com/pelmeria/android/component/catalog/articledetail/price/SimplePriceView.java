/*
 * Factory product id for the plain price view contract, adding no members.
 */
package com.pelmeria.android.component.catalog.articledetail.price;

import com.pelmeria.utils.componentfactory.ProductId;

@ProductId
public interface SimplePriceView extends PriceView {

}
