package com.pelmeria.android.model.shop.stock;

import com.pelmeria.android.App;
import com.pelmeria.android.ifxcore.identifier.Ident;
import com.pelmeria.android.ifxcore.identifier.Ident32;
import com.pelmeria.android.ifxcore.model.ResourceModel;
import com.pelmeria.android.ifxcore.model.ResourceModelObservable;
import com.pelmeria.android.ifxcore.model.ResourceModelState;
import com.pelmeria.android.model.shop.warehouse.UserWarehouseList;
import com.pelmeria.android.model.shop.warehouse.Warehouse;
import com.pelmeria.android.resources.stock.StockFields;

import java.util.List;

/**
 * Represents stock information
 */
public class Stock extends ResourceModel<com.pelmeria.android.resources.stock.Stock> implements UserWarehouseList.Observer {

    /**
     * Marks a stock with no upper limit.
     */
    public static final int UNLIMITED = Integer.MAX_VALUE;

    private UserWarehouseList _userWarehouseList;

    /**
     * Represents an observable Stock
     */
    public static class Observable extends ResourceModelObservable<Stock, StockObserver> {

        /**
         * Ctor
         * @param model the model this observable deals with
         */
        public Observable(Stock model) {
            super(model);
        }

        @Override
        protected void notifyModelUnavailable(StockObserver observer, Ident id, int errorId, int errorResId) {
            observer.onStockUnavailable((Ident32)id, errorId, errorResId);
        }

        @Override
        public void notifyModelUpdated(StockObserver observer, Stock model) {
            observer.onStockUpdated(model);
        }
    }

    /**
     * The optional Observable
     */
    private Observable _observable;

    /** True if the stock is visible (user has permission), false otherwise */
    protected boolean _visible = true;

    @Override
    public boolean isAvailable() {
        // A hidden stock counts as unavailable and canceled whatever its loading state, so
        // observers treat the missing permission like an error.
        return (super.isAvailable() && _visible);
    }

    @Override
    public synchronized boolean isCanceled() {
        return (super.isCanceled() || !_visible);
    }

    @Override
    public boolean isUnavailable() {
        return (super.isUnavailable() || !_visible);
    }

    @Override
    public void onUserWarehouseListUpdated(UserWarehouseList warehouseList) {
        // Observers are told about warehouse list changes only while the stock is available and
        // visible; the notification is posted, not delivered right away.
        if(isAvailable()){
            getObservable().postNotifyObservers(0);
        }

    }

    @Override
    protected void onStateChanged(ResourceModelState state) {
        getObservable().notifyOnStateChanged(state);
    }

    /**
     * Adds an observer
     * @param observer the observer
     * @param init whether to perform initial update, if available
     */
    public void addObserver(StockObserver observer, boolean init) {
        getObservable().addObserver(observer, init);
    }

    /**
     * Returns the filled StockId
     * @return the id
     */
    public com.pelmeria.android.ifxcore.identifier.Ident32 getStockId() {
        return (com.pelmeria.android.ifxcore.identifier.Ident32)getId();
    }

    /**
     * Returns the fields of the stock
     * @return the stock fields, may be null
     */
    public StockFields getFields() {
        com.pelmeria.android.resources.stock.Stock stock = getInstance();
        return (stock != null ? stock.getStockFields() : null);
    }

    /**
     * Gets the stock observable
     * @return the observable, never null
     */
    public Observable getObservable() {

        // lazy creation
        if (_observable == null) {
            _observable = new Observable(this);
        }
        return _observable;
    }

    /**
     * Gets the quantity for the default store warehouse
     * @return the quantity
     */
    public int getQuantity() {
        return getQuantityForDefaultStoreWarehouse();
    }

    /**
     * Gets the quantity for the given warehouse
     * @param warehouseId the warehouse identifier
     * @return the quantity
     */
    public int getQuantity(Ident32 warehouseId) {
        // Throws NullPointerException when called before the resource instance is loaded.
        return getInstance().getQuantity(warehouseId);
    }

