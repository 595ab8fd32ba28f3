/*
 * Segmented screen with two tabs: the assortment at position 0 and the paper catalogs at position
 * 1. onCreate hands this object to Home.load and keeps the returned observable, which onDestroy
 * removes it from. onHomeUpdated stores the top department ids. Once onCreateTabViewControllers
 * has built the tabs, it rebuilds them so the assortment gets the new ids, and keeps the same tab
 * selected. _selectedPosition follows both trackAppView and the showPdfCatalogs and
 * showAppCatalogs calls.
 */
package com.pelmeria.wholesale.component.catalog;

import android.content.Intent;

import com.pelmeria.android.common.viewcontroller.SegmentedViewController;
import com.pelmeria.android.common.viewcontroller.ViewController;
import com.pelmeria.android.component.catalog.department.DepartmentProxyViewController;
import com.pelmeria.android.ifxcore.identifier.Ident32;
import com.pelmeria.android.model.shop.home.Home;
import com.pelmeria.android.model.shop.home.HomeObserver;
import com.pelmeria.android.papercatalog.component.PaperCatalogGridViewController;
import com.pelmeria.android.papercatalog.model.shop.papercatalog.PaperCatalogAvailabilityStrategy;
import com.pelmeria.android.service.analytics.DefaultTrackCategory;
import com.pelmeria.android.service.analytics.DefaultTrackContext;
import com.pelmeria.ifxshop.R;
import com.pelmeria.utils.componentfactory.Factory;
import com.pelmeria.utils.componentfactory.Product;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Two tabs: the shop's assortment (the home's top departments, "app catalogs") and the paper
 * catalogs ("PDF catalogs"). The assortment tab is rebuilt when the home's departments change.
 */
@Product(path = "commerce/wholesale", productId = AssortmentAndCatalogViewController.class)
public class DefaultAssortmentAndCatalogViewController extends SegmentedViewController
        implements AssortmentAndCatalogViewController, HomeObserver {

    private static final int APP_CATALOGS = 0;
    private static final int PDF_CATALOGS = 1;

    private Home.Observable _homeObservable;
    /**
     * Starts empty so the assortment tab can be built before the home arrives; onHomeUpdated only
     * ever replaces it with a non-null array.
     */
    private Ident32[] _topDepartmentIds = new Ident32[0];
    private int _selectedPosition = APP_CATALOGS;
    /**
     * Set once the tabs are first built. Before that, a home update only stores the ids, and
     * onCreateTabViewControllers reads them later.
     */
    private boolean _viewCreated;

    @Override
    public void onCreate() {
        super.onCreate();
        setTitle(getContext().getString(R.string.catalogs));
        _homeObservable = Home.load(this);
    }

    @Override
    protected List<ViewController> onCreateTabViewControllers() {
        _viewCreated = true;
        List<ViewController> tabs = new ArrayList<>();

        Intent assortmentIntent = new Intent(getContext(), DepartmentProxyViewController.class);
        // The ids are put into the intent when the tab is built, so a later change reaches the tab
        // only when the tabs are rebuilt.
        assortmentIntent.putExtra("departmentIds", _topDepartmentIds);
        assortmentIntent.putExtra("title", getContext().getString(R.string.master_title));
        assortmentIntent.putExtra("trackContext", DefaultTrackContext.Catalog);
        ViewController assortment = Factory.instance.create(DepartmentProxyViewController.class, getContext());
        assortment.setIntent(assortmentIntent);
        tabs.add(assortment);

        PaperCatalogGridViewController paperCatalogs = new PaperCatalogGridViewController();
        paperCatalogs.setAvailabilityStrategy(new PaperCatalogAvailabilityStrategy());
        tabs.add(paperCatalogs);
        return tabs;
    }

    @Override
    protected void trackAppView(int selectedSlotPosition) {
        // Records the tab reported here, so a rebuild in onHomeUpdated restores that same tab.
        _selectedPosition = selectedSlotPosition;
        // the catalog grid has no track category of its own; the assortment is a department view
        if (selectedSlotPosition == APP_CATALOGS) {
            getApp().getTracker().trackAppView(DefaultTrackCategory.Department, DefaultTrackContext.Catalog);
        }
    }

    @Override
    public void showPdfCatalogs() {
        _selectedPosition = PDF_CATALOGS;
        selectPosition(PDF_CATALOGS);
    }

    @Override
    public void showAppCatalogs() {
        _selectedPosition = APP_CATALOGS;
        selectPosition(APP_CATALOGS);
    }

    @Override
    public void onHomeUpdated(Home home) {
        Ident32[] ids = home.getTopDepartmentIds();
        // A home without top departments counts as an empty list. Null against an already empty
        // array is therefore equal and triggers no rebuild.
        if (ids == null) ids = new Ident32[0];
        // Arrays.equals compares element by element, so an update carrying the same ids leaves the
        // tabs alone.
        if (!Arrays.equals(ids, _topDepartmentIds)) {
            _topDepartmentIds = ids;
            if (_viewCreated) {
                // The position is saved before setupTabs and applied again after it, so a rebuild
                // keeps the same tab showing.
                int selected = _selectedPosition;
                setupTabs();
                selectPosition(selected);
            }
        }
    }

    @Override
    public void onHomeUnavailable(Ident32 homeId, int state, int error) {
    }

    @Override
    public void onDestroy() {
        // The guard covers a destroy without an earlier onCreate, when no observable was kept.
        if (_homeObservable != null) _homeObservable.removeObserver(this);
        super.onDestroy();
    }
}
