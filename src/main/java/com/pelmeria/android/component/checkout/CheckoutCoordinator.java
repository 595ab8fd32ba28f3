/*
 * Contract for running a checkout; DefaultCheckoutActivity sets the activity and the strategy
 * before calling startCheckout.
 */
package com.pelmeria.android.component.checkout;

import com.pelmeria.android.common.navigation.NavigationActivity;
import com.pelmeria.utils.componentfactory.ProductId;

@ProductId
public interface CheckoutCoordinator {
	void setActivity(final NavigationActivity activity);
	void setCoordinatorStrategy(final CheckoutCoordinatorStrategy checkoutCoordinatorStrategy);
	void startCheckout();
}
