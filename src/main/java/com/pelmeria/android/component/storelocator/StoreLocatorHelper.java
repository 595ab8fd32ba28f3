package com.pelmeria.android.component.storelocator;

import com.pelmeria.android.common.ActivityBase;
import com.pelmeria.android.common.navigation.NavigationController;
import com.pelmeria.android.event.handler.EventHandler;
import com.pelmeria.android.service.analytics.TrackContext;
import com.pelmeria.utils.componentfactory.ProductId;

/**
 * Creates the store locator screen; the product decides how stores are shown (e.g. on a map with
 * clustered markers). Returns null when the store locator cannot be shown on this device.
 */
@ProductId
public interface StoreLocatorHelper {

    /**
     * Callers check for null before showing the result.
     */
    NavigationController createStoreLocatorController(ActivityBase activity, EventHandler eventHandler, TrackContext trackContext);
}
