/*
 * Holds the ordered models of one resource together with its loaded, loading and error flags, and
 * tells observers when any of these change. Each change builds a new list and swaps it in under
 * this object's monitor in setModelsInternally. It then posts an update through an Observable
 * whose notifier is this object, so observers are called later on the main looper with the whole
 * list rather than an event payload. The insertion order decides whether new models go to the
 * front or the end.
 */
package com.pelmeria.android.ifxcore.model;

import android.util.Log;

import com.pelmeria.android.ifxcore.InsertionOrder;
import com.pelmeria.android.ifxcore.identifier.Ident;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Objects;
import java.util.Set;

/**
 * Implementation of the {@link ResourceModelList} interface holding the
 * models of one resource and notifying its observers about changes.
 */
public class ResourceModelListImpl<R extends ResourceModel<?>>
        implements ResourceModelList<R>, Observable.Notifier<ResourceModelList.Observer> {

    private int _resourceId;

    private Observable<Observer> _observable;

    private ResourceModelManager _resourceModelManager;

    private List<R> _models;

    private boolean _loaded;

    private boolean _loading;

    private int _loadError;

    private InsertionOrder _insertionOrder;

    ResourceModelListImpl(int resourceId,
                          ResourceModelManager manager,
                          InsertionOrder insertionOrder) {
        _resourceId = resourceId;
        _resourceModelManager = manager;
        _models = new ArrayList<>();
        // Created without a looper, so posted notifications run on the main looper.
        _observable = new Observable<>(this);
        _insertionOrder = insertionOrder;
    }

    // ----------------------------------------------------------------------
    // Methods: ResourceModelList
    // ----------------------------------------------------------------------

    @Override
    public int getResourceId() {
        return _resourceId;
    }

    @Override
    public List<R> getModels() {
        // Returns a copy, so callers can iterate while the list is being swapped.
        return new ArrayList<>(_models);
    }

    @Override
    public boolean contains(Ident id) {
        for (R model : _models) {
            // Objects.equals lets a null id match a model whose id is also null.
            if (Objects.equals(model.getId(), id)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void deleteAll() {
        _resourceModelManager.deleteAllModels(_resourceId);
    }

    // ----------------------------------------------------------------------
    // Methods: Observable
    // ----------------------------------------------------------------------

    @Override
    public void addObserver(Observer observer) {
        _observable.addObserver(observer);
    }

    @Override
    public void addObserver(Observer observer, boolean notifyInstance) {
        _observable.addObserver(observer);
        // The immediate callback runs synchronously in the caller's thread, and only after a first
        // successful load. An observer added before that waits for the next posted update.
        if (notifyInstance && _loaded) {
            observer.onModelListUpdated(this);
        }
    }

    @Override
    public void removeObserver(Observer observer) {
        _observable.removeObserver(observer);
    }

    // ----------------------------------------------------------------------
    // Methods: Observers Interaction
    // ----------------------------------------------------------------------

    @Override
    public synchronized boolean isLoaded() {
        return _loaded;
    }

    @Override
    public synchronized boolean isLoading() {
        return _loading;
    }

    @Override
    public synchronized int getLoadError() {
        return _loadError;
    }

    @Override
    public void notifyObserver(Observer observer, int what, Object obj) {
        // what and obj are ignored: every notification, including error updates, is delivered as a
        // whole-list refresh.
        observer.onModelListUpdated(this);
    }

    // ----------------------------------------------------------------------
    // Methods: ResourceModelListImpl
    // ----------------------------------------------------------------------

    /**
     * Called when fetching completes. This will replace all the current models.
     */
    void setModels(List<R> models) {
        if (_insertionOrder == InsertionOrder.DESCENDING) {
            // Reverses the caller's list in place, and that same list object then becomes _models.
            // Example: a fetch of [a, b, c] is shown as [c, b, a].
            Collections.reverse(models);
        }
        setModelsInternally(models);
    }

    /**
     * Sets this list as loading.
     */
    synchronized void setLoading() {
        _loading = true;
    }

    /**
     * Sets loading error and notifies all observers about having error.
     */
    void setLoadError(int error) {
        synchronized (this) {
            _loadError = error;
            // _loaded keeps its previous value, so a list loaded earlier still reports loaded
            // alongside the error.
            _loading = false;
        }
        _observable.postNotifyObservers(Observable.MESSAGE_UPDATED);
    }

    /**
     * Adds a new model to the model list.
     */
    synchronized void addModel(R model) {
        final ArrayList<R> models;
        final boolean modelExists;
        synchronized (this) {
            models = new ArrayList<>(_models);
            // Duplicates are found by id here, unlike addModels. The nested synchronized block is
            // reentrant, since the method already holds the monitor.
            modelExists = contains(model.getId());
        }
        if (!modelExists) {
            insertionOrderAwareAddModel(models, model);
        }
        // Runs even when the id already exists, so observers are notified and the flags are reset
        // without any change in content.
        setModelsInternally(models);
    }

    /**
     * Adds new models to the model list.
     */
    synchronized void addModels(List<R> models) {
        final List<R> newModelList;
        synchronized (this) {
            newModelList = new ArrayList<>(_models);
        }
        for (R resource : models) {
            // Duplicates are found with equals on the model objects, and models added earlier in
            // this loop count too. With DESCENDING each one goes to the front, so adding [x, y] to
            // [a] gives [y, x, a].
            if (!newModelList.contains(resource)) {
                insertionOrderAwareAddModel(newModelList, resource);
            }
        }
        setModelsInternally(newModelList);
    }

    /**
     * Removes a model that is in the model list.
     */
    synchronized void removeModel(Ident id) {
        final List<R> models;
        synchronized (this) {
            models = new ArrayList<>();
            for (R model : _models) {
                // Calls equals on each model's id, so every model in the list needs a non-null id.
                if (!model.getId().equals(id)) {
                    models.add(model);
                }
            }
        }
        setModelsInternally(models);
    }

    /**
     * Removes all specified models that are in the model list.
     */
    synchronized void removeModels(Set<Ident> ids) {
        final List<R> models;
        synchronized (this) {
            models = new ArrayList<>();
            for (R model : _models) {
                if (!ids.contains(model.getId())) {
                    models.add(model);
                }
            }
        }
        setModelsInternally(models);
    }

    public void removeAll() {
        // Public and not synchronized itself; the swap is still done under setModelsInternally's
        // lock, and the empty list counts as loaded.
        setModelsInternally(new ArrayList<>());
    }

    // ----------------------------------------------------------------------
    // Helpers
    // ----------------------------------------------------------------------

    private void setModelsInternally(List<R> models) {
        // The given list is stored as is, not copied, so callers must not change it afterwards.
        Log.d("IFXCore", "ResourceModelList.setModelsInternally: " + models.size());
        synchronized (this) {
            _models = models;
            _loaded = true;
            _loading = false;
            _loadError = 0;
        }
        // Posted after the lock block, so observers run later on the looper thread and read the
        // new list through getModels.
        _observable.postNotifyObservers(Observable.MESSAGE_UPDATED);
    }

    private void insertionOrderAwareAddModel(List<R> models, R model) {
        if (_insertionOrder == InsertionOrder.DESCENDING) {
            // DESCENDING puts the newest model first; any other order appends it.
            models.add(0, model);
        } else {
            models.add(model);
        }
    }

}
