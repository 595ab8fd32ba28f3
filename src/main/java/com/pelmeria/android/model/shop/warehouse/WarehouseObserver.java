package com.pelmeria.android.model.shop.warehouse;

/**
 * Told when a warehouse is loaded or changes.
 */
public interface WarehouseObserver {

  /**
   * Receives the warehouse object each time it is loaded or updated.
   */
  void onWarehouseUpdated(Warehouse warehouse);
}
