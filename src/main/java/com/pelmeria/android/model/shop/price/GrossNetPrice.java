package com.pelmeria.android.model.shop.price;

/**
 * A price made of a gross and a net price; the best one is shown.
 */
public interface GrossNetPrice extends NestedPrice {

  /**
   * Each of these prices has a matching getter that returns its observable.
   */
  Price getBestPrice();

  Price.Observable getBestPriceObservable();

  Price getGrossPrice();

  Price.Observable getGrossPriceObservable();

  Price getNetPrice();

  Price.Observable getNetPriceObservable();
}
