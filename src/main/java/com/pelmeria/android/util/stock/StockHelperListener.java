package com.pelmeria.android.util.stock;

/**
 * Callbacks only arrive once supply options are loaded; each one may follow stock, store, area or
 * option changes.
 */
public interface StockHelperListener {

    /**
     * Will be called whenever one of the availability possibilities changes.
     */
    void onAvailabilityChanged(StockHelper stockHelper);
}
