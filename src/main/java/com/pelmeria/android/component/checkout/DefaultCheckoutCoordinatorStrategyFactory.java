package com.pelmeria.android.component.checkout;

import android.content.Intent;

import com.pelmeria.utils.componentfactory.ComponentFactory;
import com.pelmeria.utils.componentfactory.Product;
import com.pelmeria.utils.componentfactory.annotations.Inject;

@Product(path = "commerce", productId = CheckoutCoordinatorStrategyFactory.class)
public class DefaultCheckoutCoordinatorStrategyFactory implements CheckoutCoordinatorStrategyFactory {

	@Inject
	private ComponentFactory _factory;
	
	@Override
	public CheckoutCoordinatorStrategy createStrategyForIntent(final Intent intent) {
		
		/*******************************************************************************************
		 ***	This method is a good place to put some functional integration of components.
		 ***	You can create new combinations of checkout steps here or parametrize already
		 ***  existing combinations (like StandardCheckout).
		 *******************************************************************************************/
		
		return _factory.create(CheckoutCoordinatorStrategy.class);
	}

}
