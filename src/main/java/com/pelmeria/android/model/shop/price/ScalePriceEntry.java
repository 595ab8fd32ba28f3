package com.pelmeria.android.model.shop.price;

/**
 * One step of a scale price: the price that applies from the quantity limit on.
 */
public class ScalePriceEntry {

  private final Price _price;

  private final int _limit;

  public ScalePriceEntry(Price price, int limit) {
    _price = price;
    // The limit is the smallest quantity this price applies to; ScalePrice sorts entries by it.
    _limit = limit;
  }

  public Price getPrice() {
    return _price;
  }

  public int getLimit() {
    return _limit;
  }

  @Override
  public String toString() {
    return "ScalePriceEntry: limit=" + _limit + ", price=" + _price;
  }
}
