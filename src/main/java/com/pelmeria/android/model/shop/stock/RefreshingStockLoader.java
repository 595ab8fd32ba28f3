package com.pelmeria.android.model.shop.stock;

import com.pelmeria.android.ifxcore.identifier.Ident32;

/**
 * Loads stock without using a cached copy: each load asks for a fresh one (maximum age 0).
 */
public class RefreshingStockLoader extends DefaultStockLoader {

    public RefreshingStockLoader(Ident32 stockId) {
        super(stockId);
        // A maximum age of 0 means no cached stock is recent enough, so every load fetches anew.
        setStockMaxAge(0);
    }
}
