/*
 * A checkout step that fetches the order summary for the current checkout model and then shows it.
 * start runs the summary request behind a cancellable loading animation. On success the summary
 * view is presented with the returned order detail. A non-fatal error cancels this step and a
 * fatal one ends the checkout. assemble wires the request and view to this step and may retitle
 * the next button.
 */
package com.pelmeria.sonepar.ca.component.checkout.steps.summary;

import com.pelmeria.android.component.checkout.model.CheckoutModel;
import com.pelmeria.android.component.checkout.steps.CheckoutRequest;
import com.pelmeria.android.component.checkout.steps.CheckoutRequestDelegate;
import com.pelmeria.android.component.checkout.steps.CheckoutStepBase;
import com.pelmeria.android.component.checkout.steps.CheckoutViewControllerListener;
import com.pelmeria.android.component.checkout.steps.summary.GetSummaryRequest;
import com.pelmeria.android.component.checkout.steps.summary.SummaryCheckoutStep;
import com.pelmeria.android.component.checkout.steps.summary.viewcontroller.SummaryViewController;
import com.pelmeria.android.model.user.order.OrderDetail;
import com.pelmeria.ifxshop.R;
import com.pelmeria.sonepar.ca.model.authorization.SOCAPermissionHelper;
import com.pelmeria.utils.componentfactory.AssemblyContext;
import com.pelmeria.utils.componentfactory.ComponentAssembly;
import com.pelmeria.utils.componentfactory.ComponentFactory;
import com.pelmeria.utils.componentfactory.Product;

@Product(path = "commerce/wholesale/ca", productId = SummaryCheckoutStep.class)
public class SOCASummaryCheckoutStep extends CheckoutStepBase implements SummaryCheckoutStep, ComponentAssembly, CheckoutRequestDelegate<OrderDetail>, CheckoutViewControllerListener {

    private GetSummaryRequest _getSummaryRequest;
    private SummaryViewController _summaryViewController;

    @Override
    public void assemble(ComponentFactory factory, AssemblyContext context){
        _getSummaryRequest = factory.create(GetSummaryRequest.class);
        _getSummaryRequest.setDelegate(this);
        _summaryViewController = factory.create(SummaryViewController.class);
        _summaryViewController.setListener(this);
        // The next button gets the order title when credit card functionality is off, or when
        // approval requests are on. For example, with credit card on and approval off, the view
        // controller's default title stays.
        if(!SOCAPermissionHelper.functionalityCreditCard() || SOCAPermissionHelper.functionalitySendRequestForApproval()){
            _summaryViewController.setNextButtonTitle(R.string.order_button);
        }
    }

    @Override
    public void start(CheckoutModel model) {
        super.start(model);

        startLoadingAnimationCancellable();
        // The model is handed over before execute, so the request summarises the current checkout
        // data.
        _getSummaryRequest.setCheckoutModel(model);
        _getSummaryRequest.execute();
    }

    @Override
    public void onRequestSuccess(CheckoutRequest<OrderDetail> checkoutRequest, OrderDetail orderDetail) {
        // The view is presented only after a successful fetch, so only the loading animation is
        // shown while the request runs.
        present(_summaryViewController);
        _summaryViewController.setOrderDetail(orderDetail);
        stopLoadingAnimation();
    }

    @Override
    public void onRequestError(CheckoutRequest<OrderDetail> checkoutRequest) {
        cancelCheckoutStep();
        stopLoadingAnimation();
    }

    @Override
    public void onRequestFatalError(CheckoutRequest<OrderDetail> checkoutRequest) {
        cancelCheckout();
    }

}
