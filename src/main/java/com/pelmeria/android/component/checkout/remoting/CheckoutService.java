/*
 * Declares the remote calls of a checkout, cancelable through Cancelable. startCheckout returns a
 * checkout id; the step queries take the current CheckoutData with that id and return delivery
 * methods, dates, options, the remark form and the summary. placeOrder takes only the id.
 */
package com.pelmeria.android.component.checkout.remoting;

import com.pelmeria.android.component.checkout.model.CheckoutData;
import com.pelmeria.android.component.checkout.steps.deliverydate.model.DeliveryDatesResponse;
import com.pelmeria.android.component.checkout.steps.deliverymethod.model.DeliveryMethodsResponse;
import com.pelmeria.android.component.checkout.steps.deliveryoption.model.DeliveryOptionsResponse;
import com.pelmeria.android.component.checkout.steps.placeorder.model.OrderResponse;
import com.pelmeria.android.component.form.configuration.Form;
import com.pelmeria.android.ifxcore.remoting.Cancelable;
import com.pelmeria.android.resources.order.OrderDetail;

public interface CheckoutService extends Cancelable
{
   void ping();

   /**
    * Its String result is the id that each later call here takes.
    */
   String startCheckout() throws FatalOrderException;

   /**
    * OrderException and FatalOrderException both carry an optional display message.
    */
   DeliveryMethodsResponse getDeliveryMethods(CheckoutData cartData, String checkoutId) throws OrderException, FatalOrderException;

   DeliveryDatesResponse getDeliveryDates(CheckoutData cartData, String checkoutId) throws OrderException, FatalOrderException;

   DeliveryOptionsResponse getDeliveryOptions(CheckoutData cartData, String checkoutId) throws OrderException, FatalOrderException;

   Form getRemarkConfigurations(CheckoutData cartData, String checkoutId) throws OrderException, FatalOrderException;

   OrderDetail getSummary(CheckoutData cartData, String checkoutId) throws OrderException, FatalOrderException;

   /**
    * Besides the order exceptions, may throw UnknownStateException.
    */
   OrderResponse placeOrder(String checkoutId) throws OrderException, FatalOrderException, UnknownStateException;
}
