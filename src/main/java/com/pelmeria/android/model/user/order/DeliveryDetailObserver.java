package com.pelmeria.android.model.user.order;

import com.pelmeria.android.ifxcore.identifier.Ident;

/**
 * Told when a delivery detail is loaded or changes, and when it cannot be loaded.
 */
public interface DeliveryDetailObserver {

  void onDeliveryDetailUpdated(DeliveryDetail deliveryDetail);

  /**
   * The state and error values give the reason the detail with this id cannot be loaded.
   */
  void onDeliveryDetailUnavailable(Ident deliveryDetailId, int state, int error);
}
