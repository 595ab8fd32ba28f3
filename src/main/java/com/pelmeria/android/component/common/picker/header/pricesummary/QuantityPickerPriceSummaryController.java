package com.pelmeria.android.component.common.picker.header.pricesummary;

import com.pelmeria.android.model.component.quantity_picker.QuantityPickerModel;
import com.pelmeria.utils.componentfactory.ProductId;
import com.pelmeria.utils.ui.ComponentUI;

/**
 * Interface to manage the price summary. Listens to QuantityPickerModel changes and updates the price summary if the
 * QuantityPickerModel changes or if the amount of items changes. Also returns the UI component to display the price
 * summary.
 */
@ProductId
public interface QuantityPickerPriceSummaryController {

	/**
	 * Provides the UI component for the price summary.
	 *
	 * @return the price summary ui to add to some parent ui
	 */
	ComponentUI getPriceSummary();

	/**
	 * Needs to be set to calculate the totals and price details. Triggers also an update of the price summary.
	 *
	 * @param quantity the current amount of items
	 */
	void setQuantity(int quantity);

	/**
	 * Sets the QuantityPickerModel which holds the price. Replaces the QuantityPickerModel which was registered
	 * previously. Otherwise the onPriceUpdated callback will not work and the strategy to get the correct price details
	 * will not be able to get the correct data.
	 *
	 * @param model the current QuantityPickerModel for which the price should be observed
	 */
	void setQuantityPickerModel(QuantityPickerModel model);
}
