package com.pelmeria.android.model.shop.stock;

import com.pelmeria.android.ifxcore.identifier.Ident32;

/**
 * Loads the stock of one article (or variant).
 */
public interface StockLoader {

    Ident32 getStockId();

    /**
     * Callers register their stock observers on the returned observable.
     */
    Stock.Observable loadStock();
}
