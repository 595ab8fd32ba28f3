/*
 * Runs the delivery-date checkout step. The configured strategy decides two things: whether
 * selectable dates are fetched from the server first, and whether an ASAP-or-custom choice comes
 * before the date picker. assemble must run before setup and start, because it creates the request
 * and both sub-steps and registers this step as their delegate. Fetched dates go into the custom
 * sub-step. Sub-steps report back through onCheckoutStepFinished and onCheckoutStepCanceled, and
 * the chosen date ends up in the shared checkout model.
 */
package com.pelmeria.android.component.checkout.steps.deliverydate;

import com.pelmeria.android.common.viewcontroller.ViewController;
import com.pelmeria.android.component.checkout.CheckoutConfiguration;
import com.pelmeria.android.component.checkout.CheckoutConfiguration.DeliveryDateStrategy;
import com.pelmeria.android.component.checkout.model.CheckoutModel;
import com.pelmeria.android.component.checkout.steps.CheckoutRequest;
import com.pelmeria.android.component.checkout.steps.CheckoutRequestDelegate;
import com.pelmeria.android.component.checkout.steps.CheckoutStep;
import com.pelmeria.android.component.checkout.steps.CheckoutStepBase;
import com.pelmeria.android.component.checkout.steps.CheckoutStepDelegate;
import com.pelmeria.android.component.checkout.steps.deliverydate.model.DeliveryDatesResponse;
import com.pelmeria.android.component.checkout.steps.deliverydate.substeps.DeliveryDateCustomSelectionSubStep;
import com.pelmeria.android.component.checkout.steps.deliverydate.substeps.DeliveryDateInitialSelectionSubStep;
import com.pelmeria.utils.componentfactory.AssemblyContext;
import com.pelmeria.utils.componentfactory.ComponentAssembly;
import com.pelmeria.utils.componentfactory.ComponentFactory;
import com.pelmeria.utils.componentfactory.Product;

@Product(path = "commerce", productId = DeliveryDateCheckoutStep.class)
public class DefaultDeliveryDateCheckoutStep extends CheckoutStepBase implements DeliveryDateCheckoutStep, ComponentAssembly, CheckoutRequestDelegate<DeliveryDatesResponse>, CheckoutStepDelegate {

    private GetDeliveryDatesRequest _getDeliveryDatesRequest;
    private DeliveryDateCustomSelectionSubStep _customSelectionSubStep;
    private DeliveryDateInitialSelectionSubStep _initialSelectionSubStep;

    private boolean _requestDeliveryDates;
    private boolean _showDeliveryDateSelectionOptionAsap;

    @Override
    public void assemble(ComponentFactory factory, AssemblyContext context) {
        DeliveryDateStrategy strategy = factory.create(CheckoutConfiguration.class).deliveryDateStrategy;
        // Worked cases: DynamicDatePickerAsap sets both flags, DynamicDatePicker sets only this
        // one, DatePickerAsap sets only the ASAP flag. Any other strategy leaves both false, so
        // start opens the custom picker directly with no request.
        _requestDeliveryDates = strategy == DeliveryDateStrategy.DynamicDatePicker || strategy == DeliveryDateStrategy.DynamicDatePickerAsap;
        _showDeliveryDateSelectionOptionAsap = strategy == DeliveryDateStrategy.DatePickerAsap || strategy == DeliveryDateStrategy.DynamicDatePickerAsap;

        _getDeliveryDatesRequest = factory.create(GetDeliveryDatesRequest.class);
        // Routes the request's success, error and fatal error callbacks back into this step.
        _getDeliveryDatesRequest.setDelegate(this);

        _initialSelectionSubStep = factory.create(DeliveryDateInitialSelectionSubStep.class);
        // Both sub-steps report finish, cancel, presentation and loading changes to this step
        // rather than to the outer checkout.
        _initialSelectionSubStep.setDelegate(this);

        _customSelectionSubStep = factory.create(DeliveryDateCustomSelectionSubStep.class);
        _customSelectionSubStep.setDelegate(this);
    }

