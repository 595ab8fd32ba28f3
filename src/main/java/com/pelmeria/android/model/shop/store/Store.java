/*
 * Wraps a store resource as a ResourceModel. Its getters read fields from getInstance(), and its
 * state changes go to StoreObserver listeners. The static load methods get models from the app's
 * ResourceModelManager. One returns a single store's observable, and the other wraps the
 * observables of several stores in an entity list. Adding, removing and notifying observers all go
 * through one lazily created Observable per Store, so every route reaches the same listeners.
 */
package com.pelmeria.android.model.shop.store;

import com.pelmeria.android.App;
import com.pelmeria.android.ifxcore.identifier.Ident;
import com.pelmeria.android.ifxcore.identifier.Ident32;
import com.pelmeria.android.ifxcore.model.ResourceModel;
import com.pelmeria.android.ifxcore.model.ResourceModelManager;
import com.pelmeria.android.ifxcore.model.ResourceModelObservable;
import com.pelmeria.android.ifxcore.model.ResourceModelState;
import com.pelmeria.android.ifxcore.model.ResourceModelsLoad;
import com.pelmeria.android.model.entitylist.EntityList;
import com.pelmeria.android.model.entitylist.ResourceModelEntityList;
import com.pelmeria.android.resources.ResourceId;
import com.pelmeria.android.resources.address.PostalAddress;
import com.pelmeria.android.resources.delivery.SupplyOption;
import com.pelmeria.android.resources.page.CellGroup;
import com.pelmeria.android.resources.store.StoreFields;

import java.util.ArrayList;
import java.util.List;

public class Store extends ResourceModel<com.pelmeria.android.resources.store.Store>
{

    // == Observable ==

    static public class Observable extends ResourceModelObservable<Store, StoreObserver>
    {
        public Observable(Store model)
        {
            super(model);
        }
        @Override
        public void notifyModelUpdated(StoreObserver observer, Store model)
        {
            observer.onStoreUpdated(model);
        }
    }

    // == Variables ==

    private Observable _observable;

    // == Loading ==

    static public Observable load(Ident32 storeId)
    {
        ResourceModelManager modelManager = App.getInstance().getResourceModelManager();
        // The cast relies on the manager returning Store models for ResourceId.STORE.
        Store store = (Store)modelManager.getModel(ResourceId.STORE, storeId);
        return store.getObservable();
    }

    static public EntityList<Store> load(List<Ident> storeIds)
    {
        ResourceModelManager modelManager = App.getInstance().getResourceModelManager();
        ResourceModelsLoad<Store> storesLoad = modelManager.getModels(ResourceId.STORE, storeIds);

        // The entity list is fed the stores' observables in the order getModels returns them, not
        // the stores themselves.
        ResourceModelEntityList<Store> entityList = new ResourceModelEntityList<>();
        List<Observable> observables = new ArrayList<>();
        for (Store store : storesLoad.getModels())
        {
            observables.add(store.getObservable());
        }
        entityList.setEntitiesObservables(observables);

        return entityList;
    }

    // == Observing ==

    public void addObserver(StoreObserver observer, boolean callUpdate)
    {
        getObservable().addObserver(observer, callUpdate);
    }

    public Observable getObservable()
    {
        // Created on first use, so a store that nobody observes never allocates one.
        if (_observable == null)
            _observable = new Observable(this);

        return _observable;
    }

    @Override
    protected void onStateChanged(ResourceModelState state)
    {
        // Every state change is forwarded to the observers. Warehouse, by contrast, notifies only
        // when its state is available.
        getObservable().notifyOnStateChanged(state);
    }

    public void removeObserver(StoreObserver observer)
    {
        getObservable().removeObserver(observer);
    }

    // === Resource Store getters ==

    public CellGroup[] getCellGroups()
    {
        return getInstance().getCellGroups();
    }

    public StoreFields getFields()
    {
        return getInstance().getFields();
    }

    public Ident32 getImageId()
    {
        return getInstance().getImageId();
    }

    public String getName()
    {
        return getInstance().getName();
    }

    public PostalAddress getPostalAddress()
    {
        return getInstance().getAddress();
    }

    public Ident32 getStoreId()
    {
        // Store ids are cast to Ident32. Collections of Ident, such as the one
        // PreferredStoresSorter uses, compare against this same id.
        return (Ident32)getId();
    }

    public Ident32 getWarehouseId()
    {
        return getInstance().getWarehouseId();
    }

    // == Store Supply Options getters ==

    public List<SupplyOption> getSupplyOptions()
    {
        return getInstance()
                .getSupplyOptions();
    }

    // == Deprecation ==

    @Deprecated
    public Ident32 getDeliveryAreaId()
    {
        // Kept for callers only. It always returns null and reads nothing from the resource.
        return null;
    }

}
