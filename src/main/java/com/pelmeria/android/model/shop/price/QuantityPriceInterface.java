package com.pelmeria.android.model.shop.price;

import com.pelmeria.android.ifxcore.identifier.Ident;

/**
 * A price for a quantity of a base price.
 */
public interface QuantityPriceInterface extends NestedPrice {

  Price.Observable getBasePriceObservable();

  Ident getId();

  /**
   * The observable reaches base price and quantity by casting its model back to this interface.
   */
  QuantityPriceObservable getObservable();

  int getQuantity();

  void setQuantity(int quantity);
}
