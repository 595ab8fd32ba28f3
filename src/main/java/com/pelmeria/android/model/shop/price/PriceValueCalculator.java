/*
 * Keeps a running raw total across add calls. Each getResult call wraps the total, with the given
 * engine, in a new DefaultPriceValue.
 */
package com.pelmeria.android.model.shop.price;

/**
 * Sums price values.
 */
public class PriceValueCalculator {

  private final PriceEngine _priceEngine;

  private long _sum;

  public PriceValueCalculator(PriceEngine priceEngine) {
    _priceEngine = priceEngine;
  }

  public void add(PriceValue value) {
    _sum += value.getRawValue();
  }

  public PriceValue getResult() {
    return new DefaultPriceValue(_priceEngine, _sum);
  }
}