    /**
     * Gets the quantity for the given warehouse
     * @param warehouse the warehouse 
     * @return the quantity
     */
    public int getQuantity(Warehouse warehouse) {
        return (getQuantity(warehouse.getWarehouseId()));
    }

    /**
     * Gets the quantity for the user's default store warehouse
     * @return the quantity, 0 if no default store warehouse found
     */
    public int getQuantityForDefaultStoreWarehouse() {
        Warehouse warehouse = getUserWarehouseList().getDefaultStoreWarehouse();
        // Returns 0 when the user has no default store warehouse.
        return (warehouse != null ? getQuantity(warehouse) : 0);
    }

    /**
     * Gets the total of all quantities for the given warehouses
     * @param warehouseIds the warehouse identifiers
     * @return the sums of all the quantities
     */
    public int getTotalQuantity(Ident32[] warehouseIds) {
        Quantity quantity = new Quantity();
        // Integer sums are not checked for overflow; adding UNLIMITED to any positive quantity
        // wraps around.
        for (Ident32 warehouseId : warehouseIds) {
            quantity.add(getQuantity(warehouseId));
        }
        return quantity.getValue();
    }

    /**
     * Gets the total of all quantities for the given warehouses
     * @param warehouses the warehouses
     * @return the sums of all the quantities
     */
    public int getTotalQuantity(List<Warehouse> warehouses) {
        Ident32[] ids = new Ident32[warehouses.size()];
        for (int i=0; i<ids.length; i++) {
            ids[i] = warehouses.get(i).getWarehouseId();
        }
        return getTotalQuantity(ids);
    }

    /**
     * Gets the total of all quantities for all warehouses
     * @return the sums of all the quantities
     */
    public int getTotalQuantityForAllWarehouses() {
        List<Warehouse> warehouses = getUserWarehouseList().getAllWarehouses();
        Ident32[] ids = new Ident32[warehouses.size()];
        for (int i=0; i<ids.length; i++) {
            ids[i] = warehouses.get(i).getWarehouseId();
        }
        return getTotalQuantity(ids);
    }

    /**
     * Gets the total of all quantities for central warehouses
     * @return the sums of all the quantities
     */
    public int getTotalQuantityForCentralWarehouses() {
        List<Warehouse> warehouses = getUserWarehouseList().getCentralWarehouses();
        return getTotalQuantity(warehouses);
    }

    /**
     * Gets the total of all quantities for other store warehouses
     * @return the sums of all the quantities
     */
    public int getTotalQuantityForOtherStoreWarehouses() {
        List<Warehouse> warehouses = getUserWarehouseList().getOtherStoreWarehouses();
        return getTotalQuantity(warehouses);
    }

    /**
     * Gets the total of all quantities for preferred store warehouses
     * @return the sums of all the quantities
     */
    public int getTotalQuantityForPreferredStoreWarehouses() {
        List<Warehouse> warehouses = getUserWarehouseList().getPreferredStoreWarehouses();
        return getTotalQuantity(warehouses);
    }

    /**
     * Gets whether the stock is visible to the user (requires stock permission)
     * @return true if visible, false otherwise
     */
    public boolean isVisible() {
        return _visible;
    }

    /**
     * Removes an observer
     * @param observer the observer
     */
    public void removeObserver(StockObserver observer) {
        getObservable().removeObserver(observer);
    }

    /**
     * Sets whether the stock is visible to the user (require stock permission)
     * @param visible true if visible, false otherwise
     */
    public void setVisible(boolean visible) {
        if (_visible != visible) {
            _visible = visible;
            // Changing visibility triggers a state change, so isAvailable, isCanceled and
            // isUnavailable are evaluated again by observers.
            dispatchOnStateChanged();
        }
    }

    /**
     * Gets the user warehouse list, observing it for updates
     * @return the warehouse list
     */
    protected UserWarehouseList getUserWarehouseList() {
        if (_userWarehouseList == null) {
            _userWarehouseList = App.getInstance().getUser_2().getUserWarehouseList();
            // Registered without an initial callback and only once, on the first lookup.
            _userWarehouseList.addObserver(this, false);
        }
        return _userWarehouseList;
    }
}
