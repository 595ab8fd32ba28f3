package com.pelmeria.android.component.common.picker.header.pricesummary;

import com.pelmeria.android.model.component.quantity_picker.QuantityPickerModel;
import com.pelmeria.android.resources.price.PriceDetail;
import com.pelmeria.utils.componentfactory.ProductId;

import java.util.List;

/**
 * Different calculation strategies can be implemented to replace "getPriceDetails". The interface follows
 * the strategy pattern approach.
 */
@ProductId
public interface QuantityPickerPriceSummaryStrategy {
	/**
	 * Calculates a list of PriceDetails which helps to understand how the price is composed.
	 *
	 * @return a list of PriceDetails
	 */
	List<PriceDetail> getPriceDetails(QuantityPickerModel model, int quantity);
}
