/*
 * Builds the ordered list of shortcut models for a role. Text search always comes first. Quick-add
 * follows when an app boolean config is set, then the scanner when the device's scanner status
 * allows it, then shopping lists and orders when the role holds the matching read permission. Each
 * model pairs a localized title, a drawable id and a freshly created event. The protected create
 * methods let a subclass change any single tile.
 */
package com.pelmeria.wholesale.component.world.fastaccess;

import android.content.Context;

import com.pelmeria.android.App;
import com.pelmeria.android.component.scanner.ScanHelper;
import com.pelmeria.android.component.scanner.ScannerStatus;
import com.pelmeria.android.event.TrackableEvent;
import com.pelmeria.android.event.events.OpenOrdersEvent;
import com.pelmeria.android.event.events.OpenQuickSearchEvent;
import com.pelmeria.android.event.events.OpenScannerEvent;
import com.pelmeria.android.event.events.OpenShoppingListsEvent;
import com.pelmeria.android.event.events.OpenStoreLocatorEvent;
import com.pelmeria.android.event.events.OpenTextSearchEvent;
import com.pelmeria.android.model.authorization.Permission;
import com.pelmeria.android.model.authorization.Role;
import com.pelmeria.utils.componentfactory.ComponentFactory;
import com.pelmeria.utils.componentfactory.Product;
import com.pelmeria.utils.componentfactory.annotations.Inject;
import com.pelmeria.wholesale.R;

import java.util.ArrayList;
import java.util.List;

@Product(path = "commerce/wholesale", productId = FastAccessItemModelFactory.class)

public class DefaultFastAccessItemModelFactory implements FastAccessItemModelFactory {

    @Inject
    private Context _context;

    @Inject
    private ComponentFactory _factory;

    @Override
    public List<FastAccessItemModel> getFastAccessItemModels(Role role) {
        List<FastAccessItemModel> fastAccessItemModelList = new ArrayList<>();
        App app = App.getInstance();

        FastAccessItemModel fastAccessItemModel;

        // Text Search Cell
        fastAccessItemModel = createTextSearchCell();
        fastAccessItemModelList.add(fastAccessItemModel);

        //QuickAdd
        if (app.getConfigBool(R.bool.hasQuickAddSearch)) {
            fastAccessItemModel = createQuickSearchCell();
            fastAccessItemModelList.add(fastAccessItemModel);
        }

        // Scanner Cell
        if (isScannerEnabled()) {
            fastAccessItemModel = createScannerCell();
            fastAccessItemModelList.add(fastAccessItemModel);
        }

        // Shopping Lists Cell
        if (role.hasPermission(Permission.READ_SHOPPINGLIST)) {
            fastAccessItemModel = createShoppingListsCell();
            fastAccessItemModelList.add(fastAccessItemModel);
        }

        // Order Cell
        if (role.hasPermission(Permission.READ_ORDER)) {
            fastAccessItemModel = createOrderCell();
            fastAccessItemModelList.add(fastAccessItemModel);
        }

        return fastAccessItemModelList;
    }

    protected FastAccessItemModel createOrderCell() {
        // Each call creates a new event instance, so the track context set on click belongs to
        // this model's event alone.
        return createCell(new OpenOrdersEvent(), R.drawable.fast_access_order, R.string.fast_access_orders);
    }

    protected FastAccessItemModel createQuickSearchCell() {
        return createCell(new OpenQuickSearchEvent(), R.drawable.fast_access_e_number, R.string.fast_access_quick_add);
    }

    protected FastAccessItemModel createScannerCell() {
        return createCell(new OpenScannerEvent(), R.drawable.fast_access_scanner, R.string.fast_access_scanner);
    }

    protected FastAccessItemModel createShoppingListsCell() {
        return createCell(new OpenShoppingListsEvent(), R.drawable.fast_access_shoppinglist, R.string.fast_access_shoppinglists);
    }

    protected FastAccessItemModel createTextSearchCell() {
        return createCell(new OpenTextSearchEvent(), R.drawable.fast_access_search, R.string.fast_access_search);
    }

    protected FastAccessItemModel createStoreLocatorCell() {
        return createCell(new OpenStoreLocatorEvent(), R.drawable.fast_access_store_locator, R.string.fast_access_store_locator);
    }

    /**
     * The title string is resolved here, so it reflects the locale at build time and changes only
     * when the models are rebuilt.
     */
    protected FastAccessItemModel createCell(TrackableEvent event, int image, int title) {
        String titleString = _context.getResources().getString(title);
        return new FastAccessItemModel(titleString, image, event);
    }

    /**
     * The scanner counts as usable when its status is OK or when only autofocus is unavailable;
     * any other status hides the tile. A new ScanHelper is created on each check.
     */
    protected boolean isScannerEnabled() {
        ScanHelper scanHelper = _factory.create(ScanHelper.class);
        ScannerStatus status = scanHelper.getScannerStatus(_context);
        return status == ScannerStatus.OK || status == ScannerStatus.AUTOFOCUS_UNAVAILABLE;
    }
}
