/*
 * Base for one checkout step that holds its delegate, its navigation controller and a working
 * checkout model, and forwards step outcomes, presentation and loading state to the delegate.
 * start saves a clone of the incoming model so resetCheckoutModel can restore it later, then
 * adopts the given instance as the working model. Each view controller it presents gets this step
 * as its event handler. The default button callbacks finish the step on next, cancel the whole
 * checkout on cancel, and do nothing on back. The control and loading methods do nothing when no
 * delegate is set, while the getters validate that their field is present.
 */
package com.pelmeria.android.component.checkout.steps;

import com.pelmeria.android.common.navigation.NavigationController;
import com.pelmeria.android.common.viewcontroller.ViewController;
import com.pelmeria.android.component.checkout.model.CheckoutModel;
import com.pelmeria.android.event.Event;
import com.pelmeria.android.event.handler.EventHandler;
import com.pelmeria.utils.common.ValidationUtil;

public abstract class CheckoutStepBase implements CheckoutStep, EventHandler {
    private CheckoutStepDelegate _delegate;

    private NavigationController _navigationController;
    /**
     * Protected, so subclasses can assign it directly without going through setCheckoutModel.
     */
    protected CheckoutModel _checkoutModel;
    private CheckoutModel _initialCheckoutModel;

/********************************************************************************************************************
   Accessing members
********************************************************************************************************************/

    @Override
    public final void setDelegate(CheckoutStepDelegate delegate) {
        _delegate = delegate;
    }

    @Override
    public final void setNavigationController(NavigationController navigationController) {
        _navigationController = navigationController;
    }

    @Override
    public void start(CheckoutModel currentModel) {
        // The snapshot is cloned before the model is adopted, so later edits to the working model,
        // which is the caller's own instance, do not change it.
        _initialCheckoutModel = currentModel.clone();

        setCheckoutModel(currentModel);
    }

    /**
     * Does nothing by default; subclasses override it to react to back.
     */
    public void onBackPressed(ViewController checkoutViewController) {

    }

    public void onNextPressed(ViewController checkoutViewController) {
        finishStep();
    }

    public void onCancelPressed(ViewController checkoutViewController) {
        cancelCheckout();
    }

    protected final CheckoutStepDelegate getDelegate() {
        // Validated as non-null, unlike the control methods below, which silently skip a missing
        // delegate.
        ValidationUtil.validateNotNull(_delegate, "_delegate");
        return _delegate;
    }

    protected final NavigationController getNavigationController() {
        ValidationUtil.validateNotNull(_navigationController, "_navigationController");
        return _navigationController;
    }

    protected final CheckoutModel getCheckoutModel() {
        ValidationUtil.validateNotNull(_checkoutModel, "_checkoutModel");
        return _checkoutModel;
    }

    protected final void resetCheckoutModel() {
        // Needs start to have run first. Each reset hands out a fresh clone, so the snapshot
        // itself stays untouched for later resets.
        ValidationUtil.validateNotNull(_initialCheckoutModel, "_initialCheckoutModel");

        _checkoutModel = _initialCheckoutModel.clone();
    }

    protected final void setCheckoutModel(CheckoutModel checkoutModel) {
        _checkoutModel = checkoutModel;
    }

/********************************************************************************************************************
   Checkout Control Methods
********************************************************************************************************************/

    protected final void finishStep() {
        if (_delegate != null) {
            // Passes the working model through getCheckoutModel, so finishing requires a model to
            // be set.
            _delegate.onCheckoutStepFinished(this, getCheckoutModel());
        }
    }

    /**
     * Public and narrower than cancelCheckout: it reports only this step as canceled, while
     * cancelCheckout asks the delegate to end the whole checkout.
     */
    public final void cancelCheckoutStep() {
        if (_delegate != null) {
            _delegate.onCheckoutStepCanceled(this);
        }
    }

    protected final void cancelCheckout() {
        if (_delegate != null) {
            _delegate.cancelCheckout(this);
        }
    }

    protected final void present(ViewController viewController) {
        if (_delegate != null) {
            _delegate.present(viewController, this);
        }

        // The event handler is set even when there is no delegate, so the controller's events
        // still reach handleEvent.
        viewController.setEventHandler(this);
    }

/********************************************************************************************************************
   Loading Animation Functions
********************************************************************************************************************/

    protected final void startLoadingAnimationNotCancellable() {
        if (_delegate != null) {
            _delegate.setLoadingNotCancellable();
        }
    }

    protected final void startLoadingAnimationCancellable() {
        if (_delegate != null) {
            _delegate.setLoadingCancellable();
        }
    }

    protected final void stopLoadingAnimation() {
        if (_delegate != null) {
            _delegate.setDoneLoading();
        }
    }
/********************************************************************************************************************
Event Handling
********************************************************************************************************************/

    @Override
    public boolean handleEvent(Event event) {

        // The default handles no event and returns false.
        return false;
    }

    @Override
    public void setup(CheckoutModel currentModel) {

    }
}
