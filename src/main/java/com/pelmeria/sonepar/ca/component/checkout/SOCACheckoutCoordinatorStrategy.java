/*
 * Builds the ordered list of checkout steps for the Canadian wholesale product path. Delivery
 * method always comes first, then a delivery step picked by the configured date strategy, an
 * optional remark step and the summary. A payment step follows only when the user's permissions
 * allow card payment without approval, and place order is always last. Shared checkout state is
 * reset each time the list is built.
 */
package com.pelmeria.sonepar.ca.component.checkout;

import com.pelmeria.android.component.checkout.CheckoutConfiguration;
import com.pelmeria.android.component.checkout.CheckoutCoordinatorStrategy;
import com.pelmeria.android.component.checkout.StandardCheckout;
import com.pelmeria.android.component.checkout.steps.CheckoutStep;
import com.pelmeria.android.component.checkout.steps.deliverydate.DeliveryDateCheckoutStep;
import com.pelmeria.android.component.checkout.steps.deliverymethod.DeliveryMethodCheckoutStep;
import com.pelmeria.android.component.checkout.steps.deliveryoption.DeliveryOptionCheckoutStep;
import com.pelmeria.android.component.checkout.steps.placeorder.PlaceOrderCheckoutStep;
import com.pelmeria.android.component.checkout.steps.remark.RemarkCheckoutStep;
import com.pelmeria.android.component.checkout.steps.summary.SummaryCheckoutStep;
import com.pelmeria.sonepar.ca.component.checkout.steps.payment.PaymentCheckoutStep;
import com.pelmeria.sonepar.ca.model.authorization.SOCAPermissionHelper;
import com.pelmeria.utils.componentfactory.Product;

import java.util.LinkedList;
import java.util.List;

@Product(productId = CheckoutCoordinatorStrategy.class, path = "commerce/wholesale/ca")
public class SOCACheckoutCoordinatorStrategy extends StandardCheckout implements CheckoutCoordinatorStrategy {

    @Override
    public List<CheckoutStep> createCheckoutSteps() {
        // Runs before any step is created, so every new step list starts from reset shared
        // checkout state.
        SOCACheckoutState.reset();

        CheckoutConfiguration config = create(CheckoutConfiguration.class);
        List<CheckoutStep> steps = new LinkedList<>();

        steps.add(create(DeliveryMethodCheckoutStep.class));
        // Only DeliveryOptions adds the option step, and all four date-picker variants share the
        // date step; any other strategy value adds neither step, leaving delivery method followed
        // directly by remarks or summary.
        switch (config.deliveryDateStrategy) {
            case DeliveryOptions:
                steps.add(create(DeliveryOptionCheckoutStep.class));
                break;
            case DatePicker:
            case DatePickerAsap:
            case DynamicDatePicker:
            case DynamicDatePickerAsap:
                steps.add(create(DeliveryDateCheckoutStep.class));
                break;
        }
        if (config.hasRemarks) {
            steps.add(create(RemarkCheckoutStep.class));
        }
        steps.add(create(SummaryCheckoutStep.class));

        // Both checks must pass: with credit card on and send-request-for-approval also on, no
        // payment step is added and the summary leads straight to place order.
        if(SOCAPermissionHelper.functionalityCreditCard() && !SOCAPermissionHelper.functionalitySendRequestForApproval()){
            steps.add(create(PaymentCheckoutStep.class));
        }

        // Added unconditionally and after every optional step, so placing the order is always the
        // final step.
        steps.add(create(PlaceOrderCheckoutStep.class));

        return steps;
    }
}
