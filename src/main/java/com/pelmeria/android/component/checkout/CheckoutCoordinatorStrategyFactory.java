/*
 * Chooses the checkout strategy from the Intent that launched the checkout activity.
 */
package com.pelmeria.android.component.checkout;

import android.content.Intent;

import com.pelmeria.utils.componentfactory.ProductId;

@ProductId
public interface CheckoutCoordinatorStrategyFactory {
	CheckoutCoordinatorStrategy createStrategyForIntent(final Intent intent);
}
