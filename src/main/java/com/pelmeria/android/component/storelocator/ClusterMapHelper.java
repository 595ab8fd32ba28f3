package com.pelmeria.android.component.storelocator;

import com.pelmeria.android.common.ActivityBase;
import com.pelmeria.android.common.navigation.NavigationController;
import com.pelmeria.android.event.handler.EventHandler;
import com.pelmeria.android.service.analytics.TrackContext;

/**
 * The store locator on a Google map with clustered store markers: the store locator navigation
 * (store map, store details) in full screen.
 */
public class ClusterMapHelper implements StoreLocatorHelper {

    /**
     * This always returns a controller, never null; the activity, handler and track context are
     * passed on unchanged.
     */
    @Override
    public NavigationController createStoreLocatorController(ActivityBase activity, EventHandler eventHandler, TrackContext trackContext) {
        return new StoreLocatorNavigationController(activity, eventHandler, trackContext);
    }
}
