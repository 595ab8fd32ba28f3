package com.pelmeria.android.component.checkout.steps.summary.viewcontroller;

import com.pelmeria.android.component.checkout.steps.CheckoutViewController;
import com.pelmeria.android.model.user.order.OrderDetail;
import com.pelmeria.utils.componentfactory.ProductId;

/**
 * API for controllers which deal with the presentation of a summary list at
 * checkout process.
 */
@ProductId
public interface SummaryViewController extends CheckoutViewController
{
  /**
   * Passing null leaves the summary list empty.
   */
  void setOrderDetail(OrderDetail orderDetail);
}
