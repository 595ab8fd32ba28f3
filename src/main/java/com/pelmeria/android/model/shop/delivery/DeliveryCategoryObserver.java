package com.pelmeria.android.model.shop.delivery;

/**
 * Told when a delivery category is loaded or changes.
 */
public interface DeliveryCategoryObserver {

  /**
   * Receives the delivery category each time it is loaded or updated.
   */
  void onDeliveryCategoryUpdated(DeliveryCategory deliveryCategory);
}
