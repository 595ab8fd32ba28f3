package com.pelmeria.android.model.shop.price;

import com.pelmeria.android.App;

/**
 * Model of a rebate price resource: the value to pay and the old value before the rebate.
 */
public class RebatePrice extends Price {

  public RebatePrice() {
    super();
  }

  /**
   * The value before the rebate; zero if the resource is not a rebate price.
   */
  public PriceValue getOldValue() {
    long oldValue = 0;
    Object priceInfo = getInstance();
    if (priceInfo instanceof com.pelmeria.android.resources.price.RebatePrice) {
      oldValue = ((com.pelmeria.android.resources.price.RebatePrice) priceInfo).getOldValue();
    }
    // Uses the app's price engine, even when the current value was made with another one.
    return new DefaultPriceValue(App.getInstance().getPriceEngine(), oldValue);
  }

  /**
   * The old value times the quantity.
   */
  public PriceValue getOldTotalValue(int quantity) {
    // For example, a raw old value of 250 with quantity 3 gives a raw 750.
    return getOldValue().multiply(quantity);
  }

  @Override
  public String toString() {
    return "RebatePrice: " + getValue() + ", old=" + getOldValue();
  }
}
