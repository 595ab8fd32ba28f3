package com.pelmeria.android.model.shop.currency;

import java.util.List;

/**
 * Told when the shop's currency list changes.
 */
public interface CurrencyListObserver {

  /**
   * Receives the whole currency list after every change.
   */
  void onCurrencysUpdated(List<Currency> currencies);
}
