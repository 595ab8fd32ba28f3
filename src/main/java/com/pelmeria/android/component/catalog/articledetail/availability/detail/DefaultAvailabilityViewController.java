/*
 * Builds the availability screen for one stock item as a vertical list. It shows a
 * delivery-or-pickup section built from the stock helper's delivery categories, then, when there
 * is anything to show, a stores section split into preferred and other stores. onCreateView
 * attaches the stock loader and registers for profile changes. After that, each
 * onAvailabilityChanged or onProfileUpdated call rebuilds every list model from scratch through
 * refreshListModelsIfLoaded. The store lists, the unavailable-stores flag, the sorters and the
 * filter are shared state that each rebuild reads, so profile changes update them before
 * refreshing.
 */
package com.pelmeria.android.component.catalog.articledetail.availability.detail;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;

import com.pelmeria.android.App;
import com.pelmeria.android.common.list.grouped.section.SectionHeaderModel;
import com.pelmeria.android.common.viewcontroller.ViewControllerBase;
import com.pelmeria.android.common.viewcontroller.ViewControllerTransition;
import com.pelmeria.android.component.catalog.articledetail.availability.StockAvailabilityStyle;
import com.pelmeria.android.component.catalog.articledetail.availability.StockVisualizationModel;
import com.pelmeria.android.component.catalog.articledetail.availability.StockVisualizationModelFactory;
import com.pelmeria.android.component.catalog.articledetail.availability.detail.listitem.entry.AvailabilityEntryItemModel;
import com.pelmeria.android.component.catalog.articledetail.availability.detail.listitem.section.AvailabilitySectionItemModel;
import com.pelmeria.android.component.catalog.articledetail.availability.detail.listitem.sectionheader.AvailabilitySectionHeaderItemModel;
import com.pelmeria.android.ifxcore.identifier.Ident32;
import com.pelmeria.android.model.shop.Shop;
import com.pelmeria.android.model.shop.delivery.DeliveryCategory;
import com.pelmeria.android.model.shop.stock.StockLoader;
import com.pelmeria.android.model.shop.stock.StockLoaderContext;
import com.pelmeria.android.model.shop.stock.StockLoaderFactory;
import com.pelmeria.android.model.shop.store.PreferredStoresSorter;
import com.pelmeria.android.model.shop.store.Store;
import com.pelmeria.android.model.shop.store.StoreSorter;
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
import java.util.Objects;

/**
 * Availability view controller. Might display:
 * - Store availability (all stores)
 * - Delivery availability
 * - Store pickup
 */
@Product(path = "commerce", productId = AvailabilityViewController.class)
public class DefaultAvailabilityViewController extends ViewControllerBase implements AvailabilityViewController, ComponentAssembly, StockHelperListener, ProfileObserver {
    @Inject
    private ComponentFactory _factory;

    /**
     * Becomes true on the first availability callback and is never reset; until then refreshes are
     * skipped, so the list is never built before stock data has been reported.
     */
    private boolean _isStockHelperReady = false;
    private VerticalListUI _listUI;
    private StockHelper _stockHelper;
    private StockVisualizationModelFactory _stockVisualizationModelFactory;
    /**
     * Both lists are cleared and refilled on every refresh, and only stores with a warehouse id
     * enter either of them.
     */
    private List<Store> _preferredStores = new LinkedList<>();
    private List<Store> _otherStores = new LinkedList<>();
    private StockAvailabilityStyle _stockAvailabilityStyle;
    /**
     * Set when at least one non-preferred store, other than the selected one, was left out for
     * lacking stock; it produces one summary row instead of a row per store.
     */
    private boolean _hasUnavailableStores = false;
    private StoreSorter _storeSorter;
    private PreferredStoresFilter _preferredStoresFilter;
    private PreferredStoresSorter _preferredStoresSorter;
    private Ident32 _selectedStoreId;
    private Ident32 _stockId;
    private TrackContext _trackContext;


    @Override
    public void assemble(ComponentFactory componentFactory, AssemblyContext context) {
        _stockHelper = componentFactory.create(StockHelper.class);
        // Registers this controller so availability changes reach onAvailabilityChanged, which
        // drives every list rebuild.
        _stockHelper.setListener(this, false);
        _stockVisualizationModelFactory = componentFactory.create(StockVisualizationModelFactory.class);
        // Initialised with the same helper, so the colors and stock texts of each entry come from
        // the stock data this controller reads.
        _stockVisualizationModelFactory.init(_stockHelper);
        _stockAvailabilityStyle = componentFactory.create(StockAvailabilityStyle.class);
        _listUI = componentFactory.create(VerticalListUI.class);
        final AvailabilityListStyle listStyle = componentFactory.create(AvailabilityListStyle.class);
        _listUI.applyStyle(listStyle);
    }