    @Override
    public void setup(CheckoutModel model) {
        super.setup(model);
        // Sub-steps are set up with the same model so each seeds its view controller from the
        // model's current delivery date.
        _initialSelectionSubStep.setup(model);
        _customSelectionSubStep.setup(model);
    }

    @Override
    public void start(CheckoutModel model) {
        super.start(model);

        if (_requestDeliveryDates) {
            // The animation stays visible until onRequestSuccess or onRequestError stops it.
            startLoadingAnimationCancellable();
            _getDeliveryDatesRequest.setCheckoutModel(model);
            _getDeliveryDatesRequest.execute();
        } else if (_showDeliveryDateSelectionOptionAsap) {
            showInitialSelection();
        } else {
            showCustomSelection();
        }
    }

    @Override
    public void onRequestSuccess(CheckoutRequest<DeliveryDatesResponse> request, DeliveryDatesResponse result) {
        // A null response ends the step without showing any picker and without writing a delivery
        // date.
        if (result == null) {
            finishStep();
        } else {
            // The dates must reach the custom sub-step before it is started, whether that happens
            // right away or later after the user picks CUSTOM in the initial sub-step.
            _customSelectionSubStep.setSelectableDates(result.getDeliveryDates());

            if (_showDeliveryDateSelectionOptionAsap) {
                showInitialSelection();
            } else {
                showCustomSelection();
            }
        }

        stopLoadingAnimation();
    }

    @Override
    public void onRequestError(CheckoutRequest<DeliveryDatesResponse> request) {
        // A normal request error cancels only this step, leaving the rest of the checkout to
        // decide what happens next.
        cancelCheckoutStep();
        stopLoadingAnimation();
    }

    @Override
    public void onRequestFatalError(CheckoutRequest<DeliveryDatesResponse> request) {
        // A fatal error cancels the whole checkout instead of just this step.
        cancelCheckout();
    }

    @Override
    public void onCheckoutStepFinished(CheckoutStep step, CheckoutModel model) {
        // Read even when the custom sub-step finished, because updateCheckoutModel needs it to
        // choose between the picked date and ASAP.
        DeliveryDateSelectionType dateSelectionType = _initialSelectionSubStep.getSelectedDeliveryDateSelectionType();

        // Only the initial sub-step finishing with CUSTOM leads on to the picker. The custom
        // sub-step finishing, or ASAP being chosen, ends the whole step.
        if (step == _initialSelectionSubStep && dateSelectionType == DeliveryDateSelectionType.CUSTOM) {
            showCustomSelection();
        } else {
            updateCheckoutModel(dateSelectionType);
            finishStep();
        }
    }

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
        // Sub-step screens are presented through this step, so the calling sub-step itself is not
        // needed.
        present(viewController);
    }

    @Override
    public void setLoadingCancellable() {
        // Loading requests from sub-steps drive this step's own animation.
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

    private void showInitialSelection() {
        _initialSelectionSubStep.start(getCheckoutModel());
    }

    private void showCustomSelection() {
        _customSelectionSubStep.start(getCheckoutModel());
    }

    private void updateCheckoutModel(DeliveryDateSelectionType dateSelectionType) {
        // Example: with the ASAP option off, the type may read ASAP because the model date was
        // null, yet the picker's date is still stored. With the option on and CUSTOM chosen, the
        // picker's date is stored too.
        if (dateSelectionType == DeliveryDateSelectionType.CUSTOM || !_showDeliveryDateSelectionOptionAsap) {
            getCheckoutModel().checkoutData.deliveryDate = _customSelectionSubStep.getSelectedDeliveryDate();
        } else {
            //ASAP offered as an option, and ASAP selected
            getCheckoutModel().checkoutData.deliveryDate = null;
        }
    }

}
