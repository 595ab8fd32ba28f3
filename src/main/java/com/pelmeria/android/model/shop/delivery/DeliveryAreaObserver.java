package com.pelmeria.android.model.shop.delivery;

/**
 * Told when a delivery area is loaded or changes.
 */
public interface DeliveryAreaObserver {

  /**
   * Receives the delivery area each time it is loaded or updated.
   */
  void onDeliveryAreaUpdated(DeliveryArea deliveryArea);
}
