package com.pelmeria.android.model.shop.stock;

import com.pelmeria.android.ifxcore.identifier.Ident32;

/**
 * Told when a stock is loaded or changes, and when it cannot be loaded.
 */
public interface StockObserver {

  void onStockUpdated(Stock stock);

  /**
   * Called instead of the update when loading fails; state comes before error.
   */
  void onStockUnavailable(Ident32 stockId, int state, int error);
}
