/*
 * Runs the delivery-method checkout step. It fetches the available delivery options, then hands
 * control to one of five sub-steps, all of which report back to it as their delegate. start()
 * shows a cancellable loader and sends the request. The response decides whether to finish at
 * once, jump straight to the only applicable sub-step, or open the category chooser, which in turn
 * starts the address, pickup or group sub-step. Finishing any sub-step other than the category one
 * finishes this step. assemble must run before setup and start, because it creates the sub-steps
 * and wires their delegates.
 */
package com.pelmeria.android.component.checkout.steps.deliverymethod;

import com.pelmeria.android.common.viewcontroller.ViewController;
import com.pelmeria.android.component.checkout.model.CheckoutModel;
import com.pelmeria.android.component.checkout.steps.CheckoutRequest;
import com.pelmeria.android.component.checkout.steps.CheckoutRequestDelegate;
import com.pelmeria.android.component.checkout.steps.CheckoutStep;
import com.pelmeria.android.component.checkout.steps.CheckoutStepBase;
import com.pelmeria.android.component.checkout.steps.CheckoutStepDelegate;
import com.pelmeria.android.component.checkout.steps.deliverymethod.model.DeliveryMethodGroup;
import com.pelmeria.android.component.checkout.steps.deliverymethod.model.DeliveryMethodsResponse;
import com.pelmeria.android.component.checkout.steps.deliverymethod.substeps.CreateAddressSubStep;
import com.pelmeria.android.component.checkout.steps.deliverymethod.substeps.DeliveryAddressSubStep;
import com.pelmeria.android.component.checkout.steps.deliverymethod.substeps.DeliveryCategorySubStep;
import com.pelmeria.android.component.checkout.steps.deliverymethod.substeps.DeliveryGroupSubStep;
import com.pelmeria.android.component.checkout.steps.deliverymethod.substeps.PickupSubStep;
import com.pelmeria.android.event.Event;
import com.pelmeria.utils.common.ValidationUtil;
import com.pelmeria.utils.componentfactory.AssemblyContext;
import com.pelmeria.utils.componentfactory.ComponentAssembly;
import com.pelmeria.utils.componentfactory.ComponentFactory;
import com.pelmeria.utils.componentfactory.Product;

import java.util.List;

