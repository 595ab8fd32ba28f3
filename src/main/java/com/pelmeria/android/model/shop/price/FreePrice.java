package com.pelmeria.android.model.shop.price;

/**
 * The article is free of charge; its value is zero.
 */
public class FreePrice extends Price {

  /**
   * The value methods are inherited from Price; only the text is defined here.
   */
  @Override
  public String toString() {
    return "FreePrice";
  }
}
