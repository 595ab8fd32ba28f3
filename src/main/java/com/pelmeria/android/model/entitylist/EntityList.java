/*
 * Keeps a source list of entities, derives a filtered and sorted copy of it, and notifies
 * registered observers when that copy changes. The source is set either directly through
 * setEntities or by observing another EntityList: that list's onEntityListUpdated callback feeds
 * the other list's output into this list's setEntities, so lists can be chained. setFilter and
 * setComparator re-derive the copy from the stored source. Until a source is set, getEntities
 * returns an empty list, isReady is false and no observer is notified.
 */
package com.pelmeria.android.model.entitylist;

import com.pelmeria.android.ifxcore.model.Observable;
import com.pelmeria.android.model.filter.Filter;
import com.pelmeria.android.model.filter.Filters;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class EntityList<T> implements EntityListObserver<T> {
    private static final boolean LOG_DEBUG = false;

    /**
     * Every registered observer is handed this list itself by the notifier built in init and then
     * reads getEntities.
     */
    private Observable<EntityListObserver<T>> _observers;
    private EntityList<T> _entityList;
    private Filter<T> _filter;
    private Comparator<T> _comparator;
    /**
     * Null until the first setEntities, and both update paths return early while it is null.
     */
    private List<T> _entities;
    /**
     * Null doubles as the not-ready flag read by isReady.
     */
    private List<T> _filteredAndSortedEntities;

    public EntityList() {
        init();
    }

    public EntityList(EntityList<T> entityList) {
        init();
        setEntityList(entityList);
    }

    public EntityList(List<T> entities) {
        init();
        setEntities(entities);
    }

    public EntityList(T... entities) {
        init();
        setEntities(Arrays.asList(entities));
    }

    @Override
    public void onEntityListUpdated(EntityList<T> entityList) {
        // The upstream list's filtered output becomes this list's source, and the update is
        // forced, so observers hear it even when the result is unchanged.
        setEntities(entityList.getEntities());
    }

    public void addObserver(EntityListObserver<T> observer,
                            boolean notifyOnAdd) {
        _observers.addObserver(observer);
        // The immediate callback is skipped while this list is not ready, so a new observer never
        // sees an unset list.
        if (notifyOnAdd && isReady()) {
            observer.onEntityListUpdated(this);
        }
    }

    public List<T> getEntities() {
        // Returns the internal derived list itself rather than a copy.
        return (_filteredAndSortedEntities != null) ?
                _filteredAndSortedEntities : Collections.<T>emptyList();
    }

    public void removeObserver(EntityListObserver<T> observer) {
        _observers.removeObserver(observer);
    }

    public void setComparator(Comparator<T> comparator) {
        _comparator = comparator;
        // Passing false means observers are notified only if the sorted result differs; before a
        // source exists the comparator is just stored.
        updateEntitiesAndNotify(false);
    }

    public void setFilter(Filter<T> filter) {
        _filter = filter;
        updateEntitiesAndNotify(false);
    }

    protected boolean isReady() {
        return _filteredAndSortedEntities != null;
    }

    protected void notifyObservers() {
        _observers.notifyObservers(0);
    }

    protected void postNotifyObservers() {
        _observers.postNotifyObservers(0);
    }

    protected void setEntities(List<T> entities) {
        _entities = entities;
        updateEntitiesAndNotify(true);
    }

    protected void setEntityList(EntityList<T> entityList) {
        _entityList = entityList;
        // notifyOnAdd is true, so if the upstream list is already ready, this list receives its
        // entities during this call.
        entityList.addObserver(this, true);
    }

    protected boolean updateEntities(boolean force) {
        // Without a filter the source is copied, so the sort below never reorders the caller's
        // list.
        List<T> filteredEntities = (_filter != null) ?
                Filters.filter(_entities, _filter) : new ArrayList<>(_entities);
        if (_comparator != null) {
            Collections.sort(filteredEntities, _comparator);
        }
        // equals compares element by element in order, so re-deriving [a, b] over a previous [a,
        // b] returns false and nothing is sent; a previous null never matches, so the first update
        // is always stored.
        if (!force && filteredEntities.equals(_filteredAndSortedEntities)) {
            return false;
        }
        _filteredAndSortedEntities = filteredEntities;
        return true;
    }

    protected void updateEntitiesAndNotify() {
        if (_entities == null) {
            return;
        }
        if (!updateEntities(false)) {
            return;
        }
        if (isReady()) {
            notifyObservers();
        }
    }

    private void init() {
        _observers = new Observable<>(new Observable.Notifier<EntityListObserver<T>>() {
            @Override
            public void notifyObserver(EntityListObserver<T> observer, int position,
                                       Object arg) {
                // Position and argument are ignored; each observer gets this list.
                observer.onEntityListUpdated(EntityList.this);
            }
        });
    }

    private void updateEntitiesAndNotify(boolean force) {
        if (_entities == null) {
            return;
        }
        if (!updateEntities(force)) {
            return;
        }
        if (isReady()) {
            notifyObservers();
        }
    }
}
