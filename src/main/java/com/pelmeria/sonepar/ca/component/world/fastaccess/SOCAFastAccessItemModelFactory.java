/*
 * Builds the fast-access shortcut cells for the wholesale CA product, replacing the default
 * factory. Each cell pairs a freshly created event with an icon and a label through the inherited
 * createCell. The shown event handlers map those events to screens: quick list, product history,
 * quotes and approval orders are handled in SOCAPhoneRootEventHandler, and quotes and approval
 * orders also in SOCAModalEventHandler.
 */
package com.pelmeria.sonepar.ca.component.world.fastaccess;

import com.pelmeria.android.event.events.OpenStoreLocatorEvent;
import com.pelmeria.android.model.authorization.Permission;
import com.pelmeria.android.model.authorization.Role;
import com.pelmeria.sonepar.ca.R;
import com.pelmeria.sonepar.ca.approvalorder.OpenApprovalOrdersEvent;
import com.pelmeria.sonepar.ca.event.OpenProductHistoryEvent;
import com.pelmeria.sonepar.ca.event.OpenQuickListEvent;
import com.pelmeria.sonepar.ca.model.authorization.SOCAPermission;
import com.pelmeria.sonepar.ca.model.authorization.SOCAPermissionHelper;
import com.pelmeria.sonepar.ca.quote.QuotesItemClickedEvent;
import com.pelmeria.utils.componentfactory.Product;
import com.pelmeria.wholesale.component.world.fastaccess.DefaultFastAccessItemModelFactory;
import com.pelmeria.wholesale.component.world.fastaccess.FastAccessItemModel;
import com.pelmeria.wholesale.component.world.fastaccess.FastAccessItemModelFactory;

import java.util.ArrayList;
import java.util.List;

@Product(path = "commerce/wholesale/ca", productId = FastAccessItemModelFactory.class)
public class SOCAFastAccessItemModelFactory extends DefaultFastAccessItemModelFactory {

    @Override
    public List<FastAccessItemModel> getFastAccessItemModels(Role role) {
        // A new list is built on every call, and entries are added in the order the checks run.
        List<FastAccessItemModel> result = new ArrayList<>();

        // Text search is added first and unconditionally, so the list is never empty.
        result.add(createTextSearchCell());
        if (isScannerEnabled()) {
            result.add(createScannerCell());
        }
        // Quick list, shopping lists, orders and product history are gated by the given role,
        // while quotes and approvals are gated by static helper checks that ignore the role.
        if (role.hasPermission(SOCAPermission.QUICKLIST_PERMISSION)) {
            result.add(createQuickListCell());
        }
        if (SOCAPermissionHelper.functionalityReadQuotes()) {
            result.add(createQuotesItemModel());
        }
        if (SOCAPermissionHelper.functionalityShowAwaiting()) {
            result.add(createApprovalOrderItemModel());
        }
        if (role.hasPermission(Permission.READ_SHOPPINGLIST)) {
            result.add(createShoppingListsCell());
        }
        if (role.hasPermission(Permission.READ_ORDER)) {
            result.add(createOrderCell());
        }
        if (role.hasPermission(SOCAPermission.PRODUCT_HISTORY_PERMISSION)) {
            result.add(createProductHistoryCell());
        }
        // Store locator is always present for anyone.
        result.add(createStoreLocatorCell());

        // Example: a role with only READ_ORDER, the scanner disabled and both helper checks false
        // yields text search, orders and store locator, in that order.
        return result;
    }

    /**
     * Overridden so the store locator cell uses this app's drawable and string resources.
     */
    @Override
    protected FastAccessItemModel createStoreLocatorCell() {
        return createCell(new OpenStoreLocatorEvent(), R.drawable.fast_access_store_locator, R.string.fast_access_store_locator);
    }

    /**
     * The OpenQuickListEvent is handled by SOCAPhoneRootEventHandler, which opens
     * QuickListViewController.
     */
    protected FastAccessItemModel createQuickListCell() {
        return createCell(new OpenQuickListEvent(), R.drawable.fast_access_quick_list, R.string.fast_access_quick_list);
    }

    /**
     * The QuotesItemClickedEvent opens QuotesViewController in both the phone root and modal
     * handlers.
     */
    protected FastAccessItemModel createQuotesItemModel() {
        return createCell(new QuotesItemClickedEvent(), R.drawable.world_quotes, R.string.fast_access_quotes);
    }

    /**
     * The OpenApprovalOrdersEvent opens ApprovalOrdersViewController in both the phone root and
     * modal handlers.
     */
    protected FastAccessItemModel createApprovalOrderItemModel() {
        return createCell(new OpenApprovalOrdersEvent(), R.drawable.world_approval_orders, R.string.fast_access_approval_orders);
    }

    /**
     * Of the shown handlers, only SOCAPhoneRootEventHandler handles OpenProductHistoryEvent.
     */
    protected FastAccessItemModel createProductHistoryCell() {
        return createCell(new OpenProductHistoryEvent(), R.drawable.fast_access_product_history, R.string.fast_access_product_history);
    }

}
