package com.pelmeria.android.model.shop.price;

/**
 * Loads the price of one article.
 */
public interface PriceLoader {

  /**
   * This variant also takes an observer to be told about the price.
   */
  Price.Observable loadPrice(PriceObserver observer);

  Price.Observable loadPrice();
}
