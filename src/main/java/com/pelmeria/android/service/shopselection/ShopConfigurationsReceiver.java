/*
 * Callback with one success and one failure method; on success, isFromCache tells a cached list
 * from a freshly loaded one.
 */
package com.pelmeria.android.service.shopselection;

import com.pelmeria.android.ifxcore.CoreError;
import com.pelmeria.android.resources.shop.ShopConfigurationList;

/**
 * Gets the one outcome of a ShopConfigurationsLoader.
 */
public interface ShopConfigurationsReceiver {

    void onShopConfigurationsLoaded(ShopConfigurationList list, boolean isFromCache);

    void onShopConfigurationsLoadError(CoreError error);
}