    @Override
    public String getTitle() {
        return getContext().getString(R.string.availability);
    }

    @Override
    public View onCreateView(LayoutInflater inflater) {
        // Falls back to the Assortment context when the intent carries none; the value is only
        // passed to view tracking in onAppear.
        _trackContext = IntentUtil.getSerializableExtra(getIntent(), "trackContext", DefaultTrackContext.Assortment);
        User user = App.getInstance().getUser_2();

        // Assigned before createStoreSorter, which reads it as the first-store id.
        _selectedStoreId = user.getSelectedStoreId();
        _storeSorter = createStoreSorter();

        _preferredStoresFilter = createPreferredStoresFilter();
        _preferredStoresSorter = createPreferredStoresSorter();

        // Without a stockId extra, no stock loader is attached here and _stockId stays null, which
        // onAppear then passes to the tracker.
        if (getIntent().hasExtra("stockId")) {
            _stockId = IntentUtil.getSerializableExtra(getIntent(), "stockId", null);
            StockLoaderFactory stockLoaderFactory = _factory.create(StockLoaderFactory.class);
            StockLoader stockLoader = stockLoaderFactory.createStockLoader(_stockId, StockLoaderContext.AVAILABILITY);
            _stockHelper.setStockLoader(stockLoader);
        }

        // Registered only after the sorters and filter are created, so a profile callback finds
        // them in place.
        user.getProfile().addObserver(this, false);

        return _listUI.getRoot();
    }

    @Override
    public void onProfileUpdated(Profile profile) {
        // The field is assigned before createStoreSorter runs below, because that method reads
        // _selectedStoreId; the existing sorter is updated first and then replaced by the new one.
        final Ident32 selectedStoreId = profile.getSelectedStoreId();
        _selectedStoreId = selectedStoreId;

        if (_storeSorter != null) {
            _storeSorter.setFirstStoreId(selectedStoreId);
        }

        _storeSorter = createStoreSorter();

        // The same ids go to both the preferred sorter and the filter, so the grouping and the
        // ordering of preferred stores stay consistent.
        final Ident32[] preferredStoreIds = profile.getPreferredStoreIds();

        if (_preferredStoresSorter != null) {
            _preferredStoresSorter.setPreferredStoreIds(preferredStoreIds);
        }

        if (_preferredStoresFilter != null) {
            _preferredStoresFilter.setPreferredStoreIds(preferredStoreIds);
        }

        // Before the first availability callback this only records the new settings, and they take
        // effect on the first rebuild.
        refreshListModelsIfLoaded();
    }

    @Override
    public void onAppear(ViewControllerTransition transition) {
        super.onAppear(transition);
        // Tracked on every appearance, not only the first.
        getApp().getTracker().trackAppViewForArticle(DefaultTrackCategory.Availability, _trackContext, _stockId);
    }

    @Override
    public void onAvailabilityChanged(StockHelper stockHelper) {
        _isStockHelperReady = true;
        refreshListModelsIfLoaded();
    }

    protected void refreshListModelsIfLoaded() {
        if (_isStockHelperReady) {
            // The store split must run first, since createListModels reads the lists and the flag
            // it fills.
            separatePreferredAndOtherStores();
            final List<ItemModel> listModels = createListModels();
            _listUI.setModels(listModels);
        }
    }

    protected List<ItemModel> createListModels() {
        final List<ItemModel> listModels = new ArrayList<>();

        final String deliveryOrPickupSectionTitle = createDeliveryOrPickupSectionTitle();
        // The delivery-or-pickup header and section are always added, even when the helper has no
        // delivery categories and the section stays empty.
        listModels.add(new SectionHeaderModel(deliveryOrPickupSectionTitle));
        listModels.add(createDeliveryOrPickupSectionModel());

        // The stores section appears when any store is listed or any was summarised as
        // unavailable; with no shop every list is empty and the section is left out.
        if (!_preferredStores.isEmpty() || !_otherStores.isEmpty() || _hasUnavailableStores) {
            final Context context = getContext();
            listModels.add(new SectionHeaderModel(context.getString(R.string.availability_stores)));
            listModels.add(createPreferredAndOtherStoresSectionModel());
        }

        return listModels;
    }

    protected AvailabilitySectionItemModel createDeliveryOrPickupSectionModel() {
        final List<DeliveryCategory> deliveryCategories = _stockHelper.getDeliveryCategories();
        final AvailabilitySectionItemModel deliveryItemModel = new AvailabilitySectionItemModel();

        if (!deliveryCategories.isEmpty()) {
            deliveryItemModel.addAll(createDeliveryCategoryModels());
        }

        return deliveryItemModel;
    }

