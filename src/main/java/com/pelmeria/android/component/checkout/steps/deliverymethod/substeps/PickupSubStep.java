package com.pelmeria.android.component.checkout.steps.deliverymethod.substeps;

import com.pelmeria.android.component.checkout.steps.CheckoutStep;
import com.pelmeria.android.ifxcore.identifier.Ident;
import com.pelmeria.android.model.shop.store.Store;
import com.pelmeria.utils.componentfactory.ProductId;

import java.util.List;

/** A step to select a pick-up store. */
@ProductId
public interface PickupSubStep extends CheckoutStep
{
	/**
	 * Sets a list of stores to choose pickup from.
	 */
	void setPickupStores(List<Store> stores, Ident defaultStoreId);
}
