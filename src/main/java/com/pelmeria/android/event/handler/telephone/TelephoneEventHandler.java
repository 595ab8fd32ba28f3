package com.pelmeria.android.event.handler.telephone;

import com.pelmeria.android.event.handler.EventHandler;
import com.pelmeria.utils.componentfactory.ProductId;

/**
 * Product id of the handler for Telephone events; the default product is DefaultTelephoneEventHandler.
 */
@ProductId
public interface TelephoneEventHandler extends EventHandler {
}
