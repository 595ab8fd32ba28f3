/*
 * Loads the order summary and shows it in a summary view controller whose next button carries the
 * order label. Start shows a cancellable loading animation, hands the checkout model to the
 * summary request and executes it, and the request answers through the delegate methods. Success
 * passes the detail to the view controller and presents it. An ordinary error cancels this step,
 * and a fatal error cancels the whole checkout.
 */
package com.pelmeria.android.component.checkout.steps.summary;

import com.pelmeria.android.component.checkout.model.CheckoutModel;
import com.pelmeria.android.component.checkout.steps.CheckoutRequest;
import com.pelmeria.android.component.checkout.steps.CheckoutRequestDelegate;
import com.pelmeria.android.component.checkout.steps.CheckoutStepBase;
import com.pelmeria.android.component.checkout.steps.CheckoutViewControllerListener;
import com.pelmeria.android.component.checkout.steps.summary.viewcontroller.SummaryViewController;
import com.pelmeria.android.model.user.order.OrderDetail;
import com.pelmeria.ifxshop.R;
import com.pelmeria.utils.componentfactory.AssemblyContext;
import com.pelmeria.utils.componentfactory.ComponentAssembly;
import com.pelmeria.utils.componentfactory.ComponentFactory;
import com.pelmeria.utils.componentfactory.Product;

/**
 * Checkout step that loads the order summary and presents it.
 */
@Product(path = "commerce", productId = SummaryCheckoutStep.class)
public class DefaultSummaryCheckoutStep extends CheckoutStepBase implements
    SummaryCheckoutStep,
    ComponentAssembly,
    CheckoutRequestDelegate<OrderDetail>,
    CheckoutViewControllerListener
{
  private GetSummaryRequest _getSummaryRequest;
  private SummaryViewController _summaryViewController;

  @Override
  public void assemble(ComponentFactory f, AssemblyContext context)
  {
    _getSummaryRequest = f.create(GetSummaryRequest.class);
    _getSummaryRequest.setDelegate(this);

    _summaryViewController = f.create(SummaryViewController.class);
    _summaryViewController.setListener(this);
    _summaryViewController.setNextButtonTitle(R.string.order_button);
  }

  @Override
  public void start(final CheckoutModel checkoutData)
  {
    super.start(checkoutData);
    startLoadingAnimationCancellable();
    // The model must be set before execute, so the request sends the current checkout's data.
    _getSummaryRequest.setCheckoutModel(checkoutData);
    _getSummaryRequest.execute();
  }

  @Override
  public void onRequestSuccess(final CheckoutRequest<OrderDetail> request, final OrderDetail detail)
  {
    _summaryViewController.setOrderDetail(detail);
    // The detail is set before presenting, so the view already has data when it is first built.
    present(_summaryViewController);
    stopLoadingAnimation();
  }

  @Override
  public void onRequestError(final CheckoutRequest<OrderDetail> request)
  {
    cancelCheckoutStep();
    stopLoadingAnimation();
  }

  @Override
  public void onRequestFatalError(final CheckoutRequest<OrderDetail> request)
  {
    // Leaves the loading animation running, unlike onRequestError.
    cancelCheckout();
  }
}