    protected AvailabilitySectionItemModel createPreferredAndOtherStoresSectionModel() {
        final AvailabilitySectionItemModel preferredAndOtherStoresModel = new AvailabilitySectionItemModel();

        preferredAndOtherStoresModel.addAll(createPreferredStoresSectionModels(_preferredStores));
        preferredAndOtherStoresModel.addAll(createOtherStoresSectionModels(_otherStores, _preferredStores, _hasUnavailableStores));

        return preferredAndOtherStoresModel;
    }

    protected List<ItemModel> createPreferredStoresSectionModels(List<Store> preferredStores) {
        final Context context = getContext();
        // The extra slot leaves room for the optional header in front of the store rows.
        final List<ItemModel> preferredStoresModel = new ArrayList<>(preferredStores.size() + 1);

        if (!preferredStores.isEmpty()) {
            addSectionHeader(preferredStoresModel, context.getString(R.string.availability_title_preferred_stores));
            preferredStoresModel.addAll(createStoreListModels(preferredStores));
        }

        return preferredStoresModel;
    }

    protected List<ItemModel> createOtherStoresSectionModels(List<Store> otherStores, List<Store> preferredStores, boolean hasUnavailableStores) {
        final Context context = getContext();
        // Leaves room for up to two extra rows: the other-stores header and the remaining-stores
        // summary.
        final List<ItemModel> models = new ArrayList<>(otherStores.size() + 2);
        final boolean hasOtherStores = !otherStores.isEmpty();
        final boolean hasPreferredStores = !preferredStores.isEmpty();

        if (hasOtherStores || hasUnavailableStores) {
            // The other-stores header only serves to set these rows apart from a preferred group;
            // without preferred stores the rows follow the stores header directly.
            if (hasPreferredStores) {
                addSectionHeader(models, context.getString(R.string.availability_title_other_stores));
            }
            models.addAll(createStoreListModels(otherStores));
        }

        // Example: preferred store A, store B with stock, and store D without stock that is not
        // selected. The other list is [B] and the flag is true, so the rows are the other-stores
        // header, B, then a remaining-stores entry with stock text "0". Without B, the summary
        // reads not-available-at-other-stores with empty stock text. If there is no preferred
        // store either, it reads not-available-at-any-store.
        if (hasUnavailableStores) {
            // The summary row always uses the unknown color from the stock availability style.
            final int unknownColor = _stockAvailabilityStyle.getUnknownColor();

            int remainingStoresTextId;
            String remainingStoresStock;

            if (hasOtherStores) {
                remainingStoresTextId = R.string.availability_entry_remaining_stores;
                remainingStoresStock = "0";
            } else {
                remainingStoresTextId = (hasPreferredStores) ? R.string.not_available_at_other_stores : R.string.not_available_at_any_store;
                remainingStoresStock = "";
            }

            final String remainingStoresText = context.getString(remainingStoresTextId);
            final AvailabilityEntryItemModel remainingStoresModel = new AvailabilityEntryItemModel(unknownColor, remainingStoresText, remainingStoresStock);
            models.add(remainingStoresModel);
        }

        return models;
    }

    protected final StockHelper getStockHelper() {
        return _stockHelper;
    }

    /**
     * These are overridable hooks, and a null result from any of them is tolerated. Without a
     * filter every store goes to the other list, and without a sorter a list keeps the shop's
     * order.
     */
    protected PreferredStoresFilter createPreferredStoresFilter() {
        return new PreferredStoresFilter();
    }

    protected StoreSorter createStoreSorter() {
        final StoreSorter storeSorter = new StoreSorter();
        // Reads the current _selectedStoreId, so callers must assign that field first.
        storeSorter.setFirstStoreId(_selectedStoreId);
        return storeSorter;
    }

    protected PreferredStoresSorter createPreferredStoresSorter() {
        App app = getApp();
        User user = app.getUser_2();

        final PreferredStoresSorter preferredStoresSorter = new PreferredStoresSorter();
        preferredStoresSorter.setPreferredStoreIds(user.getPreferredStoreIds());
        return preferredStoresSorter;
    }

    private void addSectionHeader(List<ItemModel> models, String title) {
        // Null or empty titles add no header row.
        if (!TextUtils.isEmpty(title)) {
            models.add(new AvailabilitySectionHeaderItemModel(title));
        }
    }

