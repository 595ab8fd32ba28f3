/*
 * A checkout screen with back, cancel and next controls that can be shown or hidden, a next title
 * set by text or resource, and a listener for presses.
 */
package com.pelmeria.android.component.checkout.steps;

import com.pelmeria.android.common.viewcontroller.ViewController;

public interface CheckoutViewController extends ViewController {

    void setListener(CheckoutViewControllerListener listener);

    void setBackButtonModeWhenShown(int backButtonMode);

    void showBackButton();

    void hideBackButton();

    void showCancelButton();

    void hideCancelButton();

    void showNextButton();

    void hideNextButton();

    void setNextButtonTitle(String title);

    void setNextButtonTitle(int titleId);
}
