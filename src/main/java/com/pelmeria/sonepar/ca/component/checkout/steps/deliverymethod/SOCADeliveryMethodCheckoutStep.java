/*
 * Runs the delivery-method part of checkout as a chain of sub-steps. It first fetches the delivery
 * methods, then runs pickup and category. Depending on the category, it either finishes or selects
 * or creates an address, looks up cities for that address's zip, and runs the city sub-step. Each
 * sub-step reports back through onCheckoutStepFinished, which takes over the updated checkout
 * model and picks the next sub-step by comparing the reporting step by reference. The fetched
 * response and the city list are kept in fields that must be filled before the sub-steps reading
 * them start.
 */
package com.pelmeria.sonepar.ca.component.checkout.steps.deliverymethod;

import com.pelmeria.android.App;
import com.pelmeria.android.common.viewcontroller.ViewController;
import com.pelmeria.android.component.checkout.model.CheckoutModel;
import com.pelmeria.android.component.checkout.steps.CheckoutRequest;
import com.pelmeria.android.component.checkout.steps.CheckoutRequestDelegate;
import com.pelmeria.android.component.checkout.steps.CheckoutStep;
import com.pelmeria.android.component.checkout.steps.CheckoutStepBase;
import com.pelmeria.android.component.checkout.steps.CheckoutStepDelegate;
import com.pelmeria.android.component.checkout.steps.deliverymethod.CreateAddressEvent;
import com.pelmeria.android.component.checkout.steps.deliverymethod.DeliveryMethodCheckoutStep;
import com.pelmeria.android.component.checkout.steps.deliverymethod.GetDeliveryMethodsRequest;
import com.pelmeria.android.component.checkout.steps.deliverymethod.model.DeliveryMethodsResponse;
import com.pelmeria.android.component.checkout.steps.deliverymethod.substeps.CreateAddressSubStep;
import com.pelmeria.android.component.checkout.steps.deliverymethod.substeps.DeliveryAddressSubStep;
import com.pelmeria.android.component.checkout.steps.deliverymethod.substeps.DeliveryCategorySubStep;
import com.pelmeria.android.component.checkout.steps.deliverymethod.substeps.PickupSubStep;
import com.pelmeria.android.event.Event;
import com.pelmeria.android.ifxcore.identifier.Ident;
import com.pelmeria.android.ifxcore.identifier.IdentByteArray;
import com.pelmeria.android.model.user.address.Address;
import com.pelmeria.sonepar.ca.component.checkout.steps.deliverymethod.substeps.DeliveryCitySubStep;
import com.pelmeria.sonepar.ca.component.checkout.steps.deliverymethod.substeps.SOCACreateAddressSubStep;
import com.pelmeria.utils.common.IfxAssert;
import com.pelmeria.utils.common.ValidationUtil;
import com.pelmeria.utils.componentfactory.AssemblyContext;
import com.pelmeria.utils.componentfactory.ComponentAssembly;
import com.pelmeria.utils.componentfactory.ComponentFactory;
import com.pelmeria.utils.componentfactory.Product;

import java.util.List;

@Product(
	path = "commerce/wholesale/ca",
	productId = DeliveryMethodCheckoutStep.class
)
public class SOCADeliveryMethodCheckoutStep extends CheckoutStepBase implements DeliveryMethodCheckoutStep, ComponentAssembly, CheckoutStepDelegate {
    /**
     * Created once in assemble; onCheckoutStepFinished compares the finishing step against these
     * exact instances to decide what runs next.
     */
    private PickupSubStep _pickupSubStep;
    private DeliveryCategorySubStep _deliveryCategorySubStep;
    private DeliveryAddressSubStep _deliveryAddressSubStep;
    private SOCACreateAddressSubStep _createAddressSubStep;
    private DeliveryCitySubStep _deliveryCitySubStep;

    private GetDeliveryMethodsRequest _getDeliveryMethodsRequest;
    /**
     * Set only when the delivery-methods request succeeds with a non-null response; the pickup,
     * category and address sub-steps all read from it.
     */
    private DeliveryMethodsResponse _deliveryMethodsResponse;

    private FindCitiesByZipRequest _findCitiesByZipRequest;
    /**
     * Latest result of the zip lookup, replaced on each successful non-null response and handed to
     * the city sub-step.
     */
    private List<CACity> _cities;

