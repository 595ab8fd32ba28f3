/*
 * Declares what the payment step exposes to checkout: the selected payment type and an optional
 * stored alias payment method.
 */
package com.pelmeria.sonepar.ca.component.checkout.steps.payment.viewcontroller

import ch.datatrans.payment.AliasPaymentMethod

import com.pelmeria.android.component.checkout.steps.CheckoutViewController
import com.pelmeria.sonepar.ca.component.checkout.steps.payment.model.SOCAPaymentType
import com.pelmeria.utils.componentfactory.ProductId

@ProductId
interface PaymentMethodViewController: CheckoutViewController {
    var selectedPaymentType: SOCAPaymentType
    /**
     * Null means no stored method row is offered.
     */
    var aliasPaymentMethod: AliasPaymentMethod?
}
