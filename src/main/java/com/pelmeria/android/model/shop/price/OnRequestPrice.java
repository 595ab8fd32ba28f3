package com.pelmeria.android.model.shop.price;

/**
 * The price is given on request only; it has no value of its own.
 */
public class OnRequestPrice extends Price {

  /**
   * The value methods are inherited from Price; only the text is defined here.
   */
  @Override
  public String toString() {
    return "OnRequestPrice";
  }
}
