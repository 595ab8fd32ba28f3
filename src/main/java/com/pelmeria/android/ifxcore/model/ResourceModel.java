package com.pelmeria.android.ifxcore.model;

import android.util.Log;

import com.pelmeria.android.ifxcore.IFXCloneable;
import com.pelmeria.android.ifxcore.Resource;
import com.pelmeria.android.ifxcore.identifier.Ident;
import com.pelmeria.android.ifxcore.jni.JNIDataBuffer;
import com.pelmeria.android.ifxcore.util.Substitutable;
import com.pelmeria.utils.collections.Listeners;

public abstract class ResourceModel<R> implements
        ResourceModelLoadError, Substitutable<ResourceModel<R>> {

    // ----------------------------------------------------------------------
    // Constants
    // ----------------------------------------------------------------------

    private static final String LOG_TAG = "ResourceModel";

    private static final boolean LOG_DEBUG = false;

    /**
     * Message identifier for state change notifications.
     */
    public static final int MESSAGE_UPDATED = 0;

    // ----------------------------------------------------------------------
    // Fields
    // ----------------------------------------------------------------------

    private final Listeners<SubstitutionListener<ResourceModel<R>>> _substitutionListeners =
            new Listeners<>();

    private int _resourceId;

    private Ident _id;

    private ResourceModelManager _resourceModelManager;

    private int _error;

    private float _progress;

    private int _loadedBytes;

    private int _totalBytes;

    private R _instance;

    private boolean _loading;

    private boolean _available;

    private boolean _canceled;

    private boolean _deleted;

    private ResourceModelStateChangeObservable _stateChangeObservable;

    private ResourceModelState _stateCopy;

    private ResourceModel<R> _originalModel;

    private long _refreshTime;

    private ResourceModel<R> _substitutionModel;

    // ----------------------------------------------------------------------
    // Ctors
    // ----------------------------------------------------------------------

    public ResourceModel() {
    }

    /**
     * Constructs new ResourceModel with specific id.
     */
    public ResourceModel(int resourceId, Ident id, ResourceModelManager manager) {
        _resourceId = resourceId;
        _id = id;
        _resourceModelManager = manager;
    }

    // ----------------------------------------------------------------------
    // Methods: ResourceModel
    // ----------------------------------------------------------------------

    @Override
    public void addSubstitutionListener(SubstitutionListener<ResourceModel<R>> listener) {
        _substitutionListeners.add(listener);
    }

    @Override
    public void removeSubstitutionListener(SubstitutionListener<ResourceModel<R>> listener) {
        _substitutionListeners.remove(listener);
    }

    /**
     * Retrieves the identifier for this model.
     */
    public Ident getId() {
        return _id;
    }

    /**
     * Sets the model identifier.
     */
    public void setId(Ident id) {
        _id = id;
    }

    /**
     * Retrieves an id that consists of the resource id and model id.
     */
    public String getCombinedId() {
        return getResourceId() + "|" + getId();
    }

    /**
     * Gets the resource instance that this model represents.
     */
    protected R getInstance() {
        return _instance;
    }

    /**
     * Sets the resource instance without changing the state or notifying
     * any listeners.
     */
    protected void setInstance(R instance) {
        _instance = instance;
    }

    /**
     * Gets the error code, 0 if there is no error.
     */
    public int getError() {
        return _error;
    }

    protected void setError(int error) {
        _error = error;
    }

    /**
     * Retrieves the current model progress for the resource loading.
     *
     * @return loading progress
     */
    public float getProgress() {
        return _progress;
    }

    /**
     * Returns the amount of bytes loaded so far.
     *
     * @return amount of bytes loaded so far
     */
    public int getLoadedBytes() {
        return _loadedBytes;
    }

    /**
     * Returns the total amount of bytes to be loaded.
     *
     * @return total amount of bytes to be loaded
     */
    public int getTotalBytes() {
        return _totalBytes;
    }

    /**
     * Gets the id of the resource that this model refers to.
     */
    public int getResourceId() {
        return _resourceId;
    }

    /**
     * Sets the id of the resource that this model refers to.
     */
    public void setResourceId(int resourceId) {
        _resourceId = resourceId;
    }

    /**
     * Stores the current model via the model manager.
     */
    public void save() {
        _resourceModelManager.storeModel(this);
    }

    public void delete() {
        _resourceModelManager.deleteModel(this);
    }

    /**
     * Cancels current model loading if there is any.
     */
    public void cancelLoad() {
        _resourceModelManager.cancelLoadModel(getResourceId(), getId());
    }

    /**
     * Sets the instance and loading flag for this model. A null instance
     * makes the model unavailable with error code 8.
     * <p/>
     * Note: When the resource is loaded and so that the instance is created
     * but some of its dependencies are still being prepared in the background,
     * 'loading' attribute should be set to 'true' and updated later by passing
     * another instance with 'loading' attributed set to 'false' once for all
     * the dependencies have been successfully loaded.
     *
     * @param instance resource instance
     * @param loading  if another instance may be provided later.
     */
    public void setResourceInstance(Object instance, boolean loading) {
        // Fields are changed under the model lock, but listeners are notified only after it is
        // released.
        synchronized (this) {
            _instance = (R) instance;
            // A null instance leaves _loading unchanged and marks the model unavailable with error
            // code 8.
            if (instance == null) {
                _available = false;
                _error = 8;
            } else {
                _loading = loading;
                _available = true;
                _canceled = false;
                _deleted = false;
                _error = 0;
            }
        }
        dispatchOnStateChanged();
    }

    /**
     * Loading progress of this model's resource instance.
     *
     * @param progress loading progress
     * @param loaded   bytes loaded so far
     * @param total    total bytes to load
     */
    public void setResourceInstanceProgress(float progress, int loaded, int total) {
        synchronized (this) {
            _progress = progress;
            _loadedBytes = loaded;
            _totalBytes = total;
        }
        onProgressChanged();
    }

    /**
     * Sets model's resource instance error and notifies the listeners about
     * the new error. For the error codes 2, 3, 5 and 7 an existing instance
     * stays available; for all others the model becomes unavailable.
     *
     * @param mode resource error mode
     */
    public void setResourceInstanceError(int mode) {
        synchronized (this) {
            // Only codes 2, 3, 5 and 7 keep an already loaded instance usable; any other code, or
            // a missing instance, makes the model unavailable.
            boolean instanceAvailable = (mode == 2)
                    || (mode == 3)
                    || (mode == 5)
                    || (mode == 7);

            _error = mode;
            _loading = false;
            // Availability is only ever cleared here, never set; an unavailable model stays
            // unavailable.
            if (!instanceAvailable || (_instance == null)) {
                _available = false;
            }
        }
        dispatchOnStateChanged();
    }

    /**
     * Indicates that this model has been cancelled.
     */
    public void setCancelled() {
        synchronized (this) {
            _canceled = true;
            _available = false;
        }
        dispatchOnStateChanged();
    }

    /**
     * Indicates that this model has been deleted.
     */
    public void setDeleted() {
        synchronized (this) {
            _deleted = true;
            _available = false;
        }
        dispatchOnStateChanged();
    }

    /**
     * Whether any update to some of the fields may still arrive soon.
     */
    public synchronized boolean isLoading() {
        return _loading;
    }

    public synchronized void setLoading() {
        _loading = true;
    }

    /**
     * Whether the instance may be safely retrieved using the
     * {@link #getInstance()}.
     */
    public synchronized boolean isAvailable() {
        return _available;
    }

    public synchronized boolean isUnavailable() {
        // Can differ from !isAvailable(): a model with neither an error nor a cancel or delete
        // flag that is still loading is neither available nor unavailable.
        return hasError() || _canceled || _deleted;
    }

    public synchronized boolean isDeleted() {
        return _deleted;
    }

    public synchronized boolean isCanceled() {
        return _canceled;
    }

    /**
     * Whether the model ended up with an error during load.
     *
     * @return true if an error has occurred, false otherwise.
     * @see #getError()
     */
    public synchronized boolean hasError() {
        return _error != 0;
    }

    public synchronized ResourceModelState getState() {
        // The state snapshot is built lazily and reused until the next state change replaces it.
        if (_stateCopy == null) {
            _stateCopy = createState();
        }
        return _stateCopy;
    }

    public void setState(ResourceModelState state) {
        synchronized (this) {
            _stateCopy = state;

            // Copies every flag from the given state; progress and byte counts stay unchanged.
            _available = state.isAvailable();
            _canceled = state.isCanceled();
            _deleted = state.isDeleted();
            _loading = state.isLoading();
            _error = state.getError();
            // Wakes threads blocked in waitUntilLoaded so they re-check _loading.
            notifyAll();
        }

        onStateChanged(state);
        if (LOG_DEBUG) {
            Log.d(LOG_TAG, "State changed:" + state + ":resource=" + getResourceId() + ":model=" + getId());
        }
        if (_stateChangeObservable != null) {
            // Observers are notified through a handler post, so they may run later and on another
            // thread than the caller.
            _stateChangeObservable.postNotifyObservers(MESSAGE_UPDATED, state);
        }
    }

    /**
     * Synchronized so that all five flags come from one consistent moment.
     */
    protected synchronized ResourceModelState createState() {
        boolean available = isAvailable();
        boolean loading = isLoading();
        boolean deleted = isDeleted();
        boolean canceled = isCanceled();
        int error = getError();
        return new ResourceModelState(available, loading, deleted, canceled, error);
    }

    protected void dispatchOnStateChanged() {
        ResourceModelState state;
        synchronized (this) {
            // The snapshot and the notifyAll happen under the lock; the callbacks run outside it
            // so listeners can call back into the model.
            state = createState();
            _stateCopy = state;
            notifyAll();
        }

        onStateChanged(state);
        if (LOG_DEBUG) {
            Log.d(LOG_TAG, "State changed:" + state + ":resource=" + getResourceId() + ":model=" + getDebugDescription());
        }
        if (_stateChangeObservable != null) {
            _stateChangeObservable.postNotifyObservers(MESSAGE_UPDATED, state);
        }
    }

    /**
     * Gets the editable copy of the model. The resource instance is cloned if
     * it is {@link IFXCloneable}, otherwise it is copied by serializing it
     * through its resource descriptor.
     */
    public ResourceModel<R> copyForEditing() {
        try {
            // Requires a public no-argument constructor in every subclass; anything else ends in
            // the RuntimeException below.
            final ResourceModel<R> model =
                    (ResourceModel<R>) getClass().newInstance();
            model._id = this._id;
            model._resourceId = this._resourceId;
            model._resourceModelManager = this._resourceModelManager;
            // Only availability is copied; the loading, error, cancel and delete flags start at
            // their defaults in the copy.
            model._available = this._available;
            // Links the copy back to its source so updateOriginal can find it.
            model._originalModel = this;

            model._instance = copyInstance(_instance);
            model.dispatchOnStateChanged();
            return model;
        } catch (Exception e) {
            throw new RuntimeException("cannot copy model: " + getCombinedId()
                    + ": " + e.getMessage(), e);
        }
    }

    public void updateOriginal() {
        if (getOriginalModel() != null) {
            R inst = getInstance();
            ResourceModel original = this;
            // Walks to the root of the chain, so a copy of a copy writes back to the very first
            // model, not to its direct source.
            while (true) {
                original = original.getOriginalModel();
                if (original.getOriginalModel() == null) {
                    break;
                }
            }
            // A fresh copy is stored so the original and the edited model never share one
            // instance.
            original.setResourceInstance(copyInstance(inst), false);
        }
    }

    private R copyInstance(R instance) {
        try {
            Object instanceCopy;
            if (instance instanceof IFXCloneable) {
                instanceCopy = ((IFXCloneable) instance).clone();
            } else {
                // Requires the manager to be a ResourceModelManagerImpl; any other manager fails
                // the cast and surfaces as a RuntimeException.
                final Resource descriptor =
                        ((ResourceModelManagerImpl) this._resourceModelManager).getResource(this._resourceId);

                JNIDataBuffer buffer = new JNIDataBuffer();
                // Round trip through a native buffer: the instance is written out and a new one is
                // read back from the same bytes.
                descriptor.serializeInstance(instance, buffer.getWriter());
                instanceCopy = descriptor.createInstance(buffer.getReader());
                buffer.destroy();
            }
            return (R) instanceCopy;
        } catch (Exception e) {
            throw new RuntimeException("cannot copy instance: "
                    + instance + ": " + e.getMessage(), e);
        }
    }

    /**
     * Sets the loading flag and resets error code and progress details if
     * the model has an error or was canceled or deleted.
     *
     * @return whether any change in details occurred as a result of this call
     */
    public boolean setLoadingIfNeeded() {
        boolean refresh;
        synchronized (this) {
            // Only models that ended in an error or were cancelled or deleted are reset; a model
            // that is fine or already loading is left untouched and no event is sent.
            refresh = hasError() || _canceled || _deleted;
            if (refresh) {
                _loading = true;
                _error = 0;
                _loadedBytes = 0;
                _totalBytes = 0;
                _progress = 0.f;
            }
        }
        if (refresh) {
            dispatchOnStateChanged();
        }
        return refresh;
    }

    public synchronized ResourceModel<R> waitUntilLoaded() {
        final int timeoutMS = 5000;
        // 5000 ms is 5,000,000,000 ns; the long literal keeps the product from overflowing int.
        final long timeout = timeoutMS * 1000000L;
        final long start = System.nanoTime();
        while (_loading) {
            try {
                // wait() may return early through notifyAll or a spurious wakeup, so the elapsed
                // time is measured instead of assuming a full 5 s wait.
                wait(timeoutMS);
                final long elapsed = System.nanoTime() - start;
                if (elapsed >= timeout) {
                    Log.w("IFXCore", "Timeout during synchronous load of "
                            + getCombinedId());
                    // On timeout the model is forced out of loading with error code 8, without a
                    // state change notification.
                    _loading = false;
                    _error = 8;
                    break;
                }
            } catch (InterruptedException e) {
                // Interrupted, keep waiting
            }
        }
        // When a substitution happened, callers get the substitute instead of this model.
        return (_substitutionModel != null) ? _substitutionModel : this;
    }

    public synchronized void adoptObservers(ResourceModel<?> source) {
        _stateChangeObservable = source.getStateChangeObservable();
        // The observable is shared with the source and rebound to this model, so the source's
        // listeners now receive this model's events.
        _stateChangeObservable.setModel(this);
    }

    public synchronized void substituteBy(ResourceModel<?> substitution) {
        _substitutionModel = (ResourceModel<R>) substitution;
        // Clearing _loading and calling notifyAll releases threads in waitUntilLoaded, which then
        // return the substitute.
        _loading = false;
        notifyAll();
        notifySubstitution(_substitutionModel);
    }

    // ----------------------------------------------------------------------
    // Methods: Resource Model Observers Notification / Updating
    // ----------------------------------------------------------------------

    /**
     * Adds an observer to the model. Notifies the instance about the current
     * state if requested.
     */
    public synchronized void addStateChangeListener(
            ResourceModelStateChangeListener listener,
            boolean notifyInstance) {
        getStateChangeObservable().addObserver(listener, notifyInstance);
    }

    /**
     * Remove an observer from the model.
     */
    public void removeStateChangeListener(ResourceModelStateChangeListener listener) {
        getStateChangeObservable().removeObserver(listener);
    }

    /**
     * Gets the state change observable, creating it on first use.
     */
    public synchronized ResourceModelStateChangeObservable
    getStateChangeObservable() {
        if (_stateChangeObservable == null) {
            _stateChangeObservable = new ResourceModelStateChangeObservable(this);
        }
        return _stateChangeObservable;
    }

    protected ResourceModelManager getResourceModelManager() {
        return _resourceModelManager;
    }

    public void setResourceModelManager(ResourceModelManager resourceModelManager) {
        _resourceModelManager = resourceModelManager;
    }

    /**
     * Gets the model which was used to copy the current model during
     * {@link #copyForEditing()}.
     */
    public ResourceModel<R> getOriginalModel() {
        return _originalModel;
    }

    public long getRefreshTime() {
        return _refreshTime;
    }

    public void setRefreshTime(long refreshTime) {
        _refreshTime = refreshTime;
    }

    // ----------------------------------------------------------------------
    // Methods: Object
    // ----------------------------------------------------------------------

    @Override
    public String toString() {
        final R instance = getInstance();
        return "instance {"
                + getCombinedId() + "}: "
                + (instance == null ? "instance is null" : instance);
    }

    // ----------------------------------------------------------------------
    // Debug Helpers
    // ----------------------------------------------------------------------

    private String getDebugDescription() {
        return "[" + getCombinedId() + "]";
    }

    // ----------------------------------------------------------------------
    // Helper Methods
    // ----------------------------------------------------------------------

    /**
     * Notifies substitution listeners.
     */
    private void notifySubstitution(final ResourceModel<R> substitution) {
        _substitutionListeners.notify(
                substitutionListener -> substitutionListener.onSubstitutedBy(substitution));
    }

    protected void onProgressChanged() {
    }

    protected void onStateChanged(ResourceModelState resourceModelState) {
    }

}
