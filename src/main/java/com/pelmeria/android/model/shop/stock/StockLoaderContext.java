package com.pelmeria.android.model.shop.stock;

/**
 * Where a stock is shown; the stock loader factory may load fresher stock for the detailed views.
 */
public enum StockLoaderContext {
    /**
     * Used for plain listings; the other values name views that may get fresher stock.
     */
    DEFAULT,
    QUANTITY_PICKER,
    ARTICLE_DETAIL,
    AVAILABILITY
}
