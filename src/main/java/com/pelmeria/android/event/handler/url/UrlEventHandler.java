package com.pelmeria.android.event.handler.url;

import com.pelmeria.android.event.handler.EventHandler;
import com.pelmeria.utils.componentfactory.ProductId;

/**
 * Product id of the handler for URL events; the default product is DefaultUrlEventHandler.
 */
@ProductId
public interface UrlEventHandler extends EventHandler {
}
