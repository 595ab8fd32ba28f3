/*
 * A checkout sub-step that shows the create-address form, keeps the entered one-off delivery
 * address and its save flag across back navigation, and writes both into the checkout model when
 * the user presses next. assemble wires the view controller and the address validation request to
 * this object as listener and delegate. setup reads any earlier address and start puts it back
 * into the form. When address validation is configured, next only finishes the step once the
 * request reports no correction. A corrected address replaces the entered one and keeps the user
 * on the form.
 */
package com.pelmeria.sonepar.ca.component.checkout.steps.deliverymethod.substeps;

import com.pelmeria.android.common.viewcontroller.ViewController;
import com.pelmeria.android.component.checkout.model.CheckoutModel;
import com.pelmeria.android.component.checkout.steps.CheckoutRequest;
import com.pelmeria.android.component.checkout.steps.CheckoutRequestDelegate;
import com.pelmeria.android.component.checkout.steps.CheckoutStepBase;
import com.pelmeria.android.component.checkout.steps.CheckoutViewControllerListener;
import com.pelmeria.android.component.checkout.steps.deliverymethod.ValidateAddressRequest;
import com.pelmeria.android.component.checkout.steps.deliverymethod.substeps.CreateAddressSubStep;
import com.pelmeria.android.component.checkout.steps.deliverymethod.viewcontroller.CreateAddressViewController;
import com.pelmeria.android.resources.address.Address;
import com.pelmeria.utils.componentfactory.AssemblyContext;
import com.pelmeria.utils.componentfactory.ComponentAssembly;
import com.pelmeria.utils.componentfactory.ComponentFactory;
import com.pelmeria.utils.componentfactory.Product;
import com.pelmeria.utils.configuration.ConfigurationService;

@Product(path = "commerce/wholesale/ca", productId = CreateAddressSubStep.class)
public class SOCACreateAddressSubStep extends CheckoutStepBase implements CreateAddressSubStep, ComponentAssembly, CheckoutViewControllerListener, CheckoutRequestDelegate<Address> {

    private CreateAddressViewController _createAddressViewController;
    private ValidateAddressRequest _validateAddressRequest;

    private com.pelmeria.android.model.user.address.Address _selectedAddress;
    /**
     * Null until the first back or next press, and start hands it to the form as it is.
     */
    private Boolean _saveAddress;

    /**
     * Read once in assemble from the configuration key, defaulting to false. It decides whether
     * onNextPressed validates the address or finishes the step at once.
     */
    private Boolean _hasAddressValidation;

    @Override
    public void assemble(ComponentFactory factory, AssemblyContext context){
        _hasAddressValidation = ConfigurationService.getInstance().valueAt("/General/AddressValidation", false);
        _createAddressViewController = factory.create(CreateAddressViewController.class);
        _createAddressViewController.setListener(this);
        _validateAddressRequest = factory.create(ValidateAddressRequest.class);
        _validateAddressRequest.setDelegate(this);
    }

    @Override
    public void setup(CheckoutModel model){
        // Copies the address already stored in the model, so start can refill the form when the
        // user comes back to this step.
        _selectedAddress = model.checkoutData.oneOffDeliveryAddress;
    }

    @Override
    public void start(CheckoutModel model) {
        super.start(model);
        present(_createAddressViewController);
        // The form is filled only when an address was kept; otherwise it keeps whatever the view
        // controller shows.
        if (_selectedAddress != null) {
            _createAddressViewController.setOneOffAddress(_selectedAddress);
        }

        _createAddressViewController.setShouldSaveAddress(_saveAddress);
    }

    @Override
    public void onBackPressed(ViewController viewController) {
        // Takes the form values before leaving, so a later start restores what the user typed
        // rather than the model's copy.
        _selectedAddress = _createAddressViewController.getOneOffAddress();
        _saveAddress = _createAddressViewController.getShouldSaveAddress();
        super.onBackPressed(viewController);
    }

    @Override
    public void onNextPressed(ViewController viewController) {
        resetCheckoutModel();
        _selectedAddress = _createAddressViewController.getOneOffAddress();
        //The town is cleared before the address is stored.
        _selectedAddress.getPostalAddress().setTown("");
        _saveAddress = _createAddressViewController.getShouldSaveAddress();
        // The address and flag go into the model before any validation, so the model holds the
        // entered values even while the request is still running.
        getCheckoutModel().checkoutData.oneOffDeliveryAddress = _selectedAddress;
        getCheckoutModel().checkoutData.saveOneOffAddress = _saveAddress;

        // With validation on, the step stays open behind a cancellable loading animation until one
        // of the request callbacks below runs.
        if(_hasAddressValidation) {
            startLoadingAnimationCancellable();

            _validateAddressRequest.setAddress(_selectedAddress.getAddress());
            _validateAddressRequest.execute();
        } else {
            finishStep();
        }
    }

    @Override
    public void onRequestSuccess(CheckoutRequest<Address> checkoutRequest, Address address) {
        stopLoadingAnimation();
        // A corrected address replaces the selection in the form and the model, but the step is
        // not finished. Pressing next again reads the corrected form and validates it once more.
        if(hasAddressBeenCorrected(address)){
            _selectedAddress = com.pelmeria.android.model.user.address.Address.createAdHocAddress(address);

            _createAddressViewController.setOneOffAddress(_selectedAddress);
            getCheckoutModel().checkoutData.oneOffDeliveryAddress = _selectedAddress;
        }else{
            finishStep();
        }
    }

    @Override
    public void onRequestError(CheckoutRequest<Address> checkoutRequest) {
        // A non-fatal error cancels only this step, while a fatal error ends the whole checkout.
        cancelCheckoutStep();
        stopLoadingAnimation();
    }

    @Override
    public void onRequestFatalError(CheckoutRequest<Address> checkoutRequest) {
        cancelCheckout();
    }

    /**
     * Passes the address to the form as a corrected address. Unlike onRequestSuccess, it changes
     * neither _selectedAddress nor the model.
     */
    public void updateAddressWithFlags(com.pelmeria.android.model.user.address.Address address){
        _createAddressViewController.setCorrectedAddress(address);
    }

    /**
     * Null counts as no correction, and so does a response whose person, postal address and fields
     * are all null. If any one part is present it counts as corrected: for example, a response
     * with only a postal address returns true.
     */
    private boolean hasAddressBeenCorrected(Address address){
        if(address == null){
            return false;
        }
        return !((address.getPerson() == null) & (address.getPostalAddress() == null) & (address.getFields() == null));
    }
}
