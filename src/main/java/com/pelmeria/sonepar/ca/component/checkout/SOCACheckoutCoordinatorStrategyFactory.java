/*
 * Picks the checkout coordinator strategy for an incoming Intent by testing its extras in a fixed
 * order: quote, then approval order, then in-store checkout, and finally the default strategy from
 * the component factory. Each matcher returns null when its extras are missing, which hands
 * control to the next one. A matched strategy is created through the injected factory and
 * initialised with the extra values before it is returned.
 */
package com.pelmeria.sonepar.ca.component.checkout;

import android.content.Intent;

import com.pelmeria.android.component.checkout.CheckoutCoordinatorStrategy;
import com.pelmeria.android.component.checkout.CheckoutCoordinatorStrategyFactory;
import com.pelmeria.android.ifxcore.identifier.IdentByteArray;
import com.pelmeria.utils.common.IntentUtil;
import com.pelmeria.utils.componentfactory.ComponentFactory;
import com.pelmeria.utils.componentfactory.Product;
import com.pelmeria.utils.componentfactory.annotations.Inject;

import java.util.List;

@Product(productId = CheckoutCoordinatorStrategyFactory.class, path = "commerce/wholesale/ca")
public class SOCACheckoutCoordinatorStrategyFactory implements CheckoutCoordinatorStrategyFactory {

    /**
     * Extra keys that callers put on the Intent; the matchers below read exactly these names.
     */
    public static final String EXTRA_QUOTE_ID= "quote_id";
    public static final String EXTRA_APPROVAL_ORDER_ID= "approval_order_id";
    public static final String EXTRA_APPROVAL_ORDER_NAME= "approval_order_name";
    public static final String EXTRA_APPROVAL_ORDER_POSITIONS = "approval_order_positions";
    public static final String EXTRA_IN_STORE_WAREHOUSE_NUMBER = "warehouse_number";

    @Inject
    private ComponentFactory _factory;

    @Override
    public CheckoutCoordinatorStrategy createStrategyForIntent(Intent intent) {
        // Order decides precedence: an Intent carrying both a quote id and a warehouse number gets
        // the quote strategy, and the warehouse number is ignored.
        CheckoutCoordinatorStrategy result = createStrategyForQuotesIfMatches(intent);
        if (result == null) { result = createStrategyForApprovalOrdersIfMatches(intent); }
        if (result == null) { result = createStrategyForInStoreCheckoutIfMatches(intent); }
        // Fallback when none of the three extra sets is present, giving the plain step sequence.
        if (result == null) { result = _factory.create(CheckoutCoordinatorStrategy.class); }

        return result;
    }

    private CheckoutCoordinatorStrategy createStrategyForQuotesIfMatches(Intent intent) {
        IdentByteArray quoteId = IntentUtil.getSerializableExtra(intent, EXTRA_QUOTE_ID);
        if (quoteId != null) {
            QuoteCheckoutCoordinatorStrategy strategy = _factory.create(QuoteCheckoutCoordinatorStrategy.class);
            strategy.init(quoteId);
            return strategy;
        }
        return null;
    }

    private CheckoutCoordinatorStrategy createStrategyForApprovalOrdersIfMatches(Intent intent) {
        IdentByteArray id = IntentUtil.getSerializableExtra(intent, EXTRA_APPROVAL_ORDER_ID);
        String name = IntentUtil.getSerializableExtra(intent, EXTRA_APPROVAL_ORDER_NAME);
        List positions = IntentUtil.getSerializableExtra(intent, EXTRA_APPROVAL_ORDER_POSITIONS);
        // All three extras are required; an Intent with id and name but no positions does not
        // match and falls through to the in-store check.
        if (id != null && name != null && positions != null) {
            ApprovalOrderCheckoutCoordinatorStrategy strategy = _factory.create(ApprovalOrderCheckoutCoordinatorStrategy.class);
            // Positions are read as a raw List, so their element type is not checked here.
            strategy.init(id, name, positions);
            return strategy;
        }
        return null;
    }

    private CheckoutCoordinatorStrategy createStrategyForInStoreCheckoutIfMatches(Intent intent) {
        String warehouseNumber = IntentUtil.getSerializableExtra(intent, EXTRA_IN_STORE_WAREHOUSE_NUMBER);
        // Only the warehouse number is needed to choose in-store checkout.
        if (warehouseNumber != null) {
            InStoreCheckoutCoordinatorStrategy strategy = _factory.create(InStoreCheckoutCoordinatorStrategy.class);
            strategy.setWarehouseNumber(warehouseNumber);
            return strategy;
        }
        return null;
    }

}
