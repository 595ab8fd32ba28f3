package com.pelmeria.android.model.shop.stock;

import com.pelmeria.android.App;
import com.pelmeria.android.ifxcore.identifier.Ident32;
import com.pelmeria.android.resources.ResourceId;

/**
 * Loads stock for simple Ident32 using caching
 */
public class DefaultStockLoader implements StockLoader {

    private Ident32 _stockId;
    private Stock _stock;
    /**
     * -1 is passed to the resource model manager as the maximum age unless setStockMaxAge is
     * called.
     */
    private int _stockMaxAge = -1;

    public DefaultStockLoader(Ident32 stockId) {
        _stockId = stockId;
    }

    @Override
    public Ident32 getStockId() {
        return _stockId;
    }

    @Override
    public Stock.Observable loadStock() {

        // load stock
        _stock = (Stock)App.getInstance().getResourceModelManager().getModel(ResourceId.STOCK, _stockId, _stockMaxAge);

        // The loaded model is cast to Stock; a null result throws NullPointerException here.
        return (_stock.getObservable());
    }

    /**
     * Sets the max age for the stock
     * @param maxAge the max age
     */
    public void setStockMaxAge(int maxAge) {
        _stockMaxAge = maxAge;
    }
}
