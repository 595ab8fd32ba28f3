/*
 * Adapts a resource price into a shop Price whose best, gross, net and base prices are all one
 * wrapped temporary Price, built in the constructor. Value and total lookups delegate to that
 * wrapped price, and the best, gross and net observables are its observable. getObservable instead
 * returns a separate, lazily created QuoteObservable whose model state is fixed at construction.
 */
package com.pelmeria.sonepar.ca.quote.detail.position.price;

import com.pelmeria.android.ifxcore.model.ResourceModelState;
import com.pelmeria.android.model.shop.price.GrossNetPrice;
import com.pelmeria.android.model.shop.price.Price;
import com.pelmeria.android.model.shop.price.PriceValue;

/**
 * Quote price.
 * 
 */
public class QuotePrice extends Price implements GrossNetPrice {
  /**
   * Created on the first getObservable call and reused on every later call.
   */
  private QuoteObservable _observable;
  private Price _price;

  public QuotePrice(com.pelmeria.android.resources.price.Price resourcePrice) {
    // Every price getter returns this one object, so the best, gross and net prices can never
    // differ from one another.
    _price = Price.createTemp(resourcePrice);
  }

  @Override
  public Price getBestPrice() {
    return getBasePrice();
  }

  @Override
  public Observable getBestPriceObservable() {
    return _price.getObservable();
  }

  @Override
  public Price getGrossPrice() {
    return getBasePrice();
  }

  @Override
  public Observable getGrossPriceObservable() {
    return getBestPriceObservable();
  }

  @Override
  public Price getNetPrice() {
    return getBasePrice();
  }

  @Override
  public Observable getNetPriceObservable() {
    return getBestPriceObservable();
  }

  @Override
  public Price getBasePrice() {
    return _price;
  }

  @Override
  public Observable getObservable() {
    if (_observable == null) {
      _observable = new QuoteObservable(this);
    }
    return _observable;
  }

  @Override
  public PriceValue getTotalValue(int quantity) {
    return getBasePrice().getTotalValue(quantity);
  }

  @Override
  public PriceValue getValue() {
    return getBasePrice().getValue();
  }

  /**
   * Quote price model observable.
   */
  public static class QuoteObservable extends Observable {
    /**
     * Assigned only here and never changed, so getState reports the same state for the whole life
     * of the observable.
     */
    private ResourceModelState _state = new ResourceModelState(true, false, false, false, 0);

    public QuoteObservable(QuotePrice quotePrice) {
      super(quotePrice);
    }

    @Override
    public ResourceModelState getState() {
      return _state;
    }
  }
}
