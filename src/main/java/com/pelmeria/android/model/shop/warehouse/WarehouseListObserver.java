package com.pelmeria.android.model.shop.warehouse;

import java.util.List;

/**
 * Told when the shop's warehouses change.
 */
public interface WarehouseListObserver {

  /**
   * Receives the whole warehouse list after every change.
   */
  void onWarehousesUpdated(List<Warehouse> warehouses);
}
