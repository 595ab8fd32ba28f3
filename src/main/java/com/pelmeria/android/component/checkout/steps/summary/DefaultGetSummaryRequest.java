/*
 * Cancellable request that fetches the order summary for the current checkout and wraps the raw
 * resource returned by the service in the model's OrderDetail.
 */
package com.pelmeria.android.component.checkout.steps.summary;

import com.pelmeria.android.component.checkout.remoting.CheckoutService;
import com.pelmeria.android.component.checkout.remoting.FatalOrderException;
import com.pelmeria.android.component.checkout.remoting.OrderException;
import com.pelmeria.android.component.checkout.steps.CheckoutRequestBase;
import com.pelmeria.android.model.user.order.OrderDetail;
import com.pelmeria.utils.componentfactory.Product;

/**
 * Request for obtaining the summary data at checkout process.
 */
@Product(path = "commerce", productId = GetSummaryRequest.class)
public class DefaultGetSummaryRequest extends CheckoutRequestBase<OrderDetail, CheckoutService> implements GetSummaryRequest
{
  private final static boolean CAN_CANCEL = true;

  protected DefaultGetSummaryRequest()
  {
    super(CheckoutService.class, CAN_CANCEL);
  }

  @Override
  protected OrderDetail sendRequest(final CheckoutService service) throws OrderException, FatalOrderException
  {
    // getCheckoutData and getCheckoutId come from the base class and identify which checkout the
    // summary is for.
    final com.pelmeria.android.resources.order.OrderDetail rawDetail = service.getSummary(getCheckoutData(), getCheckoutId());
    // The raw resource type shares its simple name with the model class, hence the fully qualified
    // name above.
    final OrderDetail detail = new OrderDetail();
    detail.setResourceInstance(rawDetail, false);
    return detail;
  }
}
