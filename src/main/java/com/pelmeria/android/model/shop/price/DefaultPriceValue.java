/*
 * Wraps a raw long price together with the price engine that formats it. Formatting is delegated
 * to that engine, while multiply and addValue each build a new instance that carries the same
 * engine, so a value never changes once made.
 */
package com.pelmeria.android.model.shop.price;

import com.pelmeria.android.App;

/**
 * A raw price value formatted through the price engine.
 */
public class DefaultPriceValue implements PriceValue {

  private final PriceEngine _priceEngine;

  private final long _rawValue;

  public static DefaultPriceValue zero() {
    return new DefaultPriceValue(0);
  }

  public DefaultPriceValue(long rawValue) {
    // Takes the engine from the app instance, so this constructor needs the app to be set up
    // before it is called.
    this(App.getInstance().getPriceEngine(), rawValue);
  }

  public DefaultPriceValue(PriceEngine priceEngine, long rawValue) {
    _priceEngine = priceEngine;
    _rawValue = rawValue;
  }

  @Override
  public long getRawValue() {
    return _rawValue;
  }

  @Override
  public String getFormattedValue() {
    return _priceEngine.formatPrice(_rawValue);
  }

  @Override
  public String getFormattedValueWithCurrency() {
    return _priceEngine.formatPriceWithCurrency(_rawValue);
  }

  @Override
  public PriceValue multiply(int quantity) {
    // Multiplies in long arithmetic; e.g. a raw 250 times 3 gives a raw 750.
    return new DefaultPriceValue(_priceEngine, _rawValue * quantity);
  }

  /**
   * Rounds to the nearest raw unit, so 0.5 of a raw 3 gives 2.
   */
  @Override
  public PriceValue multiply(float quantity) {
    return new DefaultPriceValue(_priceEngine, Math.round((double) _rawValue * quantity));
  }

  @Override
  public PriceValue addValue(PriceValue value) {
    // Adds the other value's raw value whatever its type, so adding a NoPriceValue adds 0.
    return new DefaultPriceValue(_priceEngine, _rawValue + value.getRawValue());
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    if (!(o instanceof DefaultPriceValue)) {
      return false;
    }
    // Equality compares only the raw value and ignores the engine, which matches hashCode.
    return _rawValue == ((DefaultPriceValue) o)._rawValue;
  }

  @Override
  public int hashCode() {
    return Long.hashCode(_rawValue);
  }

  @Override
  public String toString() {
    return "PriceValue: " + _rawValue;
  }
}