    @Override
    public void assemble(ComponentFactory componentFactory, AssemblyContext assemblyContext) {

        _getDeliveryMethodsRequest = componentFactory.create(GetDeliveryMethodsRequest.class);
        _getDeliveryMethodsRequest.setDelegate(new DeliveryMethodRequestDelegate());

        _findCitiesByZipRequest = componentFactory.create(FindCitiesByZipRequest.class);
        _findCitiesByZipRequest.setDelegate(new FindCitiesByZipRequestDelegate());

        _deliveryCategorySubStep = componentFactory.create(DeliveryCategorySubStep.class);
        _deliveryCategorySubStep.setDelegate(this);

        _deliveryAddressSubStep = componentFactory.create(DeliveryAddressSubStep.class);
        _deliveryAddressSubStep.setDelegate(this);
        _deliveryAddressSubStep.setEventHandler(this);

        _createAddressSubStep = (SOCACreateAddressSubStep) componentFactory.create(CreateAddressSubStep.class);
        _createAddressSubStep.setDelegate(this);

        _pickupSubStep = componentFactory.create(PickupSubStep.class);
        _pickupSubStep.setDelegate(this);

        _deliveryCitySubStep = componentFactory.create(DeliveryCitySubStep.class);
        _deliveryCitySubStep.setDelegate(this);
    }

    @Override
    public void start(CheckoutModel checkoutModel) {
        // super.start goes first so getCheckoutModel returns the model the request is then built
        // from.
        super.start(checkoutModel);
        sendDeliveryMethodRequest();
    }

    @Override
    public void setup(CheckoutModel checkoutModel) {
        _deliveryCategorySubStep.setup(checkoutModel);
        _deliveryAddressSubStep.setup(checkoutModel);
        _createAddressSubStep.setup(checkoutModel);
        _pickupSubStep.setup(checkoutModel);
    }

    private void sendDeliveryMethodRequest() {
        // The delegate stops this animation on success or on an ordinary error.
        startLoadingAnimationCancellable();
        _getDeliveryMethodsRequest.setCheckoutModel(getCheckoutModel());
        _getDeliveryMethodsRequest.execute();
    }

    private void startPickupSubStep() {
        ValidationUtil.validateNotNull(_deliveryMethodsResponse,"_deliveryMethodsResponse");
        // Stores and the default store id are handed over before start so the sub-step has its
        // choices when it begins.
        _pickupSubStep.setPickupStores(_deliveryMethodsResponse.pickupStores, _deliveryMethodsResponse.defaultPickupStoreId);
        _pickupSubStep.start(getCheckoutModel());
    }

    private void startCategorySubStep() {
        ValidationUtil.validateNotNull(_deliveryMethodsResponse,"_deliveryMethodsResponse");
        _deliveryCategorySubStep.setDeliveryMethodsResponse(_deliveryMethodsResponse);
        _deliveryCategorySubStep.start(getCheckoutModel());
    }

    private void startDeliveryAddressSubStep() {
        ValidationUtil.validateNotNull(_deliveryMethodsResponse,"_deliveryMethodsResponse");
        _deliveryAddressSubStep.setDeliveryAddresses(_deliveryMethodsResponse.deliveryAddresses, _deliveryMethodsResponse.defaultDeliveryAddressId);
        _deliveryAddressSubStep.start(getCheckoutModel());
    }

    private void startCreateAddressSubStep() {
        _createAddressSubStep.start(getCheckoutModel());
    }

    private void sendFindCitiesByZipRequest() {
        startLoadingAnimationCancellable();
        _findCitiesByZipRequest.setCheckoutModel(getCheckoutModel());
        _findCitiesByZipRequest.execute();
    }

    private void showZipCodeWarningIndicator() {
        // Flag a copy of the address with an empty zip, then restore the real address with its flags
        Address currentAddress = getCheckoutModel().clone().checkoutData.oneOffDeliveryAddress;
        ValidationUtil.validateNotNull(currentAddress,"currentAddress");
        currentAddress.getPostalAddress().setZip("");

        _createAddressSubStep.updateAddressWithFlags(currentAddress);

        Address postValidationUserAddress = getCheckoutModel().checkoutData.oneOffDeliveryAddress;
        _createAddressSubStep.updateAddressWithFlags(postValidationUserAddress);
    }

    private void startCitySubStep() {
       ValidationUtil.validateNotNull(_cities,"_cities");
        _deliveryCitySubStep.setCities(_cities);
        _deliveryCitySubStep.start(getCheckoutModel());
    }


    @Override
    public void onCheckoutStepFinished(CheckoutStep step, CheckoutModel updatedModel) {

        ValidationUtil.validateNotNull(_deliveryMethodsResponse, "_deliveryMethodsResponse");

        setCheckoutModel(updatedModel);

        if(step == _pickupSubStep) {
            startCategorySubStep();
        }
        else if(step == _deliveryCategorySubStep) {

            int deliveryCategoryType =  _deliveryCategorySubStep.getSelectedDeliveryCategoryType();

            // Category type 1 requires a delivery address
            if(deliveryCategoryType == 1)
            {
                startDeliveryAddressSubStep();
            }
            else
            {
                // No delivery address is carried into the finished model for non-address
                // categories.
                getCheckoutModel().checkoutData.oneOffDeliveryAddress = null;
                finishStep();
            }

        }
        //Look up the cities for the zip code of the selected address.
        else if(step == _deliveryAddressSubStep) {
            //address selected
            Ident addressId = updatedModel.checkoutData.deliveryAddressId;
            // A finished address sub-step with no selected id starts nothing further here.
            if (addressId != null) {

                Address selectedAddress = findSelectedDeliveryAddress(addressId, _deliveryMethodsResponse.deliveryAddresses);
                IfxAssert.debugAssertNotNull(selectedAddress, "No address with selected Ident could be found.");

                // The picked saved address becomes the one-off address because the city sub-step
                // reads and writes town, province and country on oneOffDeliveryAddress.
                getCheckoutModel().checkoutData.oneOffDeliveryAddress = selectedAddress;

                sendFindCitiesByZipRequest();
            }
        }
        else if(step == _createAddressSubStep) {
            sendFindCitiesByZipRequest();
        }
        else if(step == _deliveryCitySubStep) {
            finishStep();
        }

    }

