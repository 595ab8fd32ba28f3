/*
 * Marks a checkout request that yields Unit as a product id, which DefaultPingRequest implements.
 */
package com.pelmeria.android.component.checkout.steps.placeorder

import com.pelmeria.android.component.checkout.steps.CheckoutRequest
import com.pelmeria.utils.componentfactory.ProductId

@ProductId
interface PingRequest : CheckoutRequest<Unit>
