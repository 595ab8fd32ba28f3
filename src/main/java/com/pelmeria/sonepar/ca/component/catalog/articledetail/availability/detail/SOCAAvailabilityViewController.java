/*
 * Shows the availability screen for one stock item as a section of the user's preferred stores,
 * each with a colored stock entry. assemble must run first: it creates the stock helper, binds the
 * visualization model factory to it and builds the list UI, and onCreateView uses all of these.
 * onCreateView reads the stock id and tracking context from the intent, points the helper at a
 * loader for that id, and observes the profile. The list is rebuilt when the helper reports
 * availability and on each later profile update; before the first availability report nothing is
 * shown. Each rebuild keeps the shop's stores that have a warehouse and match the preferred-stores
 * filter, then orders them with the preferred-stores sorter.
 */
package com.pelmeria.sonepar.ca.component.catalog.articledetail.availability.detail;

import android.view.LayoutInflater;
import android.view.View;

import com.pelmeria.android.App;
import com.pelmeria.android.common.list.grouped.section.SectionHeaderModel;
import com.pelmeria.android.common.viewcontroller.ViewControllerBase;
import com.pelmeria.android.common.viewcontroller.ViewControllerTransition;
import com.pelmeria.android.component.catalog.articledetail.availability.StockVisualizationModel;
import com.pelmeria.android.component.catalog.articledetail.availability.StockVisualizationModelFactory;
import com.pelmeria.android.component.catalog.articledetail.availability.detail.AvailabilityListStyle;
import com.pelmeria.android.component.catalog.articledetail.availability.detail.AvailabilityViewController;
import com.pelmeria.android.component.catalog.articledetail.availability.detail.PreferredStoresFilter;
import com.pelmeria.android.component.catalog.articledetail.availability.detail.listitem.entry.AvailabilityEntryItemModel;
import com.pelmeria.android.component.catalog.articledetail.availability.detail.listitem.section.AvailabilitySectionItemModel;
import com.pelmeria.android.ifxcore.identifier.Ident32;
import com.pelmeria.android.model.shop.Shop;
import com.pelmeria.android.model.shop.stock.StockLoader;
import com.pelmeria.android.model.shop.stock.StockLoaderContext;
import com.pelmeria.android.model.shop.stock.StockLoaderFactory;
import com.pelmeria.android.model.shop.store.PreferredStoresSorter;
import com.pelmeria.android.model.shop.store.Store;
import com.pelmeria.android.model.user.Profile;
import com.pelmeria.android.model.user.ProfileObserver;
import com.pelmeria.android.model.user.User;
import com.pelmeria.android.service.analytics.DefaultTrackCategory;
import com.pelmeria.android.service.analytics.DefaultTrackContext;
import com.pelmeria.android.service.analytics.TrackContext;
import com.pelmeria.android.ui.list.VerticalListUI;
import com.pelmeria.android.ui.recycler.adapter.item.ItemModel;
import com.pelmeria.android.util.stock.StockHelper;
import com.pelmeria.android.util.stock.StockHelperListener;
import com.pelmeria.ifxshop.R;
import com.pelmeria.utils.common.IntentUtil;
import com.pelmeria.utils.componentfactory.AssemblyContext;
import com.pelmeria.utils.componentfactory.ComponentAssembly;
import com.pelmeria.utils.componentfactory.ComponentFactory;
import com.pelmeria.utils.componentfactory.Product;
import com.pelmeria.utils.componentfactory.annotations.Inject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedList;
import java.util.List;

@Product(productId = AvailabilityViewController.class, path = "commerce/wholesale/ca")
public class SOCAAvailabilityViewController extends ViewControllerBase implements AvailabilityViewController, ComponentAssembly, StockHelperListener, ProfileObserver {

