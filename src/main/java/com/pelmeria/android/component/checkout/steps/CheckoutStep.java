package com.pelmeria.android.component.checkout.steps;

import com.pelmeria.android.common.navigation.NavigationController;
import com.pelmeria.android.component.checkout.model.CheckoutModel;

/**
 * Represents a logical step in the checkout process,
 * such as a quotation of payment and delivery,
 * or the payment.
 *
 */
public interface CheckoutStep {

    /**
     * Steps report completion, cancel and loading state through this delegate.
     */
    void setDelegate(CheckoutStepDelegate delegate);

    void setNavigationController(NavigationController navigationController);

    /**
     * Preparation hook separate from start, which shows the UI.
     */
    void setup(CheckoutModel currentModel);

    /**
     * Called if the step is supposed to display UI.
     * Make sure to call @{link CheckoutStepDelegate.onCheckoutStepFinished} if the checkout process can continue with the next step.
     * Make sure to call @{link CheckoutStepDelegate.onCheckoutStepCanceled} if the checkout process can be canceled immediately.
     */
    void start(CheckoutModel currentModel);
}
