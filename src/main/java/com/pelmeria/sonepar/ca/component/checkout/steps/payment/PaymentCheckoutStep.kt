/*
 * Product id type under which the factory registers the CA payment checkout step.
 */
package com.pelmeria.sonepar.ca.component.checkout.steps.payment

import com.pelmeria.android.component.checkout.steps.CheckoutStep
import com.pelmeria.utils.componentfactory.ProductId

@ProductId
interface PaymentCheckoutStep: CheckoutStep
