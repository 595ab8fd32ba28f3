/*
 * Supplies the default price breakdown for the summary: an empty list for any model or quantity,
 * so the controller keeps its detail section hidden and the total equals the price.
 */
package com.pelmeria.android.component.common.picker.header.pricesummary;

import com.pelmeria.android.model.component.quantity_picker.QuantityPickerModel;
import com.pelmeria.android.resources.price.PriceDetail;
import com.pelmeria.utils.componentfactory.Product;

import java.util.Collections;
import java.util.List;

@Product(path = "commerce", productId = QuantityPickerPriceSummaryStrategy.class)
public class DefaultQuantityPickerPriceSummaryStrategy implements QuantityPickerPriceSummaryStrategy {

	@Override public List<PriceDetail> getPriceDetails(QuantityPickerModel model, int quantity) {
		return Collections.emptyList();
	}
}
