package com.pelmeria.android.model.user.order;

import com.pelmeria.android.ifxcore.identifier.Ident;

/**
 * Told when an order is loaded or changes, and when it cannot be loaded.
 */
public interface OrderObserver {

  void onOrderUpdated(Order order);

  /**
   * The state and error values give the reason the order with this id cannot be loaded.
   */
  void onOrderUnavailable(Ident orderId, int state, int error);
}
