package com.pelmeria.android.common;

import com.pelmeria.utils.componentfactory.ProductId;

/**
 * Product id of the handler for web service errors that App keeps; the code calls none of its
 * members yet.
 */
@ProductId
public interface WebserviceErrorHandler {
}
