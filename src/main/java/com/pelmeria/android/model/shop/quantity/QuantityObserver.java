package com.pelmeria.android.model.shop.quantity;

/**
 * Told when a quantity changes.
 */
public interface QuantityObserver {

  /**
   * The new value is passed along with the quantity object.
   */
  void onQuantityUpdated(Quantity quantity, int value);
}
