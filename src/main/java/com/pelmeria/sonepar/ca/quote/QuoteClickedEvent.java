/*
 * Event carrying the id of a clicked quote; the id is fixed at construction and read back through
 * its getter.
 */
package com.pelmeria.sonepar.ca.quote;

import com.pelmeria.android.event.Event;
import com.pelmeria.android.ifxcore.identifier.IdentByteArray;

public class QuoteClickedEvent implements Event {

    private IdentByteArray _quoteId;

    public QuoteClickedEvent(IdentByteArray quoteId) {
        _quoteId = quoteId;
    }

    public IdentByteArray getQuoteId() {
        return _quoteId;
    }
}