    @Inject
    private ComponentFactory _factory;
    private VerticalListUI _listUI;
    private TrackContext _trackContext;
    private StockVisualizationModelFactory _stockVisualizationModelFactory;
    private StockHelper _stockHelper;
    /**
     * Becomes true on the first availability callback and stays true; profile updates before that
     * do not build the list.
     */
    private boolean _isStockHelperReady = false;
    private PreferredStoresFilter _preferredStoresFilter;
    private PreferredStoresSorter _preferredStoresSorter;
    /**
     * Preferred stores found in the last rebuild, in sorted order; the list is refilled from the
     * shop's store list each time.
     */
    private List<Store> _preferredStores = new LinkedList<>();


    private Ident32 _selectedStoreId;
    /**
     * Item whose stock is shown; it stays null when the intent has no stockId, which also leaves
     * the helper without a loader.
     */
    private Ident32 _stockId;

    @Override
    public String getTitle(){
        return getContext().getString(R.string.availability);
    }

    @Override
    public View onCreateView(LayoutInflater inflater) {
        App app = getApp();
        Profile profile = app.getUser_2().getProfile();
        profile.addObserver(this, false);

        // Falls back to the assortment context when the caller passed none.
        _trackContext = IntentUtil.getSerializableExtra(getIntent(), "trackContext", DefaultTrackContext.Assortment);

        User user = App.getInstance().getUser_2();
        _selectedStoreId = user.getSelectedStoreId();
        _preferredStoresFilter = createPreferredStoresFilter();
        _preferredStoresSorter = createPreferredStoresSorter();

        if(getIntent().hasExtra("stockId")){
            _stockId = IntentUtil.getSerializableExtra(getIntent(), "stockId", null);
            StockLoaderFactory stockLoaderFactory = _factory.create(StockLoaderFactory.class);
            StockLoader stockLoader = stockLoaderFactory.createStockLoader(_stockId, StockLoaderContext.AVAILABILITY);
            // Uses the helper created in assemble, so assemble must have run before this.
            _stockHelper.setStockLoader(stockLoader);
        }

        user.getProfile().addObserver(this, false);
        return _listUI.getRoot();
    }

    @Override
    public void onAppear(ViewControllerTransition transition) {
        super.onAppear(transition);
        // Tracked on every appearance with the stock id read in onCreateView, which may be null.
        getApp().getTracker().trackAppViewForArticle(DefaultTrackCategory.Availability, _trackContext, _stockId);
    }

    @Override
    public void assemble(ComponentFactory factory, AssemblyContext context) {
        _stockHelper = factory.create(StockHelper.class);
        // Registers this controller for onAvailabilityChanged callbacks.
        _stockHelper.setListener(this, false);

        _stockVisualizationModelFactory = factory.create(StockVisualizationModelFactory.class);
        // The factory reads stock from this same helper, so entries reflect whatever stock the
        // helper has loaded.
        _stockVisualizationModelFactory.init(_stockHelper);

        _listUI = factory.create(VerticalListUI.class);
        AvailabilityListStyle style = factory.create(AvailabilityListStyle.class);
        _listUI.applyStyle(style);
    }

    @Override
    public void onProfileUpdated(Profile profile) {
        _selectedStoreId = profile.getSelectedStoreId();
        Ident32[] preferredStoreIds = profile.getPreferredStoreIds();

        // Sorter and filter are null until onCreateView creates them, so an earlier profile update
        // only records the selected store.
        if(_preferredStoresSorter != null){
            _preferredStoresSorter.setPreferredStoreIds(preferredStoreIds);
        }
        if(_preferredStoresFilter != null){
            _preferredStoresFilter.setPreferredStoreIds(preferredStoreIds);
        }

        refreshListModelsIfLoaded();
    }

    @Override
    public void onAvailabilityChanged(StockHelper stockHelper) {
        _isStockHelperReady = true;
        refreshListModelsIfLoaded();
    }

    protected void refreshListModelsIfLoaded(){
        // Nothing is built until stock has arrived, because each entry needs stock data.
        if(_isStockHelperReady){
            separatePreferredStoresFromStoreList();
            _listUI.setModels(createListModels());
        }
    }

