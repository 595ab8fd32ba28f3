/*
 * Supplies the ordered step list, an optional setup that must call stepsReady before the first
 * step starts, and a per-step filter; by default setup continues at once and every step runs.
 */
package com.pelmeria.android.component.checkout;

import com.pelmeria.android.component.checkout.model.CheckoutModel;
import com.pelmeria.android.component.checkout.steps.CheckoutStep;
import com.pelmeria.utils.componentfactory.ProductId;

import java.util.List;

@ProductId
public interface CheckoutCoordinatorStrategy {

	List<CheckoutStep> createCheckoutSteps();
	
	default void setup(final List<CheckoutStep> steps, final CheckoutModel initialModel, final Runnable stepsReady) {
		stepsReady.run();
	}
	
	default boolean shouldStartStep(final CheckoutStep step, final CheckoutModel currentModel) {
		return true;
	}
	
}
