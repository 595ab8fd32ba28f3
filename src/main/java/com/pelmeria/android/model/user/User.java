package com.pelmeria.android.model.user;

import com.pelmeria.android.ifxcore.identifier.Ident32;
import com.pelmeria.android.ifxcore.identifier.IdentByteArray;
import com.pelmeria.android.model.authorization.Permission;
import com.pelmeria.android.model.shop.currency.Currency;
import com.pelmeria.android.model.shop.store.Store;
import com.pelmeria.android.model.shop.warehouse.UserWarehouseList;
import com.pelmeria.android.model.user.address.AddressList;
import com.pelmeria.android.model.user.basket.Basket;
import com.pelmeria.android.model.user.contract.ContractList;
import com.pelmeria.android.model.user.contract.SelectedContract;
import com.pelmeria.android.model.user.favoritelist.FavoriteList;
import com.pelmeria.android.model.user.order.OrderManager;
import com.pelmeria.android.model.user.shoppinglist.ShoppingListManager;
import com.pelmeria.android.resources.person.Person;
import com.pelmeria.android.resources.user.ProfileFields;
import com.pelmeria.utils.componentfactory.ProductId;

/**
 * Defines the interface for the user object in the business model.
 * Default implementation is {@link DefaultUser}.
 */
@ProductId
public interface User {

    /**
     * When initialUpdate is true the observer is called once right away, after registration.
     */
    void addObserver(UserObserver observer, boolean initialUpdate);
    AddressList getAddressList();
    Basket getBasket();
    /**
     * Clears stored basket data even if no basket has been fetched yet.
     */
    void deleteBasket();
    ContractList getContractList();
    /**
     * Returns the shop's first listed currency, or null when there is no shop or no currency ids.
     */
    Currency getCurrency();
    IdentByteArray getDefaultDeliveryAddressId();
    IdentByteArray getDefaultInvoiceAddressId();
    Ident32 getSelectedStoreId();
    Ident32 getSelectedDeliveryAreaId();
    boolean isPreferredMethodDelivery();
    FavoriteList getFavoriteList();
    ProfileFields getFields();
    /**
     * Null when either the profile or its person is unavailable.
     */
    String getName();
    PriceVisibility getPriceVisibility();
    OrderManager getOrderManager();
    Person getPerson();
    Ident32[] getPreferredStoreIds();
    /**
     * May return null if the profile cannot be loaded; the profile-derived getters then also
     * return null, or false for isPreferredMethodDelivery.
     */
    Profile getProfile();
    /**
     * Creates and keeps a selected contract when none is stored.
     */
    SelectedContract getSelectedContract();
    IdentByteArray getSelectedContractId();
    ShoppingListManager getShoppingListManager();
    /**
     * Observable of the store whose id is selected in the profile, or null when it cannot be
     * resolved.
     */
    Store.Observable getStore();

    /**
     *
     * @return the user warehouse list
     */
    UserWarehouseList getUserWarehouseList();

    /**
     * Returns true if the current user has the given {@link Permission}.
     *
     * @param permission permission to check
     * @return true if current user has the given {@link Permission}
     */
    @Deprecated
    boolean hasPermission(Permission permission);

    /**
     * Returns true if the current user has permission to read stock data.
     *
     * @return true if current user has permission to read stock data
     */
    @Deprecated
    boolean isStockVisible();

    /**
     * Stops delivery of later user updates to this observer.
     */
    void removeObserver(UserObserver observer);
}
