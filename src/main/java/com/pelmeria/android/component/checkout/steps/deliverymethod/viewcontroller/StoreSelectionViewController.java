package com.pelmeria.android.component.checkout.steps.deliverymethod.viewcontroller;

import com.pelmeria.android.component.checkout.steps.CheckoutViewController;
import com.pelmeria.android.ifxcore.identifier.Ident;
import com.pelmeria.android.model.shop.store.Store;
import com.pelmeria.utils.componentfactory.ProductId;

import java.util.List;

/**
 * Lets the user pick a pickup store from the stores given, or else from the shop store list.
 */
@ProductId
public interface StoreSelectionViewController extends CheckoutViewController {
    /**
     * Sets the stores containing the default store.
     * 
     * @param stores Stores including default store.
     * @param defaultStore Default store.
     */
    void setStores(List<Store> stores, Ident defaultStore);
    
    /**
     * Sets the selected store id.
     * 
     * @param storeId Selected store id.
     */
    void setSelectedStoreId(Ident storeId);
    
    /**
     * Gets the selected store id.
     * 
     * @return Selected store id or <code>null</code>.
     */
    Ident getSelectedStoreId();
}
