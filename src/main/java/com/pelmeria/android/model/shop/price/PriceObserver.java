package com.pelmeria.android.model.shop.price;

import com.pelmeria.android.ifxcore.identifier.Ident32;

/**
 * Told when a price becomes available or changes, and when it cannot be loaded.
 */
public interface PriceObserver {

  void onPriceUpdated(Price price);

  /**
   * The argument order is error code, then status, which is the reverse of the other observers.
   */
  void onPriceUnavailable(Ident32 id, int errorCode, int status);
}
