/*
 * Wraps each entity of a source in a SelectionModel and publishes the wrappers as this list's
 * entities, while tracking the selected wrapper for a separate set of selection observers.
 * Wrappers are cached per entity by equals and hashCode, so selection state survives source
 * updates. Entities seen for the first time get a new SelectionModelImpl with this list as its
 * listener. onSelectionChanged keeps _selectedModel on the most recent selection, and in SINGLE
 * mode it deselects the previous one first. List observers and selection observers are notified
 * through different observables.
 */
package com.pelmeria.android.model.entitylist;

import com.pelmeria.android.common.lists.InitialSelectionHandler;
import com.pelmeria.android.common.lists.InitialSelectionStrategy;
import com.pelmeria.android.ifxcore.model.Observable;
import com.pelmeria.android.model.selection.ChoiceMode;
import com.pelmeria.android.model.selection.SelectionChangedListener;
import com.pelmeria.android.model.selection.SelectionModel;
import com.pelmeria.android.model.selection.SelectionModelImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class SelectionEntityList<T> extends EntityList<SelectionModel<T>>
        implements SelectionChangedListener<T> {
    private EntityList<T> _entityList;
    /**
     * Wrappers of the current entities only, used to hide a selection whose entity has left the
     * source.
     */
    private Set<SelectionModel<T>> _selectionModels;
    /**
     * Entries are never removed here, so a wrapper outlives its entity and is reused if that
     * entity returns.
     */
    private Map<T, SelectionModel<T>> _selectionModelCache;
    /**
     * Turned off while the previous model is deselected, so selection observers get a single
     * notification.
     */
    private boolean _notificationEnabled = true;
    private InitialSelectionHandler<T> _initialSelectionHandler;
    private Observable<SelectionEntityListObserver<T>> _selectionObservable;
    private ChoiceMode _choiceMode;
    private SelectionModel<T> _selectedModel;
    /**
     * A separate observer is used because the source publishes T while this list publishes
     * SelectionModel<T>.
     */
    private EntityListObserver<T> _observer = new EntityListObserver<T>() {
        @Override
        public void onEntityListUpdated(EntityList<T> entityList) {
            setEntitiesInternal(entityList.getEntities());
        }
    };

    public SelectionEntityList(EntityList<T> entityList,
                               ChoiceMode choiceMode) {
        _entityList = entityList;
        _choiceMode = choiceMode;
        init();
        // notifyOnAdd is true, so wrappers are built at once if the source is already ready.
        _entityList.addObserver(_observer, true);
    }

    public SelectionEntityList(List<T> entities,
                               ChoiceMode choiceMode) {
        _choiceMode = choiceMode;
        init();
        setEntitiesInternal(entities);
    }

    @Override
    public void onSelectionChanged(SelectionModel<T> selectionModel,
                                   boolean wasSelectionTriggerByUser) {
        // The current selection changed; it is cleared only when it was deselected.
        if (selectionModel == _selectedModel) {
            if (!selectionModel.isSelected()) {
                setSelectedModel(null);
            }
        } else if (_selectedModel == null) {
            if (selectionModel.isSelected()) {
                setSelectedModel(selectionModel);
            }
        } else if (selectionModel.isSelected()) {
            if (_selectedModel != null && _choiceMode == ChoiceMode.SINGLE) {
                // Any callback triggered by deselecting the previous model is kept from selection
                // observers, so the one notification comes from setSelectedModel below.
                _notificationEnabled = false;
                _selectedModel.setSelected(false);
                _notificationEnabled = true;
            }
            setSelectedModel(selectionModel);
        }
    }

    public void addSelectionObserver(SelectionEntityListObserver observer,
                                     boolean notifyImmediately) {
        _selectionObservable.addObserver(observer);
        if (notifyImmediately) {
            // Calls this observer directly, whether or not the list has entities yet.
            observer.onSelectionUpdated(this);
        }
    }

    public EntityList<T> getEntityList() {
        return _entityList;
    }

    public SelectionModel<T> getSelectedModel() {
        SelectionModel<T> selectedModel = _selectedModel;
        if (selectedModel != null) {
            // The stored selection may belong to an entity no longer in the source; it is then
            // reported as null but kept in the field.
            if (!_selectionModels.contains(selectedModel)) {
                selectedModel = null;
            }
        }
        return selectedModel;
    }

    public List<SelectionModel<T>> getSelectedModels() {
        List<SelectionModel<T>> models = new ArrayList<>();
        // Iterates a HashSet, so the order is not the list order.
        for (SelectionModel<T> selectionModel : _selectionModels) {
            if (selectionModel.isSelected()) {
                models.add(selectionModel);
            }
        }
        return models;
    }

    public SelectionModel<T> getSelectionModel(T entity) {
        // Returns null for an entity that has never appeared in the source.
        return _selectionModelCache.get(entity);
    }

    public void removeSelectionObserver(SelectionEntityListObserver observer) {
        _selectionObservable.removeObserver(observer);
    }

    public void setInitialSelectionStrategy(InitialSelectionStrategy<T> strategy) {
        _initialSelectionHandler = new InitialSelectionHandler<>(strategy);
        // The handler observes the wrapper list and gets the current wrappers now if the list is
        // ready.
        addObserver(_initialSelectionHandler, true);
    }

    private void init() {
        _selectionModels = new HashSet<>();
        _selectionModelCache = new HashMap<>();
        _selectionObservable = new Observable<>(new Observable.Notifier<SelectionEntityListObserver<T>>() {
            @Override
            public void notifyObserver(SelectionEntityListObserver<T> observer,
                                       int position, Object arg) {
                observer.onSelectionUpdated(SelectionEntityList.this);
            }
        });
    }

    private void setEntitiesInternal(List<T> entities) {
        List<SelectionModel<T>> selectionModels = new ArrayList<>();
        Set<SelectionModel<T>> newSelectionModels = new HashSet<>();
        for (T entity : entities) {
            SelectionModel<T> selectionModel =
                    _selectionModelCache.get(entity);
            if (selectionModel == null) {
                selectionModel = new SelectionModelImpl<>(entity, _choiceMode);
                // The listener is registered once per wrapper, when it is created.
                selectionModel.addSelectionChangedListener(this);
                _selectionModelCache.put(entity, selectionModel);
            }
            newSelectionModels.add(selectionModel);
            selectionModels.add(selectionModel);
        }
        _selectionModels = newSelectionModels;
        // Forced through super.setEntities, so list observers hear every source update.
        super.setEntities(selectionModels);
    }

    private void setSelectedModel(SelectionModel<T> selectedModel) {
        _selectedModel = selectedModel;
        if (_notificationEnabled) {
            _selectionObservable.notifyObservers(0);
        }
    }
}
