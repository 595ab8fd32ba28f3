package com.pelmeria.android.model.shop.price;

/**
 * A price derived from another price, its base.
 */
public interface NestedPrice {

  /**
   * Implemented by gross-net and quantity prices, which expose their base price here.
   */
  Price getBasePrice();
}
