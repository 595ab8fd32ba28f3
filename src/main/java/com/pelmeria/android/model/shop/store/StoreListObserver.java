package com.pelmeria.android.model.shop.store;

import java.util.List;

/**
 * Told when the shop's stores change.
 */
public interface StoreListObserver {

  /**
   * Receives the whole store list after every change.
   */
  void onStoresUpdated(List<Store> stores);
}
