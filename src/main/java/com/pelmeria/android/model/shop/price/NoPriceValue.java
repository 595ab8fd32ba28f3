package com.pelmeria.android.model.shop.price;

/**
 * Stands for "no price": formats as empty text; adding a value gives that value.
 */
public class NoPriceValue implements PriceValue {

  @Override
  public long getRawValue() {
    // Returns 0 so that raw sums are unaffected, even though the formatted text is empty.
    return 0;
  }

  @Override
  public String getFormattedValue() {
    return "";
  }

  @Override
  public String getFormattedValueWithCurrency() {
    return "";
  }

  @Override
  public PriceValue multiply(int quantity) {
    return this;
  }

  @Override
  public PriceValue multiply(float quantity) {
    return this;
  }

  @Override
  public PriceValue addValue(PriceValue value) {
    // The other value is returned unchanged, so no price plus a raw 500 gives 500.
    return value;
  }

  @Override
  public String toString() {
    return "NoPriceValue";
  }
}
