/*
 * Wraps the synced shop resource of one domain as a model, which the app's resource model manager
 * looks up under an Ident32 of the domain id. State changes of the model and updates of its
 * information list reach ShopObserver listeners through one lazily created Observable. The
 * currency, store, warehouse and information lists are built on first request and then kept for
 * the life of this model. Only the information list feeds back into the shop's observers. The
 * field and id getters read straight through to the loaded resource instance.
 */
package com.pelmeria.android.model.shop;

import com.pelmeria.android.App;
import com.pelmeria.android.ifxcore.identifier.Ident;
import com.pelmeria.android.ifxcore.identifier.Ident32;
import com.pelmeria.android.ifxcore.model.ResourceModel;
import com.pelmeria.android.ifxcore.model.ResourceModelObservable;
import com.pelmeria.android.ifxcore.model.ResourceModelState;
import com.pelmeria.android.model.shop.about.About;
import com.pelmeria.android.model.shop.about.AboutObserver;
import com.pelmeria.android.model.shop.currency.CurrencyList;
import com.pelmeria.android.model.shop.information.Information;
import com.pelmeria.android.model.shop.information.InformationList;
import com.pelmeria.android.model.shop.information.InformationListObserver;
import com.pelmeria.android.model.shop.store.StoreList;
import com.pelmeria.android.model.shop.warehouse.WarehouseList;
import com.pelmeria.android.resources.ResourceId;
import com.pelmeria.android.resources.shop.ShopFields;

import java.util.List;

/**
 * Model of the current shop (resource 1, keyed by the shop's domain id), with the lists of its
 * currencies, stores, warehouses and information pages.
 */
public class Shop extends ResourceModel<com.pelmeria.android.resources.shop.Shop> implements InformationListObserver {

    /**
     * Created on the first getObservable call; every observer add, remove and notification goes
     * through this one instance.
     */
    private Observable _observable;

    /**
     * Each list is built on first request by its synchronized getter and reused afterwards; none
     * is rebuilt when the shop resource changes.
     */
    private CurrencyList _currencyList;
    private StoreList _storeList;
    private WarehouseList _warehouseList;
    private InformationList _informationList;

    /**
     * Starts loading the shop of the domain; the model may not be available yet.
     */
    public static Shop load(int domainId) {
        // getModel returns the model registered for SHOP and this id, which may still be loading;
        // the cast holds because the SHOP resource is configured with this class as its model
        // class.
        return (Shop) App.getInstance().getResourceModelManager().getModel(ResourceId.SHOP, new Ident32(domainId));
    }

    /**
     * Loads the shop of the domain, waiting for it; null if it cannot be had.
     */
    public static Shop loadSynchronously(int domainId) {
        // Builds the key exactly as load does, but goes through the manager's synchronous path.
        return (Shop) App.getInstance().getResourceModelManager().getModelSynchronously(ResourceId.SHOP, new Ident32(domainId));
    }

    @Override
    protected void onStateChanged(ResourceModelState state) {
        // Forwards every state change of the base model to the observable, which decides what the
        // registered ShopObserver instances hear.
        getObservable().notifyOnStateChanged(state);
    }

    /**
     * With notifyNow true, the observable also reports the current model to the new observer right
     * away.
     */
    public void addObserver(ShopObserver observer, boolean notifyNow) {
        getObservable().addObserver(observer, notifyNow);
    }

    public void removeObserver(ShopObserver observer) {
        getObservable().removeObserver(observer);
    }

    /**
     * Synchronized so two threads racing on the first call cannot create two observables and split
     * the set of observers between them.
     */
    public synchronized Observable getObservable() {
        if (_observable == null) {
            _observable = new Observable(this);
        }
        return _observable;
    }

    public int getDomainId() {
        // Both load methods key the model with new Ident32(domainId), so this cast holds; loading
        // domain 7 makes this return 7.
        return ((Ident32) getId()).getId32();
    }

    public Ident32[] getCurrencyIds() {
        // Reads the loaded resource instance without a null check on getInstance(), so these
        // getters need a model that already holds data.
        return getInstance().getCurrencyIds();
    }

    public Ident32[] getWarehouseIds() {
        return getInstance().getWarehouseIds();
    }

    public ShopFields getFields() {
        return getInstance().getFields();
    }

    public synchronized CurrencyList getCurrencyList() {
        if (_currencyList == null) {
            _currencyList = new CurrencyList();
        }
        return _currencyList;
    }

    public synchronized StoreList getStoreList() {
        if (_storeList == null) {
            _storeList = new StoreList();
        }
        return _storeList;
    }

    public synchronized WarehouseList getWarehouseList() {
        if (_warehouseList == null) {
            _warehouseList = new WarehouseList();
        }
        return _warehouseList;
    }

    public synchronized InformationList getInformationList() {
        // The shop registers itself only here, when the list is created, so it is never subscribed
        // twice; passing false means it is not told about the list's current content at
        // registration.
        if (_informationList == null) {
            _informationList = new InformationList();
            // the shop's observers hear when its information pages change (the about data reads them)
            _informationList.addObserver(this, false);
        }
        return _informationList;
    }

    /**
     * Loads the shop's about data for the observer: the shop domain's one about instance, id 0 (as
     * the about page loads it).
     */
    public void loadAbout(AboutObserver observer) {
        // The result arrives through the observer, not as a return value, and the id 0 passed here
        // does not depend on this shop's domain id.
        About.load(0, observer);
    }

    @Override
    public void onInformationsUpdated(List<Information> informations) {
        // Any change of the information pages is reported as a plain shop update; the list itself
        // is not passed on, so observers read it again through getInformationList.
        getObservable().notifyObservers();
    }

    @Override
    public String toString() {
        return "Shop: id=" + getId() + ", " + getInstance();
    }

    public static class Observable extends ResourceModelObservable<Shop, ShopObserver> {

        public Observable(Shop model) {
            super(model);
        }

        @Override
        protected void notifyModelUpdated(ShopObserver observer, Shop model) {
            observer.onShopUpdated(model);
        }

        /**
         * Left empty, so ShopObserver listeners get only updates and never hear that the shop is
         * unavailable.
         */
        @Override
        protected void notifyModelUnavailable(ShopObserver observer, Ident id, int state, int error) {
        }
    }
}
