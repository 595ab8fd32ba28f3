package com.pelmeria.android.model.shop.price;

/**
 * Observable of a quantity price (QuantityPrice or QuantityRebatePrice).
 */
public class QuantityPriceObservable extends Price.Observable {

  /**
   * The price must implement QuantityPriceInterface; otherwise the getters below throw
   * ClassCastException.
   */
  public QuantityPriceObservable(Price price) {
    super(price);
  }

  /**
   * The observable of the price the quantity price is computed from.
   */
  public Price.Observable getBasePrice() {
    return ((QuantityPriceInterface) getUnsafeModel()).getBasePriceObservable();
  }

  public int getQuantity() {
    return ((QuantityPriceInterface) getUnsafeModel()).getQuantity();
  }

  public void setQuantity(int quantity) {
    ((QuantityPriceInterface) getUnsafeModel()).setQuantity(quantity);
  }
}
