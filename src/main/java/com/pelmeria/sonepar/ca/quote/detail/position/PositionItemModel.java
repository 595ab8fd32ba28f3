/*
 * Carries one quote position for a list row and sets PositionItem as its product id, so the list
 * builds a PositionItem to display it.
 */
package com.pelmeria.sonepar.ca.quote.detail.position;

import com.pelmeria.android.ui.recycler.adapter.item.ItemModelBase;
import com.pelmeria.sonepar.ca.resources.quote.QuotePosition;

public class PositionItemModel extends ItemModelBase {

    public PositionItemModel(QuotePosition quotePosition) {
        _quotePosition = quotePosition;

        setProductId(PositionItem.class);
    }

    private final QuotePosition _quotePosition;

    public QuotePosition getQuotePosition() {
        return _quotePosition;
    }
}
