/*
 * Sets up barcode handling for the commerce/wholesale/ca product. It registers a handler chain of
 * three handlers: a search handler, a URL handler, and an in-store checkout handler. The checkout
 * handler is built by the injected component factory and bound to the event handler's Activity. A
 * separate transformer chain holds one transformer, which strips Codabar start and stop characters
 * before search.
 */
package com.pelmeria.sonepar.ca.component.scanner

import android.app.Activity
import android.content.Context

import com.pelmeria.android.component.scanner.BarcodeConfiguration
import com.pelmeria.android.component.scanner.BarcodeHandlerChain
import com.pelmeria.android.component.scanner.BarcodeSearchHandler
import com.pelmeria.android.component.scanner.BarcodeTransformerChain
import com.pelmeria.android.component.scanner.BarcodeURLHandler
import com.pelmeria.android.component.scanner.CodabarStripStartStopCharsTransformer
import com.pelmeria.android.component.search.SearchEngine
import com.pelmeria.android.event.handler.EventHandler
import com.pelmeria.utils.componentfactory.ComponentFactory
import com.pelmeria.utils.componentfactory.Product
import com.pelmeria.utils.componentfactory.annotations.Inject

@Product(
    path = "commerce/wholesale/ca",
    productId = BarcodeConfiguration::class)
class SOCABarcodeConfiguration : BarcodeConfiguration {
    @Inject
    private lateinit var factory: ComponentFactory

    override fun createBarcodeHandlerChain(
        searchEngine: SearchEngine,
        eventHandler: EventHandler,
        context: Context
    ): BarcodeHandlerChain {
        val barcodeHandlerChain = BarcodeHandlerChain()
        barcodeHandlerChain.addBarcodeHandler(
            BarcodeSearchHandler(
                searchEngine,
                eventHandler
            )
        )
        barcodeHandlerChain.addBarcodeHandler(
            BarcodeURLHandler(
                context
            )
        )
        // Created through the factory because only the interface is known here; the product itself
        // comes from the factory.
        val checkoutHandler =
            factory.create(BarcodeInStoreCheckoutHandler::class.java, context)
        // Precondition: eventHandler must be an Activity, or this cast throws ClassCastException
        // and no chain is returned.
        checkoutHandler.activity = eventHandler as Activity
        barcodeHandlerChain.addBarcodeHandler(checkoutHandler)
        return barcodeHandlerChain
    }

    override fun createBarcodeSearchTransformerChain(): BarcodeTransformerChain {
        val barcodeTransformerChain = BarcodeTransformerChain()
        barcodeTransformerChain.addBarcodeTransformer(CodabarStripStartStopCharsTransformer())
        return barcodeTransformerChain
    }
}
