package com.pelmeria.android.model.shop.store;

/**
 * Told when a store is loaded or changes.
 */
public interface StoreObserver {

  /**
   * Receives the store object each time it is loaded or updated.
   */
  void onStoreUpdated(Store store);
}