@Product(path = "commerce", productId = DeliveryMethodCheckoutStep.class)
public class DefaultDeliveryMethodCheckoutStep extends CheckoutStepBase
    implements ComponentAssembly, DeliveryMethodCheckoutStep, CheckoutRequestDelegate<DeliveryMethodsResponse>,
        CheckoutStepDelegate {

    // Component assembly.
    private GetDeliveryMethodsRequest _getDeliveryMethodsRequest;
    private DeliveryCategorySubStep _deliveryCategorySubStep;
    private DeliveryAddressSubStep _deliveryAddressSubStep;
    private CreateAddressSubStep _createAddressSubStep;
    private PickupSubStep _pickupSubStep;
    private DeliveryGroupSubStep _deliveryGroupSubStep;

    /**
     * Null until the first successful request; the sub-step starters and onCheckoutStepFinished
     * validate that it is set.
     */
    private DeliveryMethodsResponse _deliveryMethodsResponse;

    @Override
    public void assemble(ComponentFactory factory, AssemblyContext context) {
        _getDeliveryMethodsRequest = factory.create(GetDeliveryMethodsRequest.class);
        // The step receives the request's success and error callbacks through this delegate.
        _getDeliveryMethodsRequest.setDelegate(this);

        _deliveryCategorySubStep = factory.create(DeliveryCategorySubStep.class);
        _deliveryCategorySubStep.setDelegate(this);

        _deliveryAddressSubStep = factory.create(DeliveryAddressSubStep.class);
        _deliveryAddressSubStep.setDelegate(this);
        // The address sub-step also routes events here, which is how a CreateAddressEvent reaches
        // handleEvent.
        _deliveryAddressSubStep.setEventHandler(this);

        _createAddressSubStep = factory.create(CreateAddressSubStep.class);
        _createAddressSubStep.setDelegate(this);

        _pickupSubStep = factory.create(PickupSubStep.class);
        _pickupSubStep.setDelegate(this);

        _deliveryGroupSubStep = factory.create(DeliveryGroupSubStep.class);
        _deliveryGroupSubStep.setDelegate(this);
    }

    @Override
    public void setup(CheckoutModel checkoutModel) {
        // All sub-steps share the same checkout model from setup onward.
        _deliveryCategorySubStep.setup(checkoutModel);
        _deliveryAddressSubStep.setup(checkoutModel);
        _createAddressSubStep.setup(checkoutModel);
        _pickupSubStep.setup(checkoutModel);
        _deliveryGroupSubStep.setup(checkoutModel);
    }

    @Override
    public void start(CheckoutModel checkoutModel) {
        super.start(checkoutModel);

        // Shown until onRequestSuccess or onRequestError stops it; onRequestFatalError does not
        // stop it itself.
        startLoadingAnimationCancellable();

        _getDeliveryMethodsRequest.setCheckoutModel(checkoutModel);
        _getDeliveryMethodsRequest.execute();
    }

    @Override
    public void onCheckoutStepFinished(CheckoutStep step, CheckoutModel checkoutModel) {
        ValidationUtil.validateNotNull(_deliveryMethodsResponse, "_deliveryMethodsResponse");
        // Adopts the model returned by the finished sub-step before any follow-up sub-step starts
        // with getCheckoutModel().
        setCheckoutModel(checkoutModel);

        boolean isTotallyFinished = true;

        if (step == _deliveryCategorySubStep) {
            int selectedType = _deliveryCategorySubStep.getSelectedDeliveryCategoryType();
            DeliveryMethodGroup selectedGroup = _deliveryCategorySubStep.getSelectedDeliveryMethodGroup();

            // 1 = address delivery, 2 = store pickup, 3 = delivery method group.
            if (selectedType == 1) {
                isTotallyFinished = false;
                startDeliveryAddressSubStep();
            } else if (selectedType == 2) {
                isTotallyFinished = false;
                startPickupSubStep();
            } else if (selectedType == 3 && selectedGroup != null) {
                isTotallyFinished = false;
                startDeliveryGroupSubStep(selectedGroup);
            }
        }

        // Reached directly when the address, pickup, group or create-address sub-step finishes, so
        // completing any of them ends the whole step.
        if (isTotallyFinished) {
            finishStep();
        }
    }

    @Override
    public void onCheckoutStepCanceled(CheckoutStep step) {
        // A cancel in any sub-step cancels this step as a whole instead of returning to a previous
        // sub-step.
        cancelCheckoutStep();
    }

    @Override
    public void cancelCheckout(CheckoutStep step) {
        cancelCheckout();
    }

    @Override
    public void present(ViewController controller, CheckoutStep step) {
        present(controller);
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
        boolean isEventHandled = false;

        if (event instanceof CreateAddressEvent) {
            // The model is reset before the create-address sub-step starts, so that sub-step
            // begins from the reset model.
            resetCheckoutModel();
            startCreateAddressSubStep();
            isEventHandled = true;
        }

        if (!isEventHandled) {
            // Only events this class does not recognise fall through to the base handler.
            isEventHandled = super.handleEvent(event);
        }

        return isEventHandled;
    }

    @Override
    public void onRequestSuccess(CheckoutRequest<DeliveryMethodsResponse> caller, DeliveryMethodsResponse response) {
        // Remove show loading animation.
        stopLoadingAnimation();

        // A null response finishes the step without storing anything, so _deliveryMethodsResponse
        // keeps its previous value.
        if (response == null) {
            finishStep();
            return;
        }

        // Check if there are no sub-steps.
        _deliveryMethodsResponse = response;
        List<DeliveryMethodGroup> groups = _deliveryMethodsResponse.deliveryMethodGroups;
        boolean noAddressDelivery = !_deliveryMethodsResponse.hasAddressDelivery;
        boolean noStorePickup = !_deliveryMethodsResponse.hasStorePickup;
        boolean noGroups = groups.isEmpty();

        // Each option that is present prevents a shortcut. For example, address delivery alone
        // goes straight to the address sub-step, address plus pickup goes to the category chooser,
        // and no address, no pickup with two groups also goes to the chooser; only exactly one
        // group skips it.
        if (noAddressDelivery && noStorePickup && noGroups) {
            finishStep();
        } else if (noStorePickup && noGroups) {
            // Only start at address sub-step.
            startDeliveryAddressSubStep();
        } else if (noAddressDelivery && noGroups) {
            // Only start at store sub-step.
            startPickupSubStep();
        } else if (noAddressDelivery && noStorePickup && groups.size() == 1) {
            // Only start at group sub-step.
            DeliveryMethodGroup onlyGroup = groups.get(0);
            startDeliveryGroupSubStep(onlyGroup);
        } else {
            startCategorySubStep();
        }
    }

    @Override
    public void onRequestError(CheckoutRequest<DeliveryMethodsResponse> caller) {
        // Cancels before stopping the loader, and does not store any response.
        cancelCheckoutStep();
        stopLoadingAnimation();
    }

    @Override
    public void onRequestFatalError(CheckoutRequest<DeliveryMethodsResponse> caller) {
        // A fatal error ends the whole checkout rather than just this step.
        cancelCheckout();
    }

    private void startCategorySubStep() {
        ValidationUtil.validateNotNull(_deliveryMethodsResponse, "_deliveryMethodsResponse");
        // The chooser needs the full response to know which categories and groups to offer.
        _deliveryCategorySubStep.setDeliveryMethodsResponse(_deliveryMethodsResponse);
        _deliveryCategorySubStep.start(getCheckoutModel());
    }

    private void startDeliveryAddressSubStep() {
        ValidationUtil.validateNotNull(_deliveryMethodsResponse, "_deliveryMethodsResponse");
        // Passes the address list with its default id so the sub-step can preselect that address.
        _deliveryAddressSubStep.setDeliveryAddresses(
            _deliveryMethodsResponse.deliveryAddresses,
            _deliveryMethodsResponse.defaultDeliveryAddressId);
        _deliveryAddressSubStep.start(getCheckoutModel());
    }

    private void startPickupSubStep() {
        ValidationUtil.validateNotNull(_deliveryMethodsResponse, "_deliveryMethodsResponse");
        _pickupSubStep.setPickupStores(
            _deliveryMethodsResponse.pickupStores,
            _deliveryMethodsResponse.defaultPickupStoreId);
        _pickupSubStep.start(getCheckoutModel());
    }

    private void startDeliveryGroupSubStep(DeliveryMethodGroup group) {
        ValidationUtil.validateNotNull(_deliveryMethodsResponse, "_deliveryMethodsResponse");
        _deliveryGroupSubStep.setDeliveryMethodGroup(group);
        _deliveryGroupSubStep.start(getCheckoutModel());
    }

    private void startCreateAddressSubStep() {
        // Unlike the other starters, this one does not need the delivery-methods response.
        _createAddressSubStep.start(getCheckoutModel());
    }
}
