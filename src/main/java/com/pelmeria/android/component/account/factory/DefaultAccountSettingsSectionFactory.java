/*
 * Builds the item models for the settings section of the account screen. `assemble` must run
 * before `create`, because the availability checks read the scanner configuration, the scanner
 * loader and the paper-catalog flag that it stores. `create` tests four conditions in a fixed
 * order: price visibility, shop selection, catalog deletion and scanner. It appends one item for
 * each condition that holds, so the rows always appear in that order. Each row is a
 * `TwoLinesItemModel` with a localized title, an optional subtitle, an icon and an optional event
 * to fire.
 */
package com.pelmeria.android.component.account.factory;

import android.content.Context;

import com.pelmeria.android.App;
import com.pelmeria.android.component.account.event.DeleteAllPaperCatalogsEvent;
import com.pelmeria.android.component.account.event.OpenPriceVisibilitySelectionEvent;
import com.pelmeria.android.component.account.event.OpenScannerSelectionEvent;
import com.pelmeria.android.component.account.event.OpenShopSelectionEvent;
import com.pelmeria.android.component.account.item.TwoLinesItemModel;
import com.pelmeria.android.component.scanner.ScannerLoader;
import com.pelmeria.android.component.scanner.configuration.ScannerSelectionConfiguration;
import com.pelmeria.android.configuration.GeneralConfiguration;
import com.pelmeria.android.event.Event;
import com.pelmeria.android.model.authorization.Permission;
import com.pelmeria.android.model.authorization.Role;
import com.pelmeria.android.model.user.PriceVisibilityValue;
import com.pelmeria.android.model.user.User;
import com.pelmeria.android.service.shopselection.ShopSelectionService;
import com.pelmeria.android.ui.recycler.adapter.item.ItemModel;
import com.pelmeria.ifxshop.R;
import com.pelmeria.utils.componentfactory.AssemblyContext;
import com.pelmeria.utils.componentfactory.ComponentAssembly;
import com.pelmeria.utils.componentfactory.ComponentFactory;
import com.pelmeria.utils.componentfactory.Product;
import com.pelmeria.utils.componentfactory.annotations.Inject;

import java.util.ArrayList;
import java.util.List;

@Product(path = "commerce", productId = AccountSettingsSectionFactory.class)
public class DefaultAccountSettingsSectionFactory implements AccountSettingsSectionFactory, ComponentAssembly {

    /**
     * Resolves string resources for titles and price-visibility labels.
     */
    @Inject
    private Context _context;

    /**
     * Set once in assemble and read by isScannerOptionAvailable on every create call.
     */
    private ScannerSelectionConfiguration _scannerConfig;
    private ScannerLoader _scannerLoader;
    /**
     * Captured at assembly time, so later create calls all use the same value.
     */
    private boolean _hasPaperCatalogs;

    @Override
    public void assemble(final ComponentFactory factory, final AssemblyContext context) {
        _scannerConfig = factory.create(ScannerSelectionConfiguration.class);
        _scannerLoader = factory.create(ScannerLoader.class);
        _hasPaperCatalogs = factory.create(GeneralConfiguration.class).hasPaperCatalogs;
    }

    @Override
    public int getSectionTitle() {
        return R.string.act_section_settings;
    }

    @Override
    public List<ItemModel> create() {
        return createListItems();
    }

    /**
     * A new list is built on each call. It may be empty when none of the four conditions holds.
     */
    protected List<ItemModel> createListItems() {
        final List<ItemModel> settingsItems = new ArrayList<>();

        if (isPriceVisibilityOptionEnabled()) {
            settingsItems.add(createPriceVisibilityItemModel());
        }

        if (isShopSelectable()) {
            settingsItems.add(createShopSelectionItemModel());
        }

        if (hasCatalogsAndViewPermission()) {
            settingsItems.add(createDeleteCatalogsItemModel());
        }

        if (isScannerOptionAvailable()) {
            settingsItems.add(createScannerItemModel());
        }

        return settingsItems;
    }

