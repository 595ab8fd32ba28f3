/*
 * Mirrors the manager's list of all warehouse models and notifies WarehouseListObserver listeners
 * when it changes. Each list update rebuilds a map from warehouse id to warehouse before
 * notifying. getWarehouse can then look up by id without scanning. The constructor fetches the
 * list and registers this object as its observer.
 */
package com.pelmeria.android.model.shop.warehouse;

import com.pelmeria.android.App;
import com.pelmeria.android.ifxcore.identifier.Ident32;
import com.pelmeria.android.ifxcore.model.Observable;
import com.pelmeria.android.ifxcore.model.ResourceModelList;
import com.pelmeria.android.ifxcore.model.ResourceModelManager;
import com.pelmeria.android.resources.ResourceId;

import java.util.HashMap;
import java.util.List;

public class WarehouseList implements
        ResourceModelList.Observer,
        com.pelmeria.android.ifxcore.model.Observable.Notifier<WarehouseListObserver>
{

    // == Variables ==

    private HashMap<Ident32, Warehouse> _warehouseMap;
    private Observable<WarehouseListObserver> _observable;
    private ResourceModelList<Warehouse> _warehouses;

    // == Construction ==

    public WarehouseList()
    {
        ResourceModelManager modelManager = App.getInstance().getResourceModelManager();
        _observable = new Observable<>(this);
        _warehouses = modelManager.getAllModels(ResourceId.WAREHOUSE);
        _warehouses.addObserver(this);
    }

    // == Observable.Notifier ==

    @Override
    public void notifyObserver(WarehouseListObserver observer, int messageId, Object valueObject)
    {
        observer.onWarehousesUpdated(getWarehouses());
    }

    // == ResourceModelList.Observer ==

    @Override
    public void onModelListUpdated(ResourceModelList<?> modelList)
    {
        // The new map is filled first and then swapped in, so getWarehouse never sees a half-built
        // map. If two warehouses share an id, the later one in the list wins.
        HashMap<Ident32, Warehouse> warehouseMap = new HashMap<>();
        for (Warehouse warehouse : _warehouses.getModels())
        {
            warehouseMap.put(warehouse.getWarehouseId(), warehouse);
        }

        _warehouseMap = warehouseMap;

        // Observers are notified only after the swap, so lookups made during their callbacks see
        // the new map.
        _observable.notifyObservers(0);
    }

    // == Observing ==

    public void addObserver(WarehouseListObserver observer, boolean callUpdate)
    {
        _observable.addObserver(observer);
        if (callUpdate)
        {
            // With callUpdate, only the new observer receives the current warehouses at once.
            _observable.notifyObserver(observer, 0);
        }
    }

    public void removeObserver(WarehouseListObserver observer)
    {
        _observable.removeObserver(observer);
    }

    // == Getters ==

    public Warehouse getWarehouse(Ident32 warehouseId)
    {
        return _warehouseMap != null ? _warehouseMap.get(warehouseId) : null;
    }

    public List<Warehouse> getWarehouses()
    {
        // Reads the live list, which is not taken from the map and can differ from it until the
        // next rebuild.
        return _warehouses.getModels();
    }

}
