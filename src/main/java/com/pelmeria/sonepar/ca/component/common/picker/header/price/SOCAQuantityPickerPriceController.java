/*
 * Registered as the quantity picker price controller for the ca product path, it narrows any
 * QuantityPrice to its base price before handing it to the inherited price display logic.
 */
package com.pelmeria.sonepar.ca.component.common.picker.header.price;

import com.pelmeria.android.component.common.picker.header.QuantityPickerPriceController;
import com.pelmeria.android.model.shop.price.Price;
import com.pelmeria.android.model.shop.price.QuantityPrice;
import com.pelmeria.utils.componentfactory.Product;
import com.pelmeria.wholesale.component.common.picker.header.DefaultQuantityPickerPriceController;

@Product(
        path = "commerce/wholesale/ca",
        productId = QuantityPickerPriceController.class)
public class SOCAQuantityPickerPriceController extends DefaultQuantityPickerPriceController
{
	@Override
	public void setPrice(Price price)
	{
		// Any other price type passes through unchanged; instanceof is false for null, so a null
		// price is forwarded as null without a cast.
		super.setPrice(price instanceof QuantityPrice ? ((QuantityPrice) price).getBasePrice() : price);
	}
}