    /**
     * These callbacks pass each sub-step's cancel, present and loading requests on to this step's
     * own base-class behavior.
     */
    @Override
    public void onCheckoutStepCanceled(CheckoutStep step) {
        cancelCheckoutStep();
    }

    @Override
    public void cancelCheckout(CheckoutStep step) {
        cancelCheckout();
    }

    @Override
    public void present(ViewController viewController, CheckoutStep step) {
        present(viewController);
    }

    @Override
    public void setLoadingCancellable() {
        startLoadingAnimationCancellable();
    }

    @Override
    public void setLoadingNotCancellable() {
        startLoadingAnimationNotCancellable();
    }

    @Override
    public void setDoneLoading() {
        stopLoadingAnimation();
    }

    @Override
    public boolean handleEvent(Event event) {
        // The address sub-step raises this event to switch to address creation; every other event
        // falls through to the base class.
        if(event instanceof CreateAddressEvent) {
            startCreateAddressSubStep();
            return true;
        }
        return super.handleEvent(event);
    }



    /**
     * A null success response finishes the whole step with no sub-steps shown, and a non-null one
     * is stored before pickup starts. An ordinary error cancels only this step, while a fatal
     * error cancels the whole checkout without stopping the loading animation here.
     */
    private class DeliveryMethodRequestDelegate implements CheckoutRequestDelegate<DeliveryMethodsResponse> {

        @Override
        public void onRequestSuccess(CheckoutRequest<DeliveryMethodsResponse> checkoutRequest, DeliveryMethodsResponse deliveryMethodsResponse) {
            stopLoadingAnimation();

            if(deliveryMethodsResponse == null) {
                finishStep();
            }
            else {
                _deliveryMethodsResponse = deliveryMethodsResponse;
                startPickupSubStep();
            }
        }

        @Override
        public void onRequestError(CheckoutRequest<DeliveryMethodsResponse> checkoutRequest) {
            cancelCheckoutStep();
            stopLoadingAnimation();
        }

        @Override
        public void onRequestFatalError(CheckoutRequest<DeliveryMethodsResponse> checkoutRequest) {
            cancelCheckout();
        }
    }

    /**
     * A null list finishes the step. An empty list for a newly created address triggers the zip
     * warning instead of advancing. Otherwise the city sub-step runs, including with an empty list
     * for a saved address, where it only sets the country and finishes.
     */
    private class FindCitiesByZipRequestDelegate implements CheckoutRequestDelegate<List<CACity>> {
        @Override
        public void onRequestSuccess(CheckoutRequest<List<CACity>> checkoutRequest, List<CACity> response) {
            stopLoadingAnimation();

            if (response == null) {
                finishStep();
                return;
            } else {
                _cities = response;

                if(_cities.isEmpty() && isCreatedOneOffAddress()) {
                    showZipCodeWarningIndicator();
                }
                else {
                    startCitySubStep();
                }
            }
        }

        @Override
        public void onRequestError(CheckoutRequest<List<CACity>> request) {
            cancelCheckoutStep();
            stopLoadingAnimation();
        }

        @Override
        public void onRequestFatalError(CheckoutRequest<List<CACity>> request) {
            cancelCheckout();
        }
    }

    /**
     * Looks first in the response's delivery addresses by equals on the id. Only an IdentByteArray
     * id then falls back to the user's own address list, and any other unmatched id gives null.
     */
    private Address findSelectedDeliveryAddress(Ident selectedAddressId, List<Address> deliveryAddresses) {

        for(Address a : deliveryAddresses) {
            if(a.getId().equals(selectedAddressId)) {
                return a;
            }
        }

        //No matching ID found in deliveryAddresses. Check if it's an Ident in the users set of addresses.
        if(selectedAddressId instanceof IdentByteArray) {
            return App.getInstance().getUser_2().getAddressList().getAddress((IdentByteArray) selectedAddressId);
        }

        return null;
    }


    /**
     * Treats a null deliveryAddressId as meaning the one-off address was entered by the user
     * rather than picked from the saved list.
     */
    private boolean isCreatedOneOffAddress() {
        return getCheckoutModel().checkoutData.deliveryAddressId == null;
    }



}
