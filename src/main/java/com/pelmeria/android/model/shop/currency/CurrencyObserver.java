package com.pelmeria.android.model.shop.currency;

/**
 * Told when a currency is loaded or changes.
 */
public interface CurrencyObserver {

  /**
   * Receives the currency object each time it is loaded or updated.
   */
  void onCurrencyUpdated(Currency currency);
}
