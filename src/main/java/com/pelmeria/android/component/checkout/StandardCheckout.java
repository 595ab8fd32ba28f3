/*
 * Builds the default step sequence from CheckoutConfiguration: delivery method first, then at most
 * one delivery-date or delivery-option step, an optional remark step, and always summary followed
 * by place order. The configuration and every step come from the injected ComponentFactory.
 */
package com.pelmeria.android.component.checkout;

import com.pelmeria.android.component.checkout.steps.CheckoutStep;
import com.pelmeria.android.component.checkout.steps.deliverydate.DeliveryDateCheckoutStep;
import com.pelmeria.android.component.checkout.steps.deliverymethod.DeliveryMethodCheckoutStep;
import com.pelmeria.android.component.checkout.steps.deliveryoption.DeliveryOptionCheckoutStep;
import com.pelmeria.android.component.checkout.steps.placeorder.PlaceOrderCheckoutStep;
import com.pelmeria.android.component.checkout.steps.remark.RemarkCheckoutStep;
import com.pelmeria.android.component.checkout.steps.summary.SummaryCheckoutStep;
import com.pelmeria.utils.componentfactory.ComponentFactory;
import com.pelmeria.utils.componentfactory.Product;
import com.pelmeria.utils.componentfactory.annotations.Inject;

import java.util.LinkedList;
import java.util.List;

@Product(path = "commerce", productId = CheckoutCoordinatorStrategy.class)
public class StandardCheckout implements CheckoutCoordinatorStrategy {

	@Inject
	private ComponentFactory _factory;

	@Override
	public List<CheckoutStep> createCheckoutSteps() {
        final CheckoutConfiguration checkoutConfiguration = create(CheckoutConfiguration.class);
        // The coordinator runs the steps in insertion order.
        final List<CheckoutStep> checkoutSteps = new LinkedList<CheckoutStep>();

        checkoutSteps.add(create(DeliveryMethodCheckoutStep.class));

        // Example: DynamicDatePickerAsap with remarks gives five steps (method, date, remark,
        // summary, place order); Immediate without remarks gives three.
        switch (checkoutConfiguration.deliveryDateStrategy) {
            case Immediate:
                break;
            case DatePicker:
            case DatePickerAsap:
            case DynamicDatePicker:
            case DynamicDatePickerAsap:
                checkoutSteps.add(create(DeliveryDateCheckoutStep.class));
                break;
            case DeliveryOptions:
                checkoutSteps.add(create(DeliveryOptionCheckoutStep.class));
        }

        if(checkoutConfiguration.hasRemarks) {
            checkoutSteps.add(create(RemarkCheckoutStep.class));
        }

		checkoutSteps.add(create(SummaryCheckoutStep.class));
		checkoutSteps.add(create(PlaceOrderCheckoutStep.class));
		return checkoutSteps;
	}
	
	/**
	 * Generic so that each call returns the requested type from the injected factory without a
	 * cast.
	 */
	protected final <T> T create(Class<? extends T> clazz) {
		return _factory.create(clazz);
	}
}
