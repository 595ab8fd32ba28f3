package com.pelmeria.android.component.checkout.steps;

import com.pelmeria.android.common.viewcontroller.ViewController;

/**
 * Receives the back, next and cancel presses of a {@link CheckoutViewController}; the steps
 * ({@link CheckoutStepBase}) implement it.
 */
public interface CheckoutViewControllerListener {

    /**
     * Each press passes the view controller it came from, so one listener can tell several screens
     * apart.
     */
    void onBackPressed(ViewController checkoutViewController);

    void onNextPressed(ViewController checkoutViewController);

    void onCancelPressed(ViewController checkoutViewController);
}
