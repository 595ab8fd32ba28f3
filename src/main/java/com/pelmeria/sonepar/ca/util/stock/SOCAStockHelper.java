/*
 * Registers a stock helper for the CA wholesale product path that always reports itself ready,
 * overriding DefaultStockHelper's readiness check.
 */
package com.pelmeria.sonepar.ca.util.stock;

import com.pelmeria.android.util.stock.DefaultStockHelper;
import com.pelmeria.android.util.stock.StockHelper;
import com.pelmeria.utils.componentfactory.Product;

@Product(path = "commerce/wholesale/ca", productId = StockHelper.class)
public class SOCAStockHelper extends DefaultStockHelper
{
    @Override
    protected boolean isReady()
    {
        return true;
    }
}
