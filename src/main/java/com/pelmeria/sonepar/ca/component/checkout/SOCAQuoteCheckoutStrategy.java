/*
 * Checkout strategy for a quote: init stores the quote id, and setup writes it into the checkout
 * data fields while clearing positions before running the parent setup. init must therefore run
 * before setup, or a null quote id is written. Every step is allowed to start.
 */
package com.pelmeria.sonepar.ca.component.checkout;

import com.pelmeria.android.component.checkout.model.CheckoutData;
import com.pelmeria.android.component.checkout.model.CheckoutModel;
import com.pelmeria.android.component.checkout.steps.CheckoutStep;
import com.pelmeria.android.ifxcore.identifier.IdentByteArray;
import com.pelmeria.sonepar.ca.component.checkout.model.SOCACheckoutDataFields;
import com.pelmeria.utils.componentfactory.Product;

import java.util.List;

@Product(productId = QuoteCheckoutCoordinatorStrategy.class, path = "commerce/wholesale/ca")
public class SOCAQuoteCheckoutStrategy extends SOCACheckoutCoordinatorStrategy implements QuoteCheckoutCoordinatorStrategy {

    /**
     * Set by init and read only in setup.
     */
    private IdentByteArray _quoteId;

    @Override
    public void init(IdentByteArray quoteId) {
        _quoteId = quoteId;
    }

    @Override
    public void setup(List<CheckoutStep> steps, CheckoutModel model, Runnable onCompleteListener) {
        CheckoutData data = model.checkoutData;
        // Positions are cleared and the quote id set before super.setup runs, so the parent setup
        // sees data that identifies the order by quote. The cast throws ClassCastException if the
        // fields object is not the SOCA type.
        data.positions = null;
        ((SOCACheckoutDataFields)data.fields).setQuoteId(_quoteId);

        super.setup(steps, model, onCompleteListener);
    }

    @Override
    public boolean shouldStartStep(CheckoutStep step, CheckoutModel model) {
        // No step is skipped for quote checkout, whatever the model holds.
        return true;
    }
}