    protected ItemModel createPriceVisibilityItemModel() {
        // The subtitle shows the user's current price visibility setting as localized text.
        final String priceVisibilityString = getPriceVisibilityString(App.getInstance().getUser_2());
        return createItem(R.string.price_visibility, priceVisibilityString, R.drawable.act_hide_price, new OpenPriceVisibilitySelectionEvent());
    }

    protected ItemModel createShopSelectionItemModel() {
        return createItem(R.string.shop_selection, ShopSelectionService.getCurrentShopName(), R.drawable.act_language, new OpenShopSelectionEvent());
    }

    protected ItemModel createDeleteCatalogsItemModel() {
        // This row has no subtitle. Tapping it fires the event that deletes the paper catalogs.
        return createItem(R.string.delete_all_large_documents, R.drawable.act_delete, new DeleteAllPaperCatalogsEvent());
    }

    protected ItemModel createScannerItemModel() {
        return createItem(R.string.act_barcode_scanner, R.drawable.act_scanner, new OpenScannerSelectionEvent());
    }

    /**
     * Produces an item with no event, which the two-lines item view later shows as disabled with
     * its widget hidden.
     */
    protected ItemModel createItem(final int titleResId, final int iconResId) {
        return createItem(titleResId, iconResId, null);
    }

    protected ItemModel createItem(final int titleResId, final String subtitle, final int iconResId, final Event event) {
        final String title = _context.getString(titleResId);
        final TwoLinesItemModel itemModel = new TwoLinesItemModel(title, subtitle, iconResId);
        // A null event leaves the item without events, and that is what the item view uses to
        // decide whether the row is enabled.
        if (event != null) {
            itemModel.addEvent(event);
        }
        return itemModel;
    }

    protected ItemModel createItem(final int titleResId, final int iconResId, final Event event) {
        return createItem(titleResId, null, iconResId, event);
    }

    /*
     *  Returns the string representation of the price visibility settings
     */
    protected String getPriceVisibilityString(final User user) {
        // Any visibility value other than the three listed falls through to the no-price label.
        final PriceVisibilityValue visibility = user.getPriceVisibility().getVisibility();

        String text;
        switch (visibility) {
            case GrossAndNetPrices: {
                text = _context.getString(R.string.price_visibility_gross_and_net_price);
                break;
            }
            case NetPrices: {
                text = _context.getString(R.string.price_visibility_net_price);
                break;
            }
            case GrossPrices: {
                text = _context.getString(R.string.price_visibility_gross_price);
                break;
            }
            default: {
                text = _context.getString(R.string.price_visibility_no_price);
                break;
            }
        }
        return text;
    }

    private boolean hasCatalogsAndViewPermission() {
        // Short-circuits: the current role is only looked up when paper catalogs are configured.
        return _hasPaperCatalogs
                && App.getInstance().getAccount().getCurrentRole().hasPermission(Permission.VIEW_CATALOG);
    }

    private boolean isScannerOptionAvailable() {
        // The option appears only when selection is enabled and more than one scanner type is
        // available, because with a single type there is nothing to choose.
        return _scannerConfig.selectionEnabled && _scannerLoader.hasMultipleAvailableScannerTypes();
    }

    private boolean isPriceVisibilityOptionEnabled() {
        final App app = App.getInstance();

        final Role role = app.getAccount().getCurrentRole();
        // Either the gross or the net read permission is enough to offer the option.
        final boolean rolePermissionsAllowPriceVisibility = role.hasPermission(Permission.READ_GROSS_PRICE) || role.hasPermission(Permission.READ_NET_PRICE);

        return app.getConfigBool(R.bool.hidePricesFeatureEnabled) && rolePermissionsAllowPriceVisibility;
    }

    private boolean isShopSelectable() {
        final boolean canChangeShop = App.getInstance().getConfigBool(R.bool.canChangeShop);
        // At least two shops are required: with a count of 1, the row is hidden even when
        // canChangeShop is true.
        final boolean enoughShopsToSelectFrom = ShopSelectionService.getNumberOfShops() > 1;
        return canChangeShop && enoughShopsToSelectFrom;
    }

}
