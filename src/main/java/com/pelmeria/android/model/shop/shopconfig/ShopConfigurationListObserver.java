package com.pelmeria.android.model.shop.shopconfig;

import com.pelmeria.android.ifxcore.identifier.Ident32;

/**
 * Told when the shop configuration list is loaded or changes, and when it cannot be loaded.
 */
public interface ShopConfigurationListObserver {

  void onShopConfigurationListUpdated(ShopConfigurationList shopConfigurationList);

  /**
   * Called instead of the update when the list cannot be loaded; state comes before error.
   */
  void onShopConfigurationListUnavailable(Ident32 id, int state, int error);
}
