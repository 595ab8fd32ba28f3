/*
 * Combines the user, the shop's warehouse list and its store list to answer which warehouses
 * belong to the selected store, the preferred stores or the other stores. The constructor
 * subscribes to all three sources with immediate callbacks. Each callback sets a loaded flag and
 * calls update, which notifies this class's observers only after all three flags are true. The
 * getters resolve a store to its warehouse id and then to a Warehouse through WarehouseList. They
 * return empty lists or null when the shop lists are absent.
 */
package com.pelmeria.android.model.shop.warehouse;

import android.util.Log;

import com.pelmeria.android.App;
import com.pelmeria.android.ifxcore.identifier.Ident32;
import com.pelmeria.android.ifxcore.model.Observable;
import com.pelmeria.android.model.shop.Shop;
import com.pelmeria.android.model.shop.store.Store;
import com.pelmeria.android.model.shop.store.StoreList;
import com.pelmeria.android.model.shop.store.StoreListObserver;
import com.pelmeria.android.model.user.User;
import com.pelmeria.android.model.user.UserObserver;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Objects;

public class UserWarehouseList implements UserObserver, WarehouseListObserver, StoreListObserver,
        com.pelmeria.android.ifxcore.model.Observable.Notifier<UserWarehouseList.Observer>
{

    // == Observer ==

    public interface Observer
    {
        public void onUserWarehouseListUpdated(UserWarehouseList warehouseList);
    }

    // == Variables ==

    private Ident32 _defaultStoreId;
    /**
     * Each flag is set by the first callback from its source, and update stays silent until all
     * three are set.
     */
    private boolean _storesLoaded;
    private boolean _userLoaded;
    private boolean _warehousesLoaded;

    private Observable<Observer> _observable;
    private User _user;
    private WarehouseList _warehouseList;
    private StoreList _storeList;

    // == Construction ==

    public UserWarehouseList()
    {
        App instance = App.getInstance();
        _observable = new Observable<>(this);
        _user = instance.getUser_2();
        Shop shop = instance.getShop();
        // Without a shop, both lists stay null and nothing is subscribed. The flags then never all
        // become true, and observers are never notified through update.
        if (shop != null)
        {
            _warehouseList = shop.getWarehouseList();
            _storeList = shop.getStoreList();
            // Passing true makes each source report at once, which sets its loaded flag.
            _user.addObserver(this, true);
            _warehouseList.addObserver(this, true);
            _storeList.addObserver(this, true);
        }
        else
        {
            Log.w("IFXShop", "Shop could not be loaded");
        }
    }

    // == Observable.Notifier ==

    @Override
    public void notifyObserver(Observer observer, int messageId, Object valueObject)
    {
        observer.onUserWarehouseListUpdated(this);
    }

    // === StoreListObserver ==

    @Override
    public void onStoresUpdated(List<Store> stores)
    {
        _storesLoaded = true;
        this.update();
    }

    // === UserObserver ==

    @Override
    public void onUserUpdated(User user)
    {
        _user = user;

        // After the first load, a user update triggers update only when the selected store id
        // changes. Example: a second update with the same store id does nothing.
        if (!_userLoaded || !Objects.equals(_defaultStoreId, user.getSelectedStoreId()))
        {
            _defaultStoreId = user.getSelectedStoreId();
            _userLoaded = true;
            this.update();
        }
    }

    // == WarehouseListObserver ==

    @Override
    public void onWarehousesUpdated(List<Warehouse> warehouses)
    {
        _warehousesLoaded = true;
        this.update();
    }

    // == Observing ==

    public void addObserver(Observer observer, boolean callUpdate)
    {
        _observable.addObserver(observer);
        if (callUpdate)
            observer.onUserWarehouseListUpdated(this);
    }

    public void removeObserver(Observer observer)
    {
        _observable.removeObserver(observer);
    }

    private void update()
    {
        if (_userLoaded && _storesLoaded && _warehousesLoaded)
            _observable.notifyObservers(0);
    }

    // == Getters ==

    public List<Warehouse> getAllWarehouses()
    {
        if (_warehouseList != null)
            return _warehouseList.getWarehouses();
        else
            return Collections.emptyList();
    }

    public List<Warehouse> getCentralWarehouses()
    {
        List<Warehouse> warehouses = new ArrayList<>();
        if (_warehouseList != null)
        {
            for (Warehouse warehouse : _warehouseList.getWarehouses())
            {
                if (warehouse != null && warehouse.isCentralWarehouse())
                    warehouses.add(warehouse);
            }
        }
        return warehouses;
    }

    public Store getDefaultStore()
    {
        Store result = null;

        // Reads the selected store id from the user on each call, not the cached _defaultStoreId.
        Ident32 storeId = _user.getSelectedStoreId();
        if (storeId != null && _storeList != null)
            result = _storeList.getStore(storeId);

        return result;
    }

    public Warehouse getDefaultStoreWarehouse()
    {
        Warehouse warehouse = null;

        Ident32 storeId = _user.getSelectedStoreId();
        if (storeId != null && _storeList != null)
        {
            Store store = _storeList.getStore(storeId);
            if (store != null)
                warehouse = getWarehouse(store);
        }

        return warehouse;
    }

    public Ident32 getDefaultStoreWarehouseId()
    {
        Ident32 warehouseId = null;

        Ident32 storeId = _user.getSelectedStoreId();
        if (storeId != null && _storeList != null)
        {
            Store store = _storeList.getStore(storeId);
            if (store != null)
                warehouseId = store.getWarehouseId();
        }

        return warehouseId;
    }

    public List<Warehouse> getOtherStoreWarehouses()
    {
        Ident32 defaultStoreId = _user.getSelectedStoreId();
        List<Store> otherStores = new ArrayList<>();
        if (_storeList != null)
        {
            for (Store store : _storeList.getStores())
            {
                // Only the selected store is skipped. With no selection, every store is included.
                // Stores without a resolvable warehouse are dropped below.
                if (defaultStoreId != null && defaultStoreId.equals(store.getStoreId()))
                    continue;

                otherStores.add(store);
            }
        }

        List<Warehouse> warehouses = new ArrayList<>();
        for (Store store : otherStores)
        {
            Warehouse warehouse = getWarehouse(store);
            if (warehouse != null)
                warehouses.add(warehouse);
        }

        return warehouses;
    }

    public List<Warehouse> getPreferredStoreWarehouses()
    {
        // This takes the user from the app again instead of using _user.
        Ident32[] preferredStoreIds = App.getInstance().getUser_2().getPreferredStoreIds();
        List<Warehouse> warehouses = new ArrayList<>();

        if (_storeList != null && preferredStoreIds != null)
        {
            // The ids must be sorted for binarySearch to work, which requires Ident32 values to be
            // mutually comparable. The result follows store-list order, not the order of
            // preferences.
            Arrays.sort(preferredStoreIds);
            for (Store store : _storeList.getStores())
            {
                if (Arrays.binarySearch(preferredStoreIds, store.getStoreId()) >= 0)
                {
                    Warehouse warehouse = getWarehouse(store);
                    if (warehouse != null)
                        warehouses.add(warehouse);
                }
            }
        }

        return warehouses;
    }

    public List<Warehouse> getStoreWarehouses()
    {
        List<Warehouse> warehouses = new ArrayList<>();
        if (_storeList != null)
        {
            for (Store store : _storeList.getStores())
            {
                Warehouse warehouse = getWarehouse(store);
                if (warehouse != null)
                    warehouses.add(warehouse);
            }
        }
        return warehouses;
    }

    public Warehouse getWarehouse(Ident32 warehouseId)
    {
        // Returns null before WarehouseList has built its map.
        return _warehouseList != null ? _warehouseList.getWarehouse(warehouseId) : null;
    }

    private Warehouse getWarehouse(Store store)
    {
        Warehouse warehouse = null;
        Ident32 warehouseId = store.getWarehouseId();
        // A store with no warehouse id, or an id unknown to the list, yields null. Every caller
        // drops nulls.
        if (warehouseId != null && _warehouseList != null)
            warehouse = _warehouseList.getWarehouse(warehouseId);
        return warehouse;
    }

}
