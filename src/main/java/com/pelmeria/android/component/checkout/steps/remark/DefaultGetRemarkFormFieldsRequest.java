/*
 * Checkout request that asks the checkout service for the remark form, sending the current
 * checkout data and checkout id, and returns that form as its result.
 */
package com.pelmeria.android.component.checkout.steps.remark;

import com.pelmeria.android.component.checkout.remoting.CheckoutService;
import com.pelmeria.android.component.checkout.remoting.FatalOrderException;
import com.pelmeria.android.component.checkout.remoting.OrderException;
import com.pelmeria.android.component.checkout.steps.CheckoutRequestBase;
import com.pelmeria.android.component.form.configuration.Form;
import com.pelmeria.utils.componentfactory.Product;

@Product(path = "commerce", productId = GetRemarkFormFieldsRequest.class)
public class DefaultGetRemarkFormFieldsRequest extends CheckoutRequestBase<Form /* result type */, CheckoutService /* service type */ > implements GetRemarkFormFieldsRequest {

    /**
     * Passed to the base constructor, marking this request as cancellable.
     */
    private static final boolean CAN_CANCEL = true;

    protected DefaultGetRemarkFormFieldsRequest() {
        super(CheckoutService.class, CAN_CANCEL);
    }

    @Override
    protected Form sendRequest(CheckoutService service) throws OrderException, FatalOrderException {
        // A null form from the service is passed through as is; the remark step treats it as
        // having no form and finishes.
        return service.getRemarkConfigurations(this.getCheckoutData(), this.getCheckoutId());
    }
}
