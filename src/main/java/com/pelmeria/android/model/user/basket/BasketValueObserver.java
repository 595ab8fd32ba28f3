package com.pelmeria.android.model.user.basket;

import com.pelmeria.android.model.shop.price.PriceValue;

/**
 * Told when the basket's total value changes; null while it is not visible or not known.
 */
public interface BasketValueObserver {

  /**
   * Implementations must accept null and show no value for it.
   */
  void onBasketValueUpdated(PriceValue value);
}
