/*
 * Cancellable checkout request whose only work is asking the checkout service to start a checkout
 * and handing back the String it replies with.
 */
package com.pelmeria.android.component.checkout.steps.startcheckout;

import com.pelmeria.android.component.checkout.remoting.CheckoutService;
import com.pelmeria.android.component.checkout.remoting.FatalOrderException;
import com.pelmeria.android.component.checkout.steps.CheckoutRequestBase;
import com.pelmeria.utils.componentfactory.Product;

/**
 * Request implementation for starting a checkout
 */
@Product(path = "commerce", productId = StartCheckoutRequest.class)
public class DefaultStartCheckoutRequest extends CheckoutRequestBase<String, CheckoutService> implements StartCheckoutRequest
{
  /**
   * Passed to the base constructor as this request's cancel flag.
   */
  private final static boolean CAN_CANCEL = true;

  public DefaultStartCheckoutRequest()
  {
    super(CheckoutService.class, CAN_CANCEL);
  }

  @Override
  protected String sendRequest(final CheckoutService service) throws FatalOrderException
  {
    return service.startCheckout();
  }
}
