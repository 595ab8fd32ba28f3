package com.pelmeria.android.event.handler.email;

import com.pelmeria.android.event.handler.EventHandler;
import com.pelmeria.utils.componentfactory.ProductId;

/**
 * Product id of the handler for Email events; the default product is DefaultEmailEventHandler.
 */
@ProductId
public interface EmailEventHandler extends EventHandler {
}
