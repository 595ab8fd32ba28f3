/*
 * Loads stock from the live-stock resource: it asks the app's resource model manager for the model
 * with the stock id given at construction and returns that model's observable.
 */
package com.pelmeria.sonepar.ca.model.shop.stock;

import com.pelmeria.android.App;
import com.pelmeria.android.ifxcore.identifier.Ident32;
import com.pelmeria.android.model.shop.stock.Stock;
import com.pelmeria.android.model.shop.stock.StockLoader;
import com.pelmeria.sonepar.ca.resources.SOCAResourceId;

public class SOCALiveStockLoader implements StockLoader {

    private Ident32 _stockId;

    public SOCALiveStockLoader(Ident32 stockId) {
        _stockId = stockId;
    }

    @Override
    public Ident32 getStockId() {
        return _stockId;
    }

    @Override
    public Stock.Observable loadStock() {
        // The returned model is cast to Stock, so a model of any other type throws
        // ClassCastException here.
        return ((Stock) App.getInstance()
                  .getResourceModelManager()
                  .getModel(SOCAResourceId.LIVESTOCK, _stockId, -1)).getObservable();
    }
}
