/*
 * Keeps an ordered list of entities and publishes only those whose resource state is available, in
 * list order, into the inherited filter, sort and notify pipeline. Each ResourceModel entity is
 * keyed by its state-change observable, and this list registers as its state listener.
 * onStateChanged then moves that key between the available and unavailable sets. A new output is
 * published only outside a batch, and only once every distinct entity has reported a state or
 * notifyWhenIncomplete is set. The public mutators are synchronized on this list.
 */
package com.pelmeria.android.model.entitylist;

import com.pelmeria.android.ifxcore.model.ResourceModel;
import com.pelmeria.android.ifxcore.model.ResourceModelState;
import com.pelmeria.android.ifxcore.model.ResourceModelStateChangeListener;
import com.pelmeria.android.ifxcore.model.ResourceModelStateChangeObservable;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class MutableEntityList<T> extends EntityList<T>
        implements ResourceModelStateChangeListener {
    private static final boolean LOG_DEBUG = false;

    /**
     * Keys in list order, possibly repeated.
     */
    private List<Object> _entityRefs = new ArrayList<>();
    /**
     * Distinct keys, so a repeated entity counts once toward completeness.
     */
    private Set<Object> _uniqueEntityRefs = new HashSet<>();
    /**
     * Keys whose last reported state was available; onStateChanged removes a key from the other
     * set when adding it to this one.
     */
    private Set<Object> _availableEntityRefs = new HashSet<>();
    private Set<Object> _unavailableEntityRefs = new HashSet<>();

    /**
     * When true, partial results are published before every entity has reported.
     */
    private boolean _notifyWhenIncomplete;
    /**
     * True while setEntities runs, so the per-entity adds publish nothing and one publish happens
     * at the end.
     */
    private boolean _batchUpdate;

    public MutableEntityList(List<T> entities) {
        this();
        setEntities(entities);
    }

    public MutableEntityList() {
    }

    @Override
    public synchronized void onStateChanged(ResourceModel<?> model,
                                            ResourceModelState state) {
        ResourceModelStateChangeObservable observable = model.getStateChangeObservable();
        if (state.isAvailable()) {
            if (!_availableEntityRefs.contains(observable)) {
                _availableEntityRefs.add(observable);
            }
            // An available report always republishes, even when the key was already available.
            _unavailableEntityRefs.remove(observable);
            setAvailableEntities();
        } else if (state.isUnavailable()) {
            // Only the first unavailable report acts, so repeated ones do not republish.
            if (!_unavailableEntityRefs.contains(observable)) {
                _unavailableEntityRefs.add(observable);
                _availableEntityRefs.remove(observable);
                setAvailableEntities();
            }
        }
    }

    @Override
    public synchronized void setEntities(List<T> entities) {
        // A size change alone forces a publish, for example 3 old entities against 2 new ones.
        boolean updateAvailableEntities = _entityRefs.size() != entities.size();
        _batchUpdate = true;
        // Snapshot taken before _entityRefs is cleared, so old and new keys can be compared by
        // position.
        List<Object> oldEntityIds = new ArrayList<>(_entityRefs);
        // References dropped from the new list lose their observer and their place in the unique,
        // available and unavailable sets, so they neither notify the list nor count toward
        // completeness.
        Set<Object> newEntityRefs = new HashSet<>();
        for (T entity : entities) {
            newEntityRefs.add(getStableReference(entity));
        }
        for (Object oldEntityRef : oldEntityIds) {
            if (!newEntityRefs.contains(oldEntityRef)) {
                removeEntityObserver(getEntity(oldEntityRef));
                _uniqueEntityRefs.remove(oldEntityRef);
                _availableEntityRefs.remove(oldEntityRef);
                _unavailableEntityRefs.remove(oldEntityRef);
            }
        }
        _entityRefs.clear();
        for (int iEntity = 0; iEntity < entities.size(); iEntity++) {
            T entity = entities.get(iEntity);
            Object entityRef = getStableReference(entity);
            // Compares keys position by position: old [A, B] against new [B, A] differs at index 0
            // and forces a publish, while the same keys in the same order publish nothing from
            // here.
            updateAvailableEntities |= iEntity < oldEntityIds.size() &&
                    !oldEntityIds.get(iEntity).equals(entityRef);
            doAddEntity(entity);
        }
        // An empty source on a list that has never published still publishes an empty result, so
        // observers see the list become ready.
        updateAvailableEntities |= entities.isEmpty() && !isReady();
        // Cleared before setAvailableEntities, which does nothing while a batch is running.
        _batchUpdate = false;
        if (updateAvailableEntities) {
            setAvailableEntities();
        }
    }

    public synchronized void addEntity(T entity) {
        if (doAddEntity(entity)) {
            setAvailableEntities();
        }
    }

    public synchronized void addEntity(int iEntity, T entity) {
        if (doAddEntity(iEntity, entity)) {
            setAvailableEntities();
        }
    }

    public synchronized boolean isComplete() {
        // Complete when every distinct key has reported, for example 3 unique keys with 2
        // available and 1 unavailable; entities that are not ResourceModels never report a state.
        return _availableEntityRefs.size() + _unavailableEntityRefs.size() ==
                _uniqueEntityRefs.size();
    }

    public synchronized void removeEntity(T entity) {
        if (doRemoveEntity(entity)) {
            setAvailableEntities();
        }
    }

    public void setNotifyWhenIncomplete(boolean notifyWhenIncomplete) {
        _notifyWhenIncomplete = notifyWhenIncomplete;
    }

    protected void addEntityObserver(T entity) {
        if (entity instanceof ResourceModel<?>) {
            ResourceModel<?> m = (ResourceModel<?>) entity;
            m.addStateChangeListener(this, true);
        }
    }

    protected T getEntity(Object entityRef) {
        // Reverses getStableReference: an observable key maps back to its model through getModel,
        // and any other key is the entity itself.
        T entity = (T) entityRef;
        if (entityRef instanceof ResourceModelStateChangeObservable) {
            entity = (T) ((ResourceModelStateChangeObservable) entityRef).getModel();
        }
        return entity;
    }

    protected Object getStableReference(T entity) {
        Object entityRef = entity;
        if (entity instanceof ResourceModel<?>) {
            ResourceModel<?> m = (ResourceModel<?>) entity;
            // Keyed by the observable because onStateChanged identifies the model by
            // model.getStateChangeObservable().
            entityRef = m.getStateChangeObservable();
        }
        return entityRef;
    }

    protected void removeEntityObserver(T entity) {
        if (entity instanceof ResourceModel<?>) {
            ResourceModel<?> m = (ResourceModel<?>) entity;
            m.removeStateChangeListener(this);
        }
    }

    protected void setAvailableEntities() {
        if (!_batchUpdate &&
                (_notifyWhenIncomplete || isComplete())) {
            List<T> availableEntities = new ArrayList<>();
            // Follows _entityRefs order, so a repeated entity appears once per occurrence;
            // super.setEntities forces a notification.
            for (Object entityRef : _entityRefs) {
                if (_availableEntityRefs.contains(entityRef)) {
                    availableEntities.add(getEntity(entityRef));
                }
            }
            super.setEntities(availableEntities);
        }
    }

    private synchronized boolean doAddEntity(int iEntity, T entity) {
        Object entityRef = getStableReference(entity);
        // iEntity must be between 0 and the current size, otherwise List.add throws
        // IndexOutOfBoundsException.
        _entityRefs.add(iEntity, entityRef);
        _uniqueEntityRefs.add(entityRef);
        addEntityObserver(entity);
        return true;
    }

    private synchronized boolean doAddEntity(T entity) {
        return doAddEntity(_entityRefs.size(), entity);
    }

    private synchronized boolean doRemoveEntity(T entity) {
        boolean updateAvailableEntities = false;
        Object entityRef = getStableReference(entity);
        // List.remove(Object) drops only the first matching occurrence.
        if (_entityRefs.remove(entityRef)) {
            _uniqueEntityRefs.remove(entityRef);
            removeEntityObserver(entity);
            if (_availableEntityRefs.remove(entityRef)) {
                // The entity was in the published output, so it must be republished.
                updateAvailableEntities = true;
            } else if (_unavailableEntityRefs.remove(entityRef)) {
                // ok not to notify
            } else {
                // The entity had not reported yet, so removing it may complete the list; publish
                // when the list waits for completeness.
                if (!_notifyWhenIncomplete && isComplete()) {
                    updateAvailableEntities = true;
                }
            }
        }
        return updateAvailableEntities;
    }
}
