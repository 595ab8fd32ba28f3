package com.pelmeria.android.model.shop.price;

/**
 * Model of a standard price resource: a single value.
 */
public class StandardPrice extends Price {

  /**
   * The value methods are inherited from Price; only the text is defined here.
   */
  @Override
  public String toString() {
    return "StandardPrice: " + getValue();
  }
}
