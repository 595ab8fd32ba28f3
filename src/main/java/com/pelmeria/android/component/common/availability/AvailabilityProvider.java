/*
 * Contract for stock availability: init supplies the loader context and change listener, then
 * callers query any quantity.
 */
package com.pelmeria.android.component.common.availability;

import com.pelmeria.android.model.shop.stock.StockLoaderContext;

public interface AvailabilityProvider {

    void init(StockLoaderContext context, OnAvailabilityChangedListener listener);

    Availability getAvailability(int quantity);
}
