package com.pelmeria.android.component.scanner;

import android.content.Context;

import com.pelmeria.android.component.search.SearchEngine;
import com.pelmeria.android.event.handler.EventHandler;
import com.pelmeria.utils.componentfactory.ProductId;

/**
 * Which handlers a scanned barcode goes to, and how it is adapted before a search.
 */
@ProductId
public interface BarcodeConfiguration {
    /**
     * Gets the screen's search engine and event handler, for the handlers built here to use.
     */
    BarcodeHandlerChain createBarcodeHandlerChain(SearchEngine searchEngine, EventHandler eventHandler, Context context);
    /**
     * Applied to a barcode before it is searched for.
     */
    BarcodeTransformerChain createBarcodeSearchTransformerChain();
}
