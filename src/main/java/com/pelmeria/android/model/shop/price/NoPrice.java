package com.pelmeria.android.model.shop.price;

/**
 * No price is known: it has no value and shows none.
 */
public class NoPrice extends Price {

  @Override
  public PriceValue getValue() {
    return new NoPriceValue();
  }

  /**
   * Totals for any quantity are also empty, not zero, so the price never displays.
   */
  @Override
  public PriceValue getTotalValue(int quantity) {
    return new NoPriceValue();
  }

  @Override
  public PriceValue getTotalValue(float quantity) {
    return new NoPriceValue();
  }

  @Override
  public String toString() {
    return "NoPrice";
  }
}
