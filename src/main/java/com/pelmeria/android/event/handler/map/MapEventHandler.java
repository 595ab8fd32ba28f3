package com.pelmeria.android.event.handler.map;

import com.pelmeria.android.event.handler.EventHandler;
import com.pelmeria.utils.componentfactory.ProductId;

/**
 * Product id of the handler for Map events; the default product is DefaultMapEventHandler.
 */
@ProductId
public interface MapEventHandler extends EventHandler {
}
