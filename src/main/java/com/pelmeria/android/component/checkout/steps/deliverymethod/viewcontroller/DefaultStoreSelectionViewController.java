/*
 * Shows a searchable, single-choice list of pickup stores and records the chosen store id. Stores
 * come from setStores, or from the shop's observed store list when that list is null or empty.
 * Each change to stores, default id or selected id rebuilds the whole chain in updateAdapter. The
 * chain is a base EntityList, then a GroupedEntityList that puts the default store in group 0 and
 * all others in group 1, then a single-choice SelectionEntityList shown through an adapter. Search
 * text filters the current grouped list, and selection callbacks write the id back and enable the
 * next button.
 */
package com.pelmeria.android.component.checkout.steps.deliverymethod.viewcontroller;

import android.content.Context;
import android.util.Log;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;

import androidx.appcompat.widget.SearchView;

import com.pelmeria.android.common.lists.EntityIdInitialSelectionStrategy;
import com.pelmeria.android.common.lists.InitialSelectionStrategy;
import com.pelmeria.android.common.lists.ListItemClickListener;
import com.pelmeria.android.common.lists.SelectionEntityListItemAdapter;
import com.pelmeria.android.component.checkout.steps.CheckoutStepName;
import com.pelmeria.android.component.checkout.steps.CheckoutViewControllerBase;
import com.pelmeria.android.ifxcore.identifier.Ident;
import com.pelmeria.android.model.entitylist.EntityList;
import com.pelmeria.android.model.entitylist.GroupedEntityList;
import com.pelmeria.android.model.entitylist.SelectionEntityList;
import com.pelmeria.android.model.entitylist.SelectionEntityListObserver;
import com.pelmeria.android.model.group.Grouper;
import com.pelmeria.android.model.selection.ChoiceMode;
import com.pelmeria.android.model.selection.SelectionModel;
import com.pelmeria.android.model.shop.Shop;
import com.pelmeria.android.model.shop.store.Store;
import com.pelmeria.android.model.shop.store.StoreListObserver;
import com.pelmeria.android.model.shop.store.StoreSorter;
import com.pelmeria.android.service.analytics.DefaultTrackCategory;
import com.pelmeria.android.service.analytics.DefaultTrackContext;
import com.pelmeria.android.util.ThemeUtil;
import com.pelmeria.ifxshop.R;
import com.pelmeria.utils.common.SoftKeyboardUtil;
import com.pelmeria.utils.componentfactory.Product;

import java.util.List;

@Product(productId = StoreSelectionViewController.class, path = "commerce")
public class DefaultStoreSelectionViewController extends CheckoutViewControllerBase implements StoreSelectionViewController, StoreListObserver, SearchView.OnQueryTextListener, SelectionEntityListObserver {

    /**
     * Identifier for the search menu item.
     */
    private static final int MENU_SEARCH = 101;
    
    /**
     * Holds the synced stores.
     */
    private List<Store> _syncedStores;
    
    /**
     * Holds the requested stores.
     */
    private List<Store> _requestStores;
    
    /**
     * Holds the default store id.
     */
    private Ident _defaultStoreId;
    
    /**
     * Holds the selected store id.
     */
    private Ident _selectedStoreId;
    
    /**
     * Holds the list view for the store.
     */
    private ListView _listView;
    
    /**
     * Holds the entity list.
     */
    private EntityList<Store> _entityList;
    
    /**
     * Holds the selection list.
     */
    private SelectionEntityList<Store> _selectionList;    
    
    /**
     * Constructor for a store view controller.
     */
    public DefaultStoreSelectionViewController() {
    }

    @Override
    public String getTitle() {
        return getContext().getString(R.string.stores);
    }
    
    @Override
    public void onAppear() {
        // Clears any search left from an earlier visit before the base appearance logic runs.
        // Before the first updateAdapter there is no list, so this does nothing.
        setFilter(null);
        super.onAppear();
        
        getApp().getTracker()
                .trackAppView(DefaultTrackCategory.Checkout, DefaultTrackContext.Checkout, CheckoutStepName.PICKUP_STORE.getName());
    }

    @Override
    public View onCreateView(LayoutInflater inflater) {
        _listView = (ListView) inflater.inflate(R.layout.checkout_listview, null);
        // Taps are handled by a generic ListItemClickListener rather than this class; selection
        // changes reach this class through onSelectionUpdated.
        _listView.setOnItemClickListener(new ListItemClickListener());
        Shop shop = getApp().getShop();
        if (shop != null) {
            // Subscribes to the shop's store list; onStoresUpdated then keeps that list and
            // rebuilds the adapter.
            shop.getStoreList().addObserver(this, true);
        }
        else {
            // Without a shop, no synced stores arrive and the list depends only on setStores.
            Log.w("IFXShop", "shop is null in StoreSelectionViewController");
        }
        
        return _listView;
    }
    
    /*
     * OnQueryTextListener.
     */
    @Override
    public boolean onQueryTextChange(String newText) {
        // Each keystroke re-filters the list; returning true marks the event as handled.
        setFilter(newText);
        return true;
    }
    
    @Override
    public boolean onQueryTextSubmit(String query) {
        // Submitting only hides the keyboard, since filtering already happened as the text
        // changed.
        SoftKeyboardUtil.hideKeyboard(getContext(), getView());
        return true;
    }

    /*
     * Menu.
     */
    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // The search view is built in the navigation bar's context wrapped with the action bar
        // theme, so it takes the bar's styling rather than the screen's.
        Context context = getNavigationBar().getRoot().getContext();
        int themeResId = ThemeUtil.resolveAttributeResourceId(context, R.attr.actionBarTheme);
        ContextThemeWrapper ctx = new ContextThemeWrapper(context, themeResId);
        SearchView searchView = new SearchView(ctx);
        searchView.setOnQueryTextListener(this);
        
