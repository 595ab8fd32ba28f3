/*
 * Request contract for loading the remark form; the caller sets the checkout model before execute,
 * and the result is a Form.
 */
package com.pelmeria.android.component.checkout.steps.remark;

import com.pelmeria.android.component.checkout.model.CheckoutModel;
import com.pelmeria.android.component.checkout.steps.CheckoutRequest;
import com.pelmeria.android.component.form.configuration.Form;
import com.pelmeria.utils.componentfactory.ProductId;

@ProductId
public interface GetRemarkFormFieldsRequest extends CheckoutRequest<Form> {
    void setCheckoutModel(CheckoutModel checkoutModel);
}
