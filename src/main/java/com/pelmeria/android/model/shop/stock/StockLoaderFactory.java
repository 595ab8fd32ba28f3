package com.pelmeria.android.model.shop.stock;

import com.pelmeria.android.ifxcore.identifier.Ident32;
import com.pelmeria.utils.componentfactory.ProductId;

/**
 * Creates the stock loader for an article's stock id and the context it is shown in.
 */
@ProductId
public interface StockLoaderFactory {

    /**
     * The same stock id may yield a different loader for each context.
     */
    StockLoader createStockLoader(Ident32 stockId, StockLoaderContext context);
}
