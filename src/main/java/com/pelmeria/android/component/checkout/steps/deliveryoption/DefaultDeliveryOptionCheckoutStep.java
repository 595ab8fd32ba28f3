/*
 * Runs the delivery-option step of checkout. Start shows a cancellable loading animation and runs
 * a request for the offered options, and the request reports back through the delegate callbacks.
 * A response is handed to the view controller, the earlier choice is restored if it is still
 * offered, and the view is presented; a null response ends the step without showing anything.
 * assemble must run before start, because it creates the request and the view controller and
 * registers this step as their delegate and listener.
 */
package com.pelmeria.android.component.checkout.steps.deliveryoption;

import com.pelmeria.android.common.viewcontroller.ViewController;
import com.pelmeria.android.component.checkout.model.CheckoutModel;
import com.pelmeria.android.component.checkout.steps.CheckoutRequest;
import com.pelmeria.android.component.checkout.steps.CheckoutRequestDelegate;
import com.pelmeria.android.component.checkout.steps.CheckoutStepBase;
import com.pelmeria.android.component.checkout.steps.CheckoutViewControllerListener;
import com.pelmeria.android.component.checkout.steps.deliveryoption.model.DeliveryOption;
import com.pelmeria.android.component.checkout.steps.deliveryoption.model.DeliveryOptionsResponse;
import com.pelmeria.android.component.checkout.steps.deliveryoption.viewcontroller.DeliveryOptionViewController;
import com.pelmeria.android.ifxcore.identifier.Ident;
import com.pelmeria.utils.componentfactory.AssemblyContext;
import com.pelmeria.utils.componentfactory.ComponentAssembly;
import com.pelmeria.utils.componentfactory.ComponentFactory;
import com.pelmeria.utils.componentfactory.Product;

/**
 *  A checkout step for selecting a delivery option.
 */
@Product(path = "commerce", productId = DeliveryOptionCheckoutStep.class)
public class DefaultDeliveryOptionCheckoutStep extends CheckoutStepBase implements DeliveryOptionCheckoutStep,
    ComponentAssembly, CheckoutRequestDelegate<DeliveryOptionsResponse>, CheckoutViewControllerListener
{
    private DeliveryOptionViewController _deliveryOptionViewController;
    private GetDeliveryOptionsRequest _getDeliveryOptionsRequest;
    /**
     * The remembered choice between visits; it is seeded in setup and refreshed on back, and it
     * may be null, meaning nothing has been chosen yet.
     */
    private Ident _selectedDeliveryOptionId;

    // implementing ComponentAssembly

    @Override
    public void assemble(ComponentFactory componentFactory, AssemblyContext assemblyContext) {
        _getDeliveryOptionsRequest = componentFactory.create(GetDeliveryOptionsRequest.class);
        // Routes the request's results to onRequestSuccess, onRequestError and onRequestFatalError
        // below.
        _getDeliveryOptionsRequest.setDelegate(this);

        _deliveryOptionViewController = componentFactory.create(DeliveryOptionViewController.class);
        // Lets the view controller's back and next actions reach onBackPressed and onNextPressed
        // here.
        _deliveryOptionViewController.setListener(this);
    }

    @Override
    public void setup(CheckoutModel checkoutModel) {
        // Seeds the selection from deliveryOptionId, the same field that onNextPressed writes.
        _selectedDeliveryOptionId = checkoutModel.checkoutData.deliveryOptionId;
    }

    // implementing CheckoutStep

    @Override
    public void start(CheckoutModel checkoutModel) {
        super.start(checkoutModel);
        // The success and error callbacks stop this animation again.
        startLoadingAnimationCancellable();

        // The request needs the model before execute, which is why this comes first.
        _getDeliveryOptionsRequest.setCheckoutModel(checkoutModel);
        _getDeliveryOptionsRequest.execute();
    }

    // implementing CheckoutViewControllerListener

    @Override
    public void onBackPressed(ViewController viewController) {
        // Keeps the uncommitted choice, so fillSelectedDeliveryOption can restore it when the step
        // is shown again.
        _selectedDeliveryOptionId = _deliveryOptionViewController.getSelectedDeliveryOption();
        super.onBackPressed(viewController);
    }

    @Override
    public void onNextPressed(ViewController viewController) {
        resetCheckoutModel();
        // Commits the view's current choice to the model only on next; back leaves the model
        // untouched.
        getCheckoutModel().checkoutData.deliveryOptionId = _deliveryOptionViewController.getSelectedDeliveryOption();
        super.onNextPressed(viewController);
    }

    // implementing CheckoutRequestDelegate

    @Override
    public void onRequestSuccess(CheckoutRequest<DeliveryOptionsResponse> request, DeliveryOptionsResponse response) {
        // With no response there is nothing to show, so the step finishes and only the animation
        // is stopped.
        if (response == null) {
            finishStep();
        } else {
            _deliveryOptionViewController.setDeliveryOptionsResponse(response);
            // Runs after the response is set, so the restored choice replaces the first-item
            // default that the view may already have applied.
            fillSelectedDeliveryOption(response);
            present(_deliveryOptionViewController);
        }

        stopLoadingAnimation();
    }

    @Override
    public void onRequestError(CheckoutRequest<DeliveryOptionsResponse> request) {
        // An ordinary error cancels only this step, while a fatal error below cancels the whole
        // checkout.
        cancelCheckoutStep();
        stopLoadingAnimation();
    }

    @Override
    public void onRequestFatalError(CheckoutRequest<DeliveryOptionsResponse> request) {
        cancelCheckout();
    }

    // keeps the previous selection only if it is still among the offered options
    private void fillSelectedDeliveryOption(DeliveryOptionsResponse deliveryOptionsResponse) {
        // Example: with offered ids A and B and a remembered B, B is kept. A remembered C or null
        // gives null, and the view then falls back to its first item.
        boolean allowSelected = false;
        for (DeliveryOption deliveryOption : deliveryOptionsResponse.deliveryOptions) {
            // The |= keeps the loop going over every option with no early exit; a single match is
            // enough.
            allowSelected |= deliveryOption.id.equals(_selectedDeliveryOptionId);
        }
        _deliveryOptionViewController.setSelectedDeliveryOption(allowSelected ? _selectedDeliveryOptionId : null);
    }
}