        MenuItem searchItem = menu.add(Menu.NONE, MENU_SEARCH, Menu.NONE, R.string.search)
            .setIcon(R.drawable.ic_btn_search);

        searchItem.setActionView(searchView);
        // Collapse-action-view lets the search icon expand into the search field and shrink back.
        searchItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM | MenuItem.SHOW_AS_ACTION_COLLAPSE_ACTION_VIEW);
        searchItem.setOnActionExpandListener(new MenuItem.OnActionExpandListener() {
            @Override
            public boolean onMenuItemActionExpand(MenuItem item) {
                return true;
            }
            @Override
            public boolean onMenuItemActionCollapse(MenuItem item) {
                // Collapsing the search clears the filter so the full store list returns.
                setFilter(null);
                return true;
            }
        });
        super.onPrepareOptionsMenu(menu);
        return true;
    }
    
    /*
     * StoreListObserver.
     */
    @Override
    public void onStoresUpdated(List<Store> stores) {
        // The synced list is shown only while the requested stores are null or empty (see
        // getEntityList).
        _syncedStores = stores; 
        updateAdapter();
    }
    
    /*
     * SelectionEntityListObserver.
     */
    @Override
    public void onSelectionUpdated(SelectionEntityList selectionEntityList) {
        if (_selectionList != null) {
            SelectionModel<Store> selectionModel = _selectionList.getSelectedModel();
            // A null selection model means nothing is selected, so the id becomes null.
            _selectedStoreId = selectionModel != null ? selectionModel.getObject().getId() : null;
            enableNextButton();
        }
    }

    /*
     * StoreSelectionViewController.
     */
    @Override
    public void setStores(List<Store> stores, Ident defaultStoreId) {
        // An empty or null list here makes getEntityList fall back to the synced stores.
        _requestStores = stores;
        _defaultStoreId = defaultStoreId;
        updateAdapter();
    }

    @Override
    public void setSelectedStoreId(Ident storeId) {
        _selectedStoreId = storeId;
        // The adapter is rebuilt so that the new initial-selection strategy picks up this id.
        updateAdapter();
    }

    @Override
    public Ident getSelectedStoreId() {
        return _selectedStoreId;
    }

    /*
     * Utilities.
     */
    /**
     * Sets the filter.
     * 
     * @param filter Filter text or <code>null</code> to clear the filter.
     */
    protected void setFilter(String filter) {
        if (_entityList != null) {
            // Text is trimmed before filtering, so "  Main " filters as "Main"; null removes the
            // filter.
            StoreFilter storeFilter = (filter != null) ? new StoreFilter(filter.trim()) : null;
            _entityList.setFilter(storeFilter);
        }
    }
    
    /**
     * Updates the stores.
     */
    protected void updateAdapter() {
        Context ctx = getContext();
        // Nothing is built until both context and list view exist, so stores set earlier are only
        // kept until then.
        if (ctx != null && _listView != null) {
            InitialSelectionStrategy<Store> initialSelectionStrategy = createInitialSelectionStrategy();
            StoreListItemFactory itemFactory = new StoreListItemFactory(ctx);
            EntityList<Store> entityList = getEntityList();
            Grouper<Integer, Store> grouper = new DefaultEntityGrouper<Store>(_defaultStoreId);
            GroupedEntityList groupedEntityList = new GroupedEntityList<>(entityList, grouper);
            // The grouped list is kept in _entityList, so setFilter applies on top of the
            // grouping.
            _entityList = groupedEntityList;
            
            SelectionEntityList<Store> selectionEntityList = new SelectionEntityList<Store>(groupedEntityList, ChoiceMode.SINGLE);
            _selectionList = selectionEntityList;
            selectionEntityList.setInitialSelectionStrategy(initialSelectionStrategy);
            // Registers this controller for selection changes on the new list; each rebuild
            // creates and registers a fresh selection list.
            selectionEntityList.addSelectionObserver(this, true);
            // The next button follows whether the grouped list has any store at all.
            if (selectionEntityList.getEntities().isEmpty()) {
                disableNextButton();
            }
            else {
                enableNextButton();
            }
            
            ListAdapter adapter = new SelectionEntityListItemAdapter(ctx, selectionEntityList, itemFactory);
            _listView.setAdapter(adapter);
        }
    }
    
    /**
     * Gets the entity list to use. We only use the synced stores if the 
     * request stores are not given.
     * 
     * @return Entity list of stores.
     */
    protected EntityList<Store> getEntityList() {
        List<Store> stores = _requestStores;
        StoreSorter sorter = null;
        // Requested stores keep their given order, with no sorter. Only the fallback synced stores
        // get a StoreSorter. Example: setStores(empty list, S) shows the synced stores, sorted,
        // with S grouped first.
        if (stores == null || stores.isEmpty()) {
            stores = _syncedStores;
            sorter = new StoreSorter();
        }
        
        EntityList<Store> entityList = new EntityList<Store>(stores);
        entityList.setComparator(sorter);
        return entityList;
    }
    
    /**
     * Creates an initial selection strategy.
     * 
     * @return Initial selection strategy.
     */
    protected InitialSelectionStrategy<Store> createInitialSelectionStrategy() {
        // An explicitly selected id wins over the default. Example: a null selection with default
        // S initially selects S.
        Ident id = _selectedStoreId != null ? _selectedStoreId : _defaultStoreId;
        return new EntityIdInitialSelectionStrategy<Store>(id, true);
    }
}
