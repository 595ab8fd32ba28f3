/*
 * Shows a stock item's reel quantities, grouped by warehouse, in a vertical list wrapped by a
 * status indicator. The component factory calls assemble first and creates the list UI.
 * onCreateView then builds the status frame around that list, reads the stock id from the intent
 * and starts the load. The controller observes the load through the swapper and turns each update
 * into list models: a section header per warehouse, followed by one item holding that warehouse's
 * entries.
 */
package com.pelmeria.sonepar.ca.component.catalog.availability;

import android.view.LayoutInflater;
import android.view.View;

import com.pelmeria.android.common.statusindicator.StatusIndicator;
import com.pelmeria.android.common.statusindicator.StatusIndicatorView;
import com.pelmeria.android.common.viewcontroller.ViewControllerBase;
import com.pelmeria.android.common.viewcontroller.ViewControllerTransition;
import com.pelmeria.android.ifxcore.identifier.Ident32;
import com.pelmeria.android.ifxcore.util.ObservableSwapper;
import com.pelmeria.android.model.group.Group;
import com.pelmeria.android.model.group.Groups;
import com.pelmeria.android.service.analytics.DefaultTrackCategory;
import com.pelmeria.android.service.analytics.DefaultTrackContext;
import com.pelmeria.android.ui.list.VerticalListUI;
import com.pelmeria.android.ui.recycler.adapter.item.ItemModel;
import com.pelmeria.sonepar.ca.R;
import com.pelmeria.sonepar.ca.component.catalog.availability.item.entry.ReelQuantityEntryItemModel;
import com.pelmeria.sonepar.ca.component.catalog.availability.item.section.ReelQuantitySectionModel;
import com.pelmeria.sonepar.ca.model.ReelQuantity;
import com.pelmeria.sonepar.ca.model.ReelQuantityObserver;
import com.pelmeria.sonepar.ca.resources.ReelQuantityEntry;
import com.pelmeria.utils.common.IntentUtil;
import com.pelmeria.utils.componentfactory.AssemblyContext;
import com.pelmeria.utils.componentfactory.ComponentAssembly;
import com.pelmeria.utils.componentfactory.ComponentFactory;
import com.pelmeria.utils.componentfactory.Product;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@Product(path = "commerce/wholesale/ca", productId = ReelQuantityViewController.class)
public class DefaultReelQuantityViewController extends ViewControllerBase implements ReelQuantityViewController,
        ComponentAssembly, ReelQuantityObserver {

    /**
     * Built with this controller as its observer, so loads handed to it report back through
     * onReelQuantityUpdated and onReelQuantityUnavailable.
     */
    private final ObservableSwapper<ReelQuantity.Observable, ReelQuantityObserver> _reelQuantitySwapper;

    private DefaultTrackContext _trackContext;
    private Ident32 _stockId;

    private VerticalListUI _listUI;
    private StatusIndicatorView _statusView;
    private StatusIndicator _statusIndicator;

    public DefaultReelQuantityViewController() {
        _reelQuantitySwapper = new ObservableSwapper<>(this);
        setTitle(R.string.reel_quantities_title);
    }

    @Override
    public void onAppear(ViewControllerTransition transition) {
        super.onAppear(transition);
        // Reads the track context and stock id set in loadReelQuantity. Before that has run, both
        // are still null.
        getApp().getTracker().trackAppViewForArticle(DefaultTrackCategory.Availability, _trackContext, _stockId);
    }

    @Override
    public View onCreateView(LayoutInflater inflater) {
        // The status indicator must exist before loadReelQuantity, which registers it as a state
        // listener. It also relies on _listUI from assemble.
        createStatusIndicator(inflater);
        loadReelQuantity();
        return _statusView;
    }

    @Override
    public void assemble(ComponentFactory factory, AssemblyContext context) {
        _listUI = factory.create(VerticalListUI.class);
        // List events are routed to this controller.
        _listUI.setEventHandler(this);
    }

    @Override
    public void onReelQuantityUnavailable(Ident32 stockId, int responseCode, int errorCode) {
        // An unavailable result clears the list instead of keeping old rows. The failure message
        // comes from the status indicator.
        updateModels(null);
    }

    @Override
    public void onReelQuantityUpdated(ReelQuantity reelQuantity) {
        updateModels(reelQuantity.getReelQuantityEntries());
    }

    private void createStatusIndicator(LayoutInflater inflater) {
        // Inflated without a parent, so the frame is returned unattached. The layout's root must
        // be a StatusIndicatorView or this cast fails.
        _statusView = (StatusIndicatorView) inflater.inflate(R.layout.status_indicator_frame, null);
        _statusIndicator = new StatusIndicator(getContext(), _statusView);
        _statusIndicator.setLoadFailedMessage(R.string.reel_quantities_load_error);
        // The list's view becomes a child of the status frame, so the frame returned by
        // onCreateView carries the list.
        _statusView.addView(_listUI.getRoot());
    }

    private void loadReelQuantity() {
        // Falls back to Assortment when the intent has no track context extra.
        _trackContext = IntentUtil.getSerializableExtra(getIntent(), EXTRA_TRACK_CONTEXT, DefaultTrackContext.Assortment);
        // If the stock id extra is missing or null, no load starts and the list never receives
        // models.
        if (getIntent().hasExtra(EXTRA_STOCK_ID)) {
            _stockId = IntentUtil.getSerializableExtra(getIntent(), EXTRA_STOCK_ID, null);
            if (_stockId != null) {
                ReelQuantity.Observable reelQuantity = ReelQuantity.load(_stockId);
                // Ties the status indicator to the model's load state before the swapper takes the
                // observable.
                reelQuantity.getUnsafeModel().addStateChangeListener(_statusIndicator, true);
                _reelQuantitySwapper.swapAndNotify(reelQuantity);
            }
        }
    }

    private void updateModels(List<ReelQuantityEntry> entries) {
        // A null entry list, as sent on unavailability, yields an empty model list.
        List<ItemModel> models = Collections.emptyList();
        if (null != entries) {
            models = createModelsFromEntries(entries);
        }
        _listUI.setModels(models);
    }

    private List<ItemModel> createModelsFromEntries(List<ReelQuantityEntry> entries) {
        List<ItemModel> models = new ArrayList<>();
        // Each warehouse group adds exactly two models, a header and then one item with all of
        // that group's entries. Entries from two warehouses therefore produce four models.
        for (Group<Ident32, ReelQuantityEntry> group : Groups.groupKeepOrder(entries, ReelQuantityEntry::getWarehouseId)) {
            models.add(new ReelQuantitySectionModel(group.getId()));
            models.add(new ReelQuantityEntryItemModel(group.getElements()));
        }
        return models;
    }

}
