/*
 * Mirrors the manager's list of all store models and rebroadcasts its changes to StoreListObserver
 * listeners. The constructor fetches the list and registers as its observer. Each
 * onModelListUpdated then notifies every observer, and notifyObserver hands each one the current
 * stores. getStore finds a store by a linear scan of that same list.
 */
package com.pelmeria.android.model.shop.store;

import com.pelmeria.android.App;
import com.pelmeria.android.ifxcore.identifier.Ident32;
import com.pelmeria.android.ifxcore.model.Observable;
import com.pelmeria.android.ifxcore.model.ResourceModelList;
import com.pelmeria.android.ifxcore.model.ResourceModelManager;
import com.pelmeria.android.model.entitylist.EntityList;
import com.pelmeria.android.model.entitylist.ResourceModelListEntityList;
import com.pelmeria.android.resources.ResourceId;

import java.util.List;

public class StoreList implements
        ResourceModelList.Observer,
        com.pelmeria.android.ifxcore.model.Observable.Notifier<StoreListObserver>
{

    // == Variables ==

    private Observable<StoreListObserver> _observable;
    private ResourceModelList<Store> _stores;

    // == Construction ==

    public StoreList()
    {
        ResourceModelManager modelManager = App.getInstance().getResourceModelManager();
        // The observable is created before registering on _stores, so any callback from the list
        // finds it ready.
        _observable = new Observable<>(this);
        _stores = modelManager.getAllModels(ResourceId.STORE);
        _stores.addObserver(this);
    }

    // == Observable.Notifier ==

    @Override
    public void notifyObserver(StoreListObserver observer, int messageId, Object valueObject)
    {
        // messageId and valueObject are ignored, and every notification delivers the full current
        // list.
        observer.onStoresUpdated(getStores());
    }

    // == ResourceModelList.Observer ==

    @Override
    public void onModelListUpdated(ResourceModelList<?> modelList)
    {
        _observable.notifyObservers(0);
    }

    // == Observing ==

    public void addObserver(StoreListObserver observer, boolean callUpdate)
    {
        _observable.addObserver(observer);
        if (callUpdate)
        {
            // With callUpdate, only the newly added observer gets the current list at once. Other
            // observers are not notified.
            _observable.notifyObserver(observer, 0);
        }
    }

    public void removeObserver(StoreListObserver observer)
    {
        _observable.removeObserver(observer);
    }

    // == Getters ==

    public EntityList<Store> getEntityList()
    {
        // A new wrapper is built on each call, and every wrapper is backed by the same _stores.
        return new ResourceModelListEntityList<>(_stores);
    }

    public Store getStore(Ident32 storeId)
    {
        Store result = null;

        List<Store> stores = getStores();
        int storeCount = stores.size();

        // The first matching store wins, and null entries are skipped. If no store has the id, the
        // method returns null.
        for (int i = 0; i < storeCount; i++)
        {
            Store store = stores.get(i);
            if (store != null && store.getStoreId().equals(storeId))
            {
                result = store;
                break;
            }
        }

        return result;
    }

    public List<Store> getStores()
    {
        return _stores.getModels();
    }

}
