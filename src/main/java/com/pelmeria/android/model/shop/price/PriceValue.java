package com.pelmeria.android.model.shop.price;

/**
 * An amount of money as a raw value (scaled by the price divisor) with its formatting.
 */
public interface PriceValue {

  long getRawValue();

  String getFormattedValue();

  String getFormattedValueWithCurrency();

  PriceValue multiply(int quantity);

  /**
   * Takes a fractional quantity. Each implementation decides how the result is rounded.
   */
  PriceValue multiply(float quantity);

  PriceValue addValue(PriceValue value);
}
