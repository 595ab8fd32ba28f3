/*
 * Wraps a warehouse resource as a ResourceModel. Its getters read fields from getInstance(), and
 * its changes go to WarehouseObserver listeners. load gets the model from the app's
 * ResourceModelManager and returns its observable. Observing uses one lazily created Observable
 * per Warehouse. State changes reach observers only when the new state is available, and then
 * through a posted notification rather than a direct call.
 */
package com.pelmeria.android.model.shop.warehouse;

import com.pelmeria.android.App;
import com.pelmeria.android.ifxcore.identifier.Ident32;
import com.pelmeria.android.ifxcore.model.ResourceModel;
import com.pelmeria.android.ifxcore.model.ResourceModelManager;
import com.pelmeria.android.ifxcore.model.ResourceModelObservable;
import com.pelmeria.android.ifxcore.model.ResourceModelState;
import com.pelmeria.android.resources.ResourceId;
import com.pelmeria.android.resources.warehouse.WarehouseFields;

public class Warehouse extends ResourceModel<com.pelmeria.android.resources.warehouse.Warehouse>
{

    // == Observable ==

    static public class Observable extends ResourceModelObservable<Warehouse, WarehouseObserver>
    {
        /**
         * notifyModelUpdated turns the generic callback into onWarehouseUpdated.
         */
        public Observable(Warehouse model)
        {
            super(model);
        }
        @Override
        public void notifyModelUpdated(WarehouseObserver observer, Warehouse model)
        {
            observer.onWarehouseUpdated(model);
        }
    }

    // == Variables ==

    private Observable _observable;

    // == Loading ==

    static public Observable load(Ident32 warehouseId)
    {
        ResourceModelManager modelManager = App.getInstance().getResourceModelManager();
        // The cast relies on the manager returning Warehouse models for ResourceId.WAREHOUSE.
        Warehouse warehouse = (Warehouse)modelManager.getModel(ResourceId.WAREHOUSE, warehouseId);
        return warehouse.getObservable();
    }

    // == Observing ==

    public void addObserver(WarehouseObserver observer, boolean callUpdate)
    {
        getObservable().addObserver(observer, callUpdate);
    }

    public Observable getObservable()
    {
        if (_observable == null)
            _observable = new Observable(this);

        return _observable;
    }

    @Override
    protected void onStateChanged(ResourceModelState state)
    {
        // Other states produce no notification. postNotifyObservers sends message id 0 instead of
        // calling the observers inline.
        if (state.isAvailable())
            getObservable().postNotifyObservers(0);
    }

    public void removeObserver(WarehouseObserver observer)
    {
        getObservable().removeObserver(observer);
    }

    // === Resource Warehouse getters ==

    public WarehouseFields getFields()
    {
        return getInstance().getFields();
    }

    public String getName()
    {
        return getInstance().getName();
    }

    public Ident32[] getStoreIds()
    {
        return getInstance().getStoreIds();
    }

    public Ident32 getWarehouseId()
    {
        // Warehouse ids are cast to Ident32. These are the keys WarehouseList maps by.
        return (Ident32)getId();
    }

    public boolean hasStores()
    {
        // An empty store-id array gives false.
        return getStoreIds().length > 0;
    }

    // == Deprecation ==

    @Deprecated
    public boolean isCentralWarehouse()
    {
        // Kept for callers only. It always returns false, so filtering on it keeps no warehouse.
        return false;
    }

}
