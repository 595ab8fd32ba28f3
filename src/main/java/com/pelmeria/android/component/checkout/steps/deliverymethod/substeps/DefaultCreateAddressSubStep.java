/*
 * Drives the one-off address form inside checkout: assemble creates the form and the validation
 * request and wires this step as their listener and delegate, setup prefills the form from the
 * checkout data, and start presents it. Pressing next copies the entered address and save flag
 * into the checkout data and clears any saved address id, then either finishes the step or runs
 * server validation. The outcome returns through three delegate callbacks, which accept, correct
 * or keep the address, or cancel the checkout.
 */
package com.pelmeria.android.component.checkout.steps.deliverymethod.substeps;

import com.pelmeria.android.common.viewcontroller.ViewController;
import com.pelmeria.android.component.checkout.model.CheckoutModel;
import com.pelmeria.android.component.checkout.steps.CheckoutRequest;
import com.pelmeria.android.component.checkout.steps.CheckoutRequestDelegate;
import com.pelmeria.android.component.checkout.steps.CheckoutStepBase;
import com.pelmeria.android.component.checkout.steps.CheckoutViewControllerListener;
import com.pelmeria.android.component.checkout.steps.deliverymethod.ValidateAddressRequest;
import com.pelmeria.android.component.checkout.steps.deliverymethod.viewcontroller.CreateAddressViewController;
import com.pelmeria.android.resources.address.Address;
import com.pelmeria.utils.componentfactory.AssemblyContext;
import com.pelmeria.utils.componentfactory.ComponentAssembly;
import com.pelmeria.utils.componentfactory.ComponentFactory;
import com.pelmeria.utils.componentfactory.Product;
import com.pelmeria.utils.configuration.ConfigurationService;

/**
 * Shows the form for a one-off delivery address. On next the address is stored in the checkout
 * data; with address validation configured (/General/AddressValidation) the server validates it
 * first: a refused address keeps the form, a corrected one is shown for confirmation.
 */
@Product(path = "commerce", productId = CreateAddressSubStep.class)
public class DefaultCreateAddressSubStep extends CheckoutStepBase implements CreateAddressSubStep, ComponentAssembly, CheckoutViewControllerListener, CheckoutRequestDelegate<Address> {

    /**
     * Created once in assemble; setup, start and the callbacks all rely on assemble having run
     * first.
     */
    private CreateAddressViewController _createAddressViewController;
    private ValidateAddressRequest _validateAddressRequest;
    /**
     * Read once at assembly; it is false when the configuration gives no value at that path.
     */
    private boolean _hasAddressValidation;

    @Override
    public void assemble(ComponentFactory factory, AssemblyContext context) {
        _hasAddressValidation = ConfigurationService.getInstance().valueAt("/General/AddressValidation", false);
        _createAddressViewController = factory.create(CreateAddressViewController.class);
        // This step receives the form's back, next and cancel presses.
        _createAddressViewController.setListener(this);
        _validateAddressRequest = factory.create(ValidateAddressRequest.class);
        // With this step as delegate, validation results arrive in onRequestSuccess,
        // onRequestError or onRequestFatalError.
        _validateAddressRequest.setDelegate(this);
    }

    @Override
    public void setup(CheckoutModel model) {
        super.setup(model);
        // A one-off address entered in an earlier run is shown again.
        if (model.checkoutData.oneOffDeliveryAddress != null) {
            _createAddressViewController.setOneOffAddress(model.checkoutData.oneOffDeliveryAddress);
        }
        // Unlike the address, the save flag is pushed to the form every time, even when no address
        // was stored.
        _createAddressViewController.setShouldSaveAddress(model.checkoutData.saveOneOffAddress);
    }

    @Override
    public void start(CheckoutModel model) {
        super.start(model);
        // The form is presented on each start, already prefilled by setup.
        present(_createAddressViewController);
    }

    @Override
    public void onNextPressed(ViewController viewController) {
        // The address is stored before validation, so the checkout data holds it even when
        // validation is then refused.
        com.pelmeria.android.model.user.address.Address address = _createAddressViewController.getOneOffAddress();
        getCheckoutModel().checkoutData.oneOffDeliveryAddress = address;
        getCheckoutModel().checkoutData.saveOneOffAddress = _createAddressViewController.getShouldSaveAddress();
        // A one-off address replaces a chosen saved address.
        getCheckoutModel().checkoutData.deliveryAddressId = null;

        if (_hasAddressValidation) {
            // The animation is cancellable; onRequestSuccess and onRequestError stop it.
            startLoadingAnimationCancellable();
            // The request is given the address resource taken from the model address.
            _validateAddressRequest.setAddress(address.getAddress());
            _validateAddressRequest.execute();
        } else {
            finishStep();
        }
    }

    @Override
    public void onRequestSuccess(CheckoutRequest<Address> request, Address address) {
        stopLoadingAnimation();
        // A corrected address is shown with its changed fields marked; next confirms it.
        if (address != null && (address.getPerson() != null || address.getPostalAddress() != null || address.getFields() != null)) {
            // The server's answer is wrapped in an ad hoc model address and replaces the stored
            // one, so the next press submits the corrected version.
            com.pelmeria.android.model.user.address.Address corrected = com.pelmeria.android.model.user.address.Address.createAdHocAddress(address);
            _createAddressViewController.setCorrectedAddress(corrected);
            getCheckoutModel().checkoutData.oneOffDeliveryAddress = corrected;
        } else {
            // A null answer, or one with no person, postal address or fields, counts as accepted:
            // the markers are cleared and the step ends.
            _createAddressViewController.clearIndicators();
            finishStep();
        }
    }

    @Override
    public void onRequestError(CheckoutRequest<Address> request) {
        // A refused address keeps the form open for correction.
        stopLoadingAnimation();
    }

    @Override
    public void onRequestFatalError(CheckoutRequest<Address> request) {
        // A fatal validation error ends the whole checkout, not only this step.
        cancelCheckout();
    }
}