    protected List<ItemModel> createListModels(){
        List<ItemModel> listModels = new ArrayList<>();

        // With no preferred stores the list is empty, with no header and no section.
        if (!_preferredStores.isEmpty()) {
            String title = getContext().getString(R.string.availability_title_preferred_stores);
            listModels.add(new SectionHeaderModel(title));
            listModels.add(createPreferredStoresSectionModel());
        }
        return listModels;
    }

    protected AvailabilitySectionItemModel createPreferredStoresSectionModel(){
        AvailabilitySectionItemModel model = new AvailabilitySectionItemModel();
        List<ItemModel> itemModels = createPreferredStoresSectionModels(_preferredStores);
        model.addAll(itemModels);
        return model;
    }

    protected List<ItemModel> createPreferredStoresSectionModels(List<Store> preferredStores){
        List<ItemModel> itemModels = new ArrayList<>(preferredStores.size() + 1);

        if (!preferredStores.isEmpty()){
            itemModels.addAll(createStoreListModels(preferredStores));
        }

        return itemModels;
    }

    protected PreferredStoresFilter createPreferredStoresFilter(){
        // The filter starts without ids and receives them only in onProfileUpdated, whereas the
        // sorter is seeded from the user's ids here.
        PreferredStoresFilter preferredStoresFilter = new PreferredStoresFilter();
        return preferredStoresFilter;
    }

    protected PreferredStoresSorter createPreferredStoresSorter(){
        User user = getApp().getUser_2();
        PreferredStoresSorter preferredStoresSorter = new PreferredStoresSorter();
        Ident32[] preferredStoreIds = user.getPreferredStoreIds();
        preferredStoresSorter.setPreferredStoreIds(preferredStoreIds);
        return preferredStoresSorter;
    }

    private void separatePreferredStoresFromStoreList(){
        Shop shop = getApp().getShop();
        // Stores without a warehouse id are skipped because they have no stock to show.
        List<Store> stores = shop.getStoreList().getStores();
        // Cleared first so that repeated rebuilds do not duplicate stores.
        _preferredStores.clear();
        for (Store store : stores){
            if (store.getWarehouseId() != null){
                addStoreToPreferredOrOtherStores(store);
            }
        }
        sortIfSorterNotNull(_preferredStores, _preferredStoresSorter);
    }

    private void sortIfSorterNotNull(List<Store> preferredStores, Comparator<Store> sorter){
        if (sorter != null){
            Collections.sort(preferredStores, sorter);
        }
    }

    private void addStoreToPreferredOrOtherStores(Store store){
        // Only stores matching the filter are kept; all others are dropped from the screen.
        if (_preferredStoresFilter != null && _preferredStoresFilter.matches(store)) {
            addStoreToPreferredStores(store);
        }
    }

    private void addStoreToPreferredStores(Store store){
        _preferredStores.add(store);
    }

    private List<ItemModel> createStoreListModels(List<Store> stores) {
        List<ItemModel> listModels = new ArrayList<>(stores.size());

        for (Store store : stores) {
            // Stores coming from separatePreferredStoresFromStoreList all have a warehouse, but
            // null results are still skipped.
            ItemModel storeModel = createSingleStoreModelIfWarehouseExists(store);
            if (storeModel != null) {
                listModels.add(storeModel);
            }
        }

        return listModels;
    }

    private ItemModel createSingleStoreModelIfWarehouseExists(Store store){
        AvailabilityEntryItemModel availabilityModel = null;
        Ident32 warehouseId = store.getWarehouseId();

        if (warehouseId != null) {
            // Color and stock text come from the model built for this store's warehouse; the entry
            // shows the color, the store name and the stock.
            StockVisualizationModel visualizationModel = _stockVisualizationModelFactory.createModelForWarehouse(warehouseId);
            availabilityModel = new AvailabilityEntryItemModel(visualizationModel.color, store.getName(), visualizationModel.stock);
        }

        return availabilityModel;
    }
}
