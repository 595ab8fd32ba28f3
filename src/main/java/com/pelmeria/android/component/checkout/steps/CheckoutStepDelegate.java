/*
 * Receives calls from a checkout step: finishing with its updated model, canceling itself or the
 * whole checkout, presenting a view controller, and switching the loading state.
 */
package com.pelmeria.android.component.checkout.steps;

import com.pelmeria.android.common.viewcontroller.ViewController;
import com.pelmeria.android.component.checkout.model.CheckoutModel;

public interface CheckoutStepDelegate {
    void onCheckoutStepFinished(CheckoutStep sourceStep, CheckoutModel checkoutModel);

    void onCheckoutStepCanceled(CheckoutStep sourceStep);

    void cancelCheckout(CheckoutStep sourceStep);

    void present(ViewController viewController, CheckoutStep sourceStep);


    void setLoadingNotCancellable();

    void setLoadingCancellable();

    void setDoneLoading();
}
