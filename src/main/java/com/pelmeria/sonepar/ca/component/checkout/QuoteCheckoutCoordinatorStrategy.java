package com.pelmeria.sonepar.ca.component.checkout;

import com.pelmeria.android.component.checkout.CheckoutCoordinatorStrategy;
import com.pelmeria.android.ifxcore.identifier.IdentByteArray;
import com.pelmeria.utils.componentfactory.ProductId;

/**
 * Strategy for quote checkout startup.
 */
@ProductId
public interface QuoteCheckoutCoordinatorStrategy extends CheckoutCoordinatorStrategy {

    /**
     * Initializes the strategy.
     * @param ident Ident.
     */
    void init(IdentByteArray ident);
}
