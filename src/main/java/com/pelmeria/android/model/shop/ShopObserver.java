package com.pelmeria.android.model.shop;

/**
 * Told when the shop is loaded or changes.
 */
public interface ShopObserver {

  /**
   * Receives the shop object each time it is loaded or updated.
   */
  void onShopUpdated(Shop shop);
}
