/*
 * Wraps each ItemModel, taken from a fixed list or from an underlying EntityList, in a cached
 * SelectionItemModel and publishes the wrapped list through the inherited setEntities. It also
 * tracks the most recently selected wrapper. Each wrapper reports its selection changes back
 * through onSelectionChanged, which updates _selectedModel, silently deselects the previous
 * wrapper in SINGLE mode, and notifies the selection observers. When built over an EntityList,
 * every update of that list rebuilds the wrapped list through _observer, reusing existing wrappers
 * so items keep their selection state.
 */
package com.pelmeria.android.ui.recycler.adapter.selection;

import com.pelmeria.android.common.lists.InitialSelectionHandler;
import com.pelmeria.android.common.lists.InitialSelectionStrategy;
import com.pelmeria.android.ifxcore.model.Observable;
import com.pelmeria.android.model.entitylist.EntityList;
import com.pelmeria.android.model.entitylist.EntityListObserver;
import com.pelmeria.android.model.selection.ChoiceMode;
import com.pelmeria.android.model.selection.SelectionChangedListener;
import com.pelmeria.android.model.selection.SelectionModel;
import com.pelmeria.android.ui.recycler.adapter.item.ItemModel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * An EntityList decorator that allow selections to be made on entity items.
 *
 */
public class RecyclerSelectionEntityList extends EntityList<SelectionItemModel> implements SelectionChangedListener<ItemModel> {

    private EntityList<ItemModel> _entityList;
    private Observable<RecyclerSelectionEntityListObserver> _selectionObservable;
    private InitialSelectionHandler _initialSelectionHandler;
    private ChoiceMode _choiceMode;
    /**
     * Wrappers in the current list only; replaced as a whole on every rebuild.
     */
    private Set<SelectionItemModel> _selectionModels;
    /**
     * Maps each item seen so far to its wrapper; nothing here removes entries, so an item that
     * reappears after an update gets back the same wrapper, listener and selection state.
     */
    private Map<ItemModel, SelectionItemModel> _selectionModelCache;
    private SelectionItemModel _selectedModel;
    /**
     * Turned off only while the previous selection is cleared in SINGLE mode, so any callback that
     * clearing triggers updates _selectedModel without sending a notification.
     */
    private boolean _notificationEnabled = true;


    /**
     * Construct with an underlying entity list.
     *
     * @param entityList underlying entity list
     * @param choiceMode choice mode
     */
    public RecyclerSelectionEntityList(EntityList<? extends ItemModel> entityList,
                                       ChoiceMode choiceMode) {

        // The wildcard list is treated as EntityList<ItemModel> so the ItemModel-typed _observer
        // can be registered on it.
        _entityList = (EntityList<ItemModel>) entityList;
        _choiceMode = choiceMode;

        // init creates the collections that setEntitiesInternal fills, so it must run before any
        // entities arrive, including any delivered as soon as the observer is added.
        init();

        _entityList.addObserver(_observer, true);
    }

    /**
     * Construct with a list of entitys.
     *
     * @param entities entities
     * @param choiceMode choice mode
     */
    public RecyclerSelectionEntityList(List<? extends ItemModel> entities,
                                       ChoiceMode choiceMode) {

        // No underlying list here, so _entityList stays null and getEntityList returns null for
        // lists built this way.
        _choiceMode = choiceMode;

        init();

        setEntitiesInternal(entities);
    }

    /**
     * A deselection of any model other than _selectedModel changes nothing here, so in multiple
     * choice _selectedModel stays the last one selected. Example in SINGLE mode: A is held and B
     * becomes selected, so A is cleared silently, _selectedModel becomes B, and observers get one
     * notification.
     */
    @Override
    public void onSelectionChanged(SelectionModel<ItemModel> selectionModel, boolean changingUser) {
        if (selectionModel == _selectedModel) {
            if (!selectionModel.isSelected()) {
                setSelectedModel(null);
            }
        } else if (_selectedModel == null) {
            if (selectionModel.isSelected()) {
                setSelectedModel((SelectionItemModel) selectionModel);
            }
        } else
        if (selectionModel.isSelected()) {

            // In single choice mode, deselect the previous selection without notifying.
            if (_selectedModel != null && _choiceMode == ChoiceMode.SINGLE) {
                _notificationEnabled = false;
                _selectedModel.setSelected(false);
                _notificationEnabled = true;
            }

            setSelectedModel((SelectionItemModel) selectionModel);
        }
    }

