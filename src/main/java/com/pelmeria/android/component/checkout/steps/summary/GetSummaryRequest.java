package com.pelmeria.android.component.checkout.steps.summary;

import com.pelmeria.android.component.checkout.model.CheckoutModel;
import com.pelmeria.android.component.checkout.steps.CheckoutRequest;
import com.pelmeria.android.model.user.order.OrderDetail;
import com.pelmeria.utils.componentfactory.ProductId;

/**
 * Request interface for obtaining the summary data at checkout process.
 */
@ProductId
public interface GetSummaryRequest extends CheckoutRequest<OrderDetail>
{
  /**
   * Has to be called before execute so the request has checkout data and an id to send.
   */
  void setCheckoutModel(CheckoutModel model);
}
