/*
 * Immutable result of the stock model factory: the indicator color, the text to show as the stock,
 * and the StockState it was derived from.
 */
package com.pelmeria.android.component.catalog.articledetail.availability;

public class StockVisualizationModel {

    public final int color;
    public final StockState stockState;
    public final String stock;

    public StockVisualizationModel(int color, String stock, StockState stockState) {
        this.color = color;
        this.stock = stock;
        this.stockState = stockState;
    }

    public static enum StockState {
        AVAILABLE,
        INFINITE,
        LOADING,
        UNAVAILABLE
    }

}