    /**
     * Add an observer.
     *
     * @param observer observer
     * @param sendCurrent flag to specify that the current selection be sent immediately.
     */
    public void addSelectionObserver(RecyclerSelectionEntityListObserver observer,
                                     boolean sendCurrent) {

        _selectionObservable.addObserver(observer);

        if (sendCurrent) {
            // Called synchronously with this list, so the observer can read getSelectedModel at
            // once.
            observer.onSelectionUpdated(this);
        }
    }

    /**
     * Get the underlying entitylist.
     *
     * @return entitylist
     */
    public EntityList<? extends ItemModel> getEntityList() {
        return _entityList;
    }

    /**
     * Get the selected model.
     *
     * @return selected model, or null if none is selected or it is no longer in the list.
     */
    public SelectionModel<? extends ItemModel> getSelectedModel() {
        // After a rebuild _selectedModel may still hold a wrapper whose item has left the list;
        // the membership check reports null in that case.
        return _selectedModel != null && _selectionModels.contains(_selectedModel) ? _selectedModel : null;
    }

    /**
     * Get the selected models.
     *
     * @return list of selected models.
     */
    public List<SelectionItemModel> getSelectedModels() {
        // Order follows HashSet iteration, not list order.
        List<SelectionItemModel> models = new ArrayList<>();

        for (SelectionItemModel model : _selectionModels) {
            if (model.isSelected()) {
                models.add(model);
            }
        }

        return models;
    }

    public SelectionModel<? extends ItemModel> getSelectionModel(ItemModel entity) {
        // Null for an item never wrapped; because the cache is not pruned, an item that has left
        // the list still returns its wrapper.
        return _selectionModelCache.get(entity);
    }

    /**
     * Remove an observer.
     *
     * @param observer observer
     */
    public void removeSelectionObserver(RecyclerSelectionEntityListObserver observer) {
        _selectionObservable.removeObserver(observer);
    }

    /**
     * Set an initial selection handler.
     *
     * @param strategy selection strategy
     */
    public void setInitialSelectionStrategy(InitialSelectionStrategy<ItemModel> strategy) {
        // The handler observes this wrapped list, not the underlying one, so it receives
        // SelectionItemModel entries.
        _initialSelectionHandler = new InitialSelectionHandler<>(strategy);
        addObserver(_initialSelectionHandler, true);
    }

    private final EntityListObserver<ItemModel> _observer = new EntityListObserver<ItemModel>() {
        @Override
        public void onEntityListUpdated(EntityList<ItemModel> entityList) {
            setEntitiesInternal(entityList.getEntities());
        }
    };

    private void init() {
        _selectionModels = new HashSet<>();
        _selectionModelCache = new HashMap<>();

        // The id and payload are ignored; every notification passes this list.
        _selectionObservable = new Observable<>(new Observable.Notifier<RecyclerSelectionEntityListObserver>() {
            @Override
            public void notifyObserver(RecyclerSelectionEntityListObserver observer, int id, Object payload) {
                observer.onSelectionUpdated(RecyclerSelectionEntityList.this);
            }
        });
    }

    private void setEntitiesInternal(List<? extends ItemModel> entities) {

        // Fresh collections are built and then swapped in, so items dropped from the input
        // disappear from both.
        List<SelectionItemModel> newEntityList = new ArrayList<>();
        Set<SelectionItemModel> newSelectionSet = new HashSet<>();

        for (ItemModel baseEntity : entities) {

            // Lookup uses the ItemModel's equals and hashCode, so equal items share one wrapper.
            SelectionItemModel selectionItemModel = _selectionModelCache.get(baseEntity);

            if (selectionItemModel == null) {
                selectionItemModel = new SelectionItemModel(baseEntity, _choiceMode);
                // The listener is added only when a wrapper is created, so reused wrappers are
                // never registered twice.
                selectionItemModel.addSelectionChangedListener(this);
                _selectionModelCache.put(baseEntity, selectionItemModel);
            }

            newSelectionSet.add(selectionItemModel);
            newEntityList.add(selectionItemModel);
        }

        // Replaced before setEntities so observers notified by it already see getSelectedModel and
        // getSelectedModels consistent with the new list.
        _selectionModels = newSelectionSet;
        setEntities(newEntityList);
    }

    private void setSelectedModel(SelectionItemModel model) {
        // Stored even when notification is off, so the silent path still tracks the selection.
        _selectedModel = model;

        if (_notificationEnabled) {
            _selectionObservable.notifyObservers(0);
        }
    }
}
