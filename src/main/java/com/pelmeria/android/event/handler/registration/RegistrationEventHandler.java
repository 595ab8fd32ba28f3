package com.pelmeria.android.event.handler.registration;

import com.pelmeria.android.event.handler.EventHandler;
import com.pelmeria.utils.componentfactory.ProductId;

/**
 * Product id of the handler for Registration events; the default product is DefaultRegistrationEventHandler.
 */
@ProductId
public interface RegistrationEventHandler extends EventHandler {
}
