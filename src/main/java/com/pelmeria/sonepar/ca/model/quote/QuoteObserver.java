/*
 * Callbacks for a Quote model: updated with the model, or unavailable with its id, reason and
 * retry time.
 */
package com.pelmeria.sonepar.ca.model.quote;

import com.pelmeria.android.ifxcore.identifier.IdentByteArray;

public interface QuoteObserver {

    void onQuoteUpdated(Quote quote);

    void onQuoteUnavailable(IdentByteArray quoteId, int reason, int retryTime);
}
