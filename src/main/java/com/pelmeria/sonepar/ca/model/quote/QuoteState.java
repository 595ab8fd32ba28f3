/*
 * The two values a quote model reports through getQuoteState.
 */
package com.pelmeria.sonepar.ca.model.quote;

public enum QuoteState {

    ACTIVE,
    EXPIRED
}
