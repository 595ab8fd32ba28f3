package com.pelmeria.android.service.shopselection;

/**
 * Called after a shop change has completed, with the new shop's name, which may be null.
 */
public interface ShopSelectionListener {

    /**
     * Informs the listener that the selected shop has been changed.
     * @param shopName The name of the new shop.
     */
    void onSelectedShopChanged(String shopName);
}
