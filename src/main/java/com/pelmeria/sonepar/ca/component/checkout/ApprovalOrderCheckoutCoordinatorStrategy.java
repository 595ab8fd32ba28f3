package com.pelmeria.sonepar.ca.component.checkout;

import com.pelmeria.android.component.checkout.CheckoutCoordinatorStrategy;
import com.pelmeria.android.ifxcore.identifier.IdentByteArray;
import com.pelmeria.android.resources.position.Position;
import com.pelmeria.utils.componentfactory.ProductId;

import java.util.List;

/**
 * The strategy for starting approval order checkout.
 */
@ProductId
public interface ApprovalOrderCheckoutCoordinatorStrategy extends CheckoutCoordinatorStrategy {

    /**
     * Initializes the strategy.
     * @param savedCartId Saved cart ID.
     * @param savedCartName Saved cart Name.
     * @param postions Cart postions.
     */
    void init(IdentByteArray savedCartId, String savedCartName, List<Position> postions);
}
