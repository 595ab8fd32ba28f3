/*
 * Provides the shop's single user object, which the component factory builds and hands `_app`
 * through assemble. Each accessor creates or loads its sub-model (addresses, basket, contracts,
 * favorites, orders, shopping lists, warehouses) on first call and caches it in a field.
 * Profile-derived values go through getProfile, which loads the profile once and registers this
 * object as its observer, so profile changes reach onProfileUpdated and are passed on to
 * UserObservers. assemble must run before getBasket, getOrderManager, getCurrency or getStore,
 * which read `_app`. deleteUserDataBeforeUserDomainPurge clears the sub-models and drops the
 * profile so the next getProfile reloads it.
 */
package com.pelmeria.android.model.user;

import android.util.Log;

import com.pelmeria.android.App;
import com.pelmeria.android.ifxcore.identifier.Ident32;
import com.pelmeria.android.ifxcore.identifier.IdentByteArray;
import com.pelmeria.android.ifxcore.model.Observable;
import com.pelmeria.android.model.authorization.Permission;
import com.pelmeria.android.model.shop.Shop;
import com.pelmeria.android.model.shop.currency.Currency;
import com.pelmeria.android.model.shop.currency.CurrencyList;
import com.pelmeria.android.model.shop.store.Store;
import com.pelmeria.android.model.shop.warehouse.UserWarehouseList;
import com.pelmeria.android.model.user.address.AddressList;
import com.pelmeria.android.model.user.basket.Basket;
import com.pelmeria.android.model.user.contract.ContractList;
import com.pelmeria.android.model.user.contract.SelectedContract;
import com.pelmeria.android.model.user.favoritelist.FavoriteList;
import com.pelmeria.android.model.user.order.OrderManager;
import com.pelmeria.android.model.user.shoppinglist.ShoppingListManager;
import com.pelmeria.android.resources.ResourceId;
import com.pelmeria.android.resources.person.Person;
import com.pelmeria.android.resources.user.ProfileFields;
import com.pelmeria.android.service.core.CoreService;
import com.pelmeria.utils.componentfactory.AssemblyContext;
import com.pelmeria.utils.componentfactory.ComponentAssembly;
import com.pelmeria.utils.componentfactory.ComponentFactory;
import com.pelmeria.utils.componentfactory.Product;
import com.pelmeria.utils.componentfactory.annotations.Inject;

/**
 * Implements user interface {@link User}
 */
@Product(productId = User.class, path = "commerce", isSingleton = true)
public class DefaultUser implements User, ProfileObserver, ComponentAssembly {

//  Members
    private final boolean LOG_DEBUG = App.LOG_DEBUG;
    /**
     * The callback ignores the event code and data, so every notification simply calls
     * onUserUpdated with this user on each registered observer.
     */
    private final Observable<UserObserver> _observable = new Observable<>((observer, event, data) -> observer.onUserUpdated(this));
    protected App _app;
    protected AddressList _addressList;
    protected Basket _basket;
    protected ContractList _contractList;
    /**
     * Set by the component factory; only getShoppingListManager uses it.
     */
    @Inject protected ComponentFactory _factory;
    protected FavoriteList _favorites;
    protected OrderManager _orderManager;
    protected PriceVisibility _priceVisibility;
    protected Profile _profile;
    protected SelectedContract _selectedContract;
    protected ShoppingListManager _shoppingListManager;
    protected UserWarehouseList _warehouseList;

//  Override ComponentAssembly

    @Override
    public void assemble(ComponentFactory factory, AssemblyContext context) {
        // Captures the App singleton that getBasket, getOrderManager, getCurrency and getStore
        // depend on.
        _app = App.getInstance();
    }

//  Override ProfileObserver