    private String createDeliveryOrPickupSectionTitle() {
        final Context context = getContext();
        String deliveryOrPickupTitle;
        final String supplyName = _stockHelper.getSupplyName();

        // Without a supply name the title falls back to the generic availability string. Otherwise
        // the helper's delivery flag picks between a delivery-from title and a pickup-at title,
        // each formatted with that name.
        if (supplyName != null) {
            if (_stockHelper.isAvailabilityForDelivery()) {
                deliveryOrPickupTitle = context.getString(R.string.delivery_from, supplyName);
            } else {
                deliveryOrPickupTitle = context.getString(R.string.pickup_at, supplyName);
            }
        } else {
            deliveryOrPickupTitle = context.getString(R.string.availability);
        }

        return deliveryOrPickupTitle;
    }

    private void separatePreferredAndOtherStores() {
        App app = getApp();
        Shop shop = app.getShop();
        // A missing shop yields an empty store list, so both lists end up empty and the flag stays
        // false.
        final List<Store> allStores = (shop != null) ? shop.getStoreList().getStores() : new ArrayList<Store>();

        // Cleared here because this runs on every refresh and the lists are fields.
        _preferredStores.clear();
        _otherStores.clear();
        _hasUnavailableStores = false;

        for (Store store : allStores) {
            // Stores without a warehouse are dropped here, so addStoreToOtherStores never receives
            // a null warehouse id.
            if (store.getWarehouseId() == null) {
                continue;
            }

            addStoreToPreferredOrOtherStores(store);
        }

        // Preferred stores follow the preferred-ids sorter, and the rest follow the selected-store
        // sorter.
        sortIfSorterNotNull(_preferredStores, _preferredStoresSorter);
        sortIfSorterNotNull(_otherStores, _storeSorter);
    }

    private void sortIfSorterNotNull(List<Store> stores, Comparator<Store> storeComparator) {
        if (storeComparator != null) {
            Collections.sort(stores, storeComparator);
        }
    }

    private void addStoreToPreferredOrOtherStores(Store store) {
        if (_preferredStoresFilter != null && _preferredStoresFilter.matches(store)) {
            addStoreToPreferredStores(store);
        } else {
            addStoreToOtherStores(store);
        }
    }

    private void addStoreToPreferredStores(Store store) {
        _preferredStores.add(store);
    }

    private void addStoreToOtherStores(Store store) {
        final Ident32 warehouseId = store.getWarehouseId();
        // True when the helper reports stock as available and this warehouse cannot supply even
        // one unit; when isStockAvailable() is false, every non-preferred store is listed.
        final boolean isAvailabilityValid = _stockHelper.isStockAvailable() && (warehouseId == null || !_stockHelper.isAvailableForWarehouse(warehouseId, 1));

        // The selected store is always listed, even without stock; any other store without stock
        // only sets the flag.
        if (isAvailabilityValid && !Objects.equals(store.getStoreId(), _selectedStoreId)) {
            _hasUnavailableStores = true;
        } else {
            _otherStores.add(store);
        }
    }

    private List<ItemModel> createDeliveryCategoryModels() {
        final List<DeliveryCategory> deliveryCategories = _stockHelper.getDeliveryCategories();
        List<ItemModel> models = new ArrayList<>(deliveryCategories.size());

        for (DeliveryCategory category : deliveryCategories) {
            final ItemModel model = createDeliveryCategoryModel(category);
            models.add(model);
        }

        return models;
    }

    private List<ItemModel> createStoreListModels(List<Store> stores) {
        final List<ItemModel> models = new ArrayList<>(stores.size());

        for (Store store : stores) {
            // Stores without a warehouse id yield null and are skipped.
            final ItemModel model = createSingleStoreModelIfWarehouseExists(store);
            if (model != null) {
                models.add(model);
            }
        }

        return models;
    }

    private ItemModel createDeliveryCategoryModel(DeliveryCategory category) {
        // Color and stock text come from the visualization factory, and the label is the category
        // name.
        final StockVisualizationModel visualizationModel = _stockVisualizationModelFactory.createModelForDeliveryCategory(category);
        return new AvailabilityEntryItemModel(visualizationModel.color, category.getName(), visualizationModel.stock);
    }

    private ItemModel createSingleStoreModelIfWarehouseExists(Store store) {
        ItemModel model = null;
        final Ident32 warehouseId = store.getWarehouseId();

        if (warehouseId != null) {
            final StockVisualizationModel availabilityModel = _stockVisualizationModelFactory.createModelForWarehouse(warehouseId);
            model = new AvailabilityEntryItemModel(availabilityModel.color, store.getName(), availabilityModel.stock);
        }

        return model;
    }
}
