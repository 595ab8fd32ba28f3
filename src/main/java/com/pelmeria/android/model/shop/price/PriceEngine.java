package com.pelmeria.android.model.shop.price;

import com.pelmeria.utils.componentfactory.ProductId;

/**
 * Turns raw price values (integers scaled by the configured price divisor) into display text.
 */
@ProductId
public interface PriceEngine {

  /**
   * Formats without the currency; the WithCurrency variant adds it.
   */
  String formatPrice(long rawValue);

  String formatPriceWithCurrency(long rawValue);
}
