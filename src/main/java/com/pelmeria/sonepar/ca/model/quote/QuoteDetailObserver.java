/*
 * Callback contract for watchers of a QuoteDetail model: one call on update, one when unavailable
 * with reason and retry time.
 */
package com.pelmeria.sonepar.ca.model.quote;

import com.pelmeria.android.ifxcore.identifier.IdentByteArray;

public interface QuoteDetailObserver {

    void onQuoteDetailUpdated(QuoteDetail openQuoteModel);

    void onQuoteDetailUnavailable(IdentByteArray openQuoteId, int reason, int retryTime);
}
