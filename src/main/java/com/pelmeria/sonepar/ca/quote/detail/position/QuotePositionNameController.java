/*
 * Shows a quote position's name: setQuotePosition fills the component returned by getRoot with
 * that position's text.
 */
package com.pelmeria.sonepar.ca.quote.detail.position;

import com.pelmeria.sonepar.ca.resources.quote.QuotePosition;
import com.pelmeria.utils.componentfactory.ProductId;
import com.pelmeria.utils.ui.ComponentUI;

@ProductId
public interface QuotePositionNameController {

    void setQuotePosition(QuotePosition quotePosition);
    ComponentUI getRoot();

}