    @Override
    public void onProfileUpdated(Profile profile) {
        if (LOG_DEBUG) Log.d("IFXShop", "User.onProfileUpdated()");
        // Forwards a profile change to user observers, since most user values are read from the
        // profile.
        notifyObservers();
    }

//  Override User

//  TODO: Implement
    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder("User: ");
        return builder.toString();
    }

    @Override
    public void addObserver(UserObserver observer, boolean initialUpdate) {
        getObservable().addObserver(observer);
        // With initialUpdate the observer is called right after registering, so it can render the
        // current state without waiting for the next change.
        if (initialUpdate) observer.onUserUpdated(this);
    }

    @Override
    public AddressList getAddressList() {
        // Created on first call and reused afterwards; the basket, contract, price visibility,
        // order, warehouse, favorite and shopping list accessors follow the same caching pattern.
        if (_addressList == null) _addressList = new AddressList();
        return _addressList;
    }

    @Override
    public Basket getBasket() {
        if (_basket == null) _basket = new Basket(_app);
        return _basket;
    }

    @Override
    public void deleteBasket() {
        // If no Basket was ever built, the stored basket positions are deleted straight through
        // the model manager instead of constructing a Basket only to clear it.
        if (_basket != null) {
            _basket.deleteAll();
        }
        else
            CoreService.getResourceModelManager().deleteAllModels(ResourceId.BASKET_POSITION);
    }

    @Override
    public ContractList getContractList() {
        if (_contractList == null) _contractList = new ContractList();
        return _contractList;
    }

    @Override
    public synchronized Currency getCurrency() {
//      Get selected shop
        Shop shop = _app.getShop();
        // With no selected shop there is no currency list to read from, so the result is null.
        if (shop == null) return null;

//      Get selected currency id, using first in list as default
        Currency result = null;
        CurrencyList currencyList = shop.getCurrencyList();
        Ident32[] currencyIds = shop.getCurrencyIds();
        // The first listed id is the currency used: for ids [A, B] the result is the currency for
        // A, and a null or empty id array yields null.
        if (currencyIds != null && currencyIds.length > 0) {
            result = currencyList.getCurrency(currencyIds[0]);
        }
        return result;
    }

    @Override
    public PriceVisibility getPriceVisibility() {
        if (_priceVisibility == null) _priceVisibility = new PriceVisibility();
        return _priceVisibility;
    }

    @Override
    public IdentByteArray getDefaultDeliveryAddressId() {
        // Each profile-backed getter returns null when the profile cannot be loaded, so callers
        // must handle a missing profile.
        Profile profile = getProfile();
        return profile != null ? profile.getDefaultDeliveryAddressId() : null;
    }

    @Override
    public IdentByteArray getDefaultInvoiceAddressId() {
        Profile profile = getProfile();
        return profile != null ? profile.getDefaultInvoiceAddressId() : null;
    }

    @Override
    public Ident32 getSelectedStoreId() {
        Profile profile = getProfile();
        return profile != null ? profile.getSelectedStoreId() : null;
    }

    @Override
    public Ident32 getSelectedDeliveryAreaId() {
        Profile profile = getProfile();
        return profile != null ? profile.getSelectedDeliveryAreaId() : null;
    }

    @Override
    public boolean isPreferredMethodDelivery() {
        Profile profile = getProfile();
        // Without a profile, pickup rather than delivery is reported as the preferred method.
        return profile != null ? profile.isPreferredMethodDelivery() : false;
    }

    @Override
    public FavoriteList getFavoriteList() {
        if (_favorites == null) {
//          Fixed accessor id for the favorite list
            byte[] accessorId = new byte[] {0};
            // Reuses the stored favorite list for this fixed id when one exists and creates it
            // otherwise; the result is then cached in `_favorites`.
            if (FavoriteList.exists(accessorId))
                _favorites = FavoriteList.load(accessorId);
            else
                _favorites = FavoriteList.create(accessorId);
        }

        return _favorites;
    }

    @Override
    public ProfileFields getFields() {
        Profile profile = getProfile();
        return profile != null ? profile.getFields() : null;
    }

    @Override
    public String getName() {
        Profile profile = getProfile();
        if (profile != null) {
            Person person = profile.getPerson();
            // Null is returned when either the profile or its person is missing.
            if (person != null) return person.getName();
        }
        return null;
    }

    @Override
    public OrderManager getOrderManager() {
        // Built with the App captured in assemble, read through getApp.
        if (_orderManager == null) _orderManager = new OrderManager(getApp());
        return _orderManager;
    }

    @Override
    public Person getPerson() {
        Profile profile = getProfile();
        return profile != null ? profile.getPerson() : null;
    }

    @Override
    public Ident32[] getPreferredStoreIds() {
        Profile profile = getProfile();
        return profile != null ? profile.getPreferredStoreIds() : null;
    }

    @Override
    public SelectedContract getSelectedContract() {
        if (_selectedContract == null) {
            // Loads the stored selection and creates a new one only when nothing is stored.
            if ((_selectedContract = SelectedContract.loadSynchronously()) == null)
                _selectedContract = SelectedContract.create();
        }
        return _selectedContract;
    }

    @Override
    public IdentByteArray getSelectedContractId() {
        SelectedContract selectedContract = getSelectedContract();
        return selectedContract != null ? selectedContract.getSelectedContractId() : null;
    }

    @Override
    public ShoppingListManager getShoppingListManager() {
        if (_shoppingListManager == null) {
            // Built by the injected factory rather than with new, so the product the factory is
            // configured with is used.
            _shoppingListManager = _factory.create(ShoppingListManager.class);
        }
        return _shoppingListManager;
    }

    @Override
    public Store.Observable getStore() {
        // Null is returned when assemble has not run, no shop is selected, no store id is set, or
        // the store is not in the shop's list; callers get the store's observable, not the store
        // itself.
        if (_app == null) return null;
        Shop shop = _app.getShop();
        Ident32 storeId = getSelectedStoreId();
        Store store = shop != null && storeId != null ? shop.getStoreList().getStore(storeId) : null;
        return store != null ? store.getObservable() : null;
    }

    @Override
    public UserWarehouseList getUserWarehouseList() {
        if (_warehouseList == null) _warehouseList = new UserWarehouseList();
        return _warehouseList;
    }

    @Override
    @Deprecated
    public boolean hasPermission(Permission permission) {
        // Asks the role of the current account; isStockVisible below is this check with
        // READ_STOCK.
        return App.getInstance().getAccount().getCurrentRole().hasPermission(permission);
    }

    @Override
    @Deprecated
    public boolean isStockVisible() {
        return hasPermission(Permission.READ_STOCK);
    }

    @Override
    public void removeObserver(UserObserver observer) {
        getObservable().removeObserver(observer);
    }

    @Override
    public Profile getProfile() {
        if (_profile == null) {
            // The user registers without an initial update because it is reading the profile right
            // now; if loading fails `_profile` stays null and the next call tries again.
            if ((_profile = Profile.loadSynchronously()) != null) {
                _profile.addObserver(this, false);
            }
            else
                Log.w("IFXShop", "Profile is unavailable in user");
        }
        return _profile;
    }

    protected App getApp() { return _app; }

    /**
     * Address list, shopping lists and orders are created if needed so their stored data is
     * deleted, the basket is cleared either way, while contracts and the contract selection are
     * touched only if already loaded.
     */
    protected void deleteUserDataBeforeUserDomainPurge(CoreService coreService) {
        getAddressList().deleteAll();
        getShoppingListManager().deleteAll();
        getOrderManager().deleteAll();
        deleteBasket();
        if (_contractList != null) _contractList.deleteAll();
        if (_selectedContract != null) {
            _selectedContract.setSelectedContractId(null);
        }
        if (_profile != null) {
            // Detaching and nulling the profile means the next getProfile reloads it and registers
            // this user again.
            _profile.removeObserver(this);
            _profile = null;
        }
    }

    protected void notifyObservers() {
        // The event code 0 is not read by the callback set up on `_observable`.
        getObservable().notifyObservers(0);
    }

    private Observable<UserObserver> getObservable() {
        return _observable;
    }
}
