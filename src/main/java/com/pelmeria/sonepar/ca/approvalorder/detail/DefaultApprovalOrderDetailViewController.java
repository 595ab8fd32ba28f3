/*
 * Shows one approval order as an editable list and lets a permitted user add products to it or
 * send it to checkout. It loads the order model by id and observes it. On every update it builds a
 * temporary shopping list holding the order's unlocked positions, and that copy, not the order, is
 * what the list view, the add-product screen and checkout use. The role observer and the options
 * menu both call updateCheckoutRelevantElements, which sets the header message and enables the
 * menu items from the approve permission. Observers are attached in onCreateView and removed in
 * onDestroy.
 */
package com.pelmeria.sonepar.ca.approvalorder.detail;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import com.pelmeria.android.App;
import com.pelmeria.android.common.viewcontroller.ViewControllerBase;
import com.pelmeria.android.common.widget.HeaderView;
import com.pelmeria.android.component.catalog.tableviewcells.CatalogCellFactory;
import com.pelmeria.android.component.checkout.CheckoutActivity;
import com.pelmeria.android.component.common.positionlists.PositionListView;
import com.pelmeria.android.event.handler.EventHandlingActivityStarter;
import com.pelmeria.android.ifxcore.identifier.Ident;
import com.pelmeria.android.model.authorization.Role;
import com.pelmeria.android.model.authorization.RoleObserver;
import com.pelmeria.android.model.user.lists.ListObserver;
import com.pelmeria.android.model.user.lists.PositionList;
import com.pelmeria.android.model.user.position.Position;
import com.pelmeria.android.model.user.shoppinglist.ShoppingList;
import com.pelmeria.android.service.analytics.TrackCategory;
import com.pelmeria.android.service.analytics.TrackContext;
import com.pelmeria.sonepar.ca.R;
import com.pelmeria.sonepar.ca.approvalorder.detail.productadd.ApprovalOrderAddProductViewController;
import com.pelmeria.sonepar.ca.model.authorization.SOCAPermissionHelper;
import com.pelmeria.sonepar.ca.resources.SOCAResourceId;
import com.pelmeria.sonepar.ca.service.analytics.SOCATrackCategory;
import com.pelmeria.sonepar.ca.service.analytics.SOCATrackContext;
import com.pelmeria.utils.componentfactory.ComponentFactory;
import com.pelmeria.utils.componentfactory.Factory;
import com.pelmeria.utils.componentfactory.Product;
import com.pelmeria.utils.componentfactory.annotations.Inject;

import java.util.ArrayList;
import java.util.List;

@Product(path = "commerce/wholesale/ca",
         productId = ApprovalOrderDetailViewController.class)
public class DefaultApprovalOrderDetailViewController extends ViewControllerBase implements ApprovalOrderDetailViewController, ListObserver, RoleObserver {

    /**
     * Menu item ids; onOptionsItemSelected tells the two items apart by these.
     */
    protected static final int MENU_CHECKOUT = 101;
    protected static final int MENU_ADD_PRODUCT = 102;

    protected MenuItem _checkoutMenuItem;
    protected MenuItem _addProductMenuItem;

    protected PositionList _approvalOrderList;
    protected PositionListView _approvalOrderListView;
    /**
     * Editable copy of the order's unlocked positions, replaced on each list update and null until
     * the first one.
     */
    protected ShoppingList _displayList;
    protected TextView _headerText;

    @Inject
    protected ComponentFactory _factory;

    @Override
    public void onAppear() {
        super.onAppear();

        // Tracking needs the order's name, so nothing is sent when the model lookup returned null.
        if (_approvalOrderList != null) {
            getApp().getTracker().trackAppView(getTrackCategory(), getTrackContext(), _approvalOrderList.getName());
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater) {
        Bundle args = getIntent().getExtras();
        Ident listId = null;
        if (args != null) {
            listId = (Ident) args.getSerializable("approval_order_id");
        }

        // The intent must carry an Ident under approval_order_id, or the view cannot be built.
        if (listId == null) {
            throw new IllegalArgumentException("Either list id or order id parameter must be set");
        }

        // The result may be null, in which case no observer is attached and nothing is tracked on
        // appear.
        _approvalOrderList = (PositionList)getApp().getResourceModelManager().getModel(SOCAResourceId.APPROVAL_ORDER, listId);

        View view = inflater.inflate(R.layout.position_list_view, null);
        _approvalOrderListView = (PositionListView) view.findViewById(R.id.list);
        CatalogCellFactory factory = Factory.instance.create(CatalogCellFactory.class, getContext());
        factory.init(getActivity(), this);
        factory.setListType(1024);
        factory.setTrackInfo(getTrackCategory(), getTrackContext());
        _approvalOrderListView.setCellFactory(factory);
        _approvalOrderListView.setTrackInfo(getTrackCategory(), getTrackContext());

        // The header is created before the role observer is added, so
        // updateCheckoutRelevantElements has a text view to fill.
        createHeaderView(inflater);

        // Attached only after the list view is set up, because onListUpdated writes into
        // _approvalOrderListView.
        if(_approvalOrderList != null) {
            _approvalOrderList.addObserver(this, true);
        }

        getApp().getAccount().addRoleObserver(this, true);

        return view;
    }

    @Override
    public void onDestroy() {
        if(_approvalOrderList != null) {
            _approvalOrderList.removeObserver(this);
        }

        getApp().getAccount().removeRoleObserver(this);

        super.onDestroy();
    }

    @Override
    public void onListUnavailable(byte[] listId, int errorType, int errorCode) {
        // If the order cannot be loaded, the screen closes by navigating back.
        getNavigationController().back();
    }

    @Override
    public void onListUpdated(PositionList list) {
        // The list view is bound to a fresh copy on every update, never to the observed order
        // itself.
        _displayList = copyPositionList(list);

        String name = list.getName();
        // A null name leaves the previous title in place.
        if (name != null) {
            setTitle(name);
        }

        _approvalOrderListView.setPositionList(_displayList);
    }

    @Override
    public void onRoleUpdated(Role role) {
        updateCheckoutRelevantElements();
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // Both items are created here, so their enabled state cannot be set before this runs; the
        // call below applies the current permission.
        _addProductMenuItem = menu.add(Menu.NONE, MENU_ADD_PRODUCT, Menu.NONE, R.string.add_product);
        _addProductMenuItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);

        _checkoutMenuItem = menu.add(Menu.NONE, MENU_CHECKOUT, Menu.NONE, R.string.basket_checkout_button);
        _checkoutMenuItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);

        updateCheckoutRelevantElements();

        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Checkout needs a non-empty copy and the approve permission. For example, an order with
        // three positions, one of them locked, sends two positions along with the order's own id
        // and name.
        if (item.getItemId() == MENU_CHECKOUT) {
            if (_displayList != null && !_displayList.isEmpty() &&
                    hasApproveOrderPermission()) {
                Intent intent = new Intent(getContext(), _factory.getClass(CheckoutActivity.class));
                intent.putExtra("approval_order_id", _approvalOrderList.getListId());
                intent.putExtra("approval_order_name", _approvalOrderList.getName());
                intent.putExtra("approval_order_positions", unpackPositionsToResources(_displayList.getPositions()));
                new EventHandlingActivityStarter(getActivity(), this).startActivity(intent);
            }
        }

        if (item.getItemId() == MENU_ADD_PRODUCT) {
            // This branch checks only that the copy has positions; the permission check is left to
            // the item's enabled state.
            if (_displayList != null && !_displayList.isEmpty()) {
                ApprovalOrderAddProductViewController approvalOrderAddProductViewController = _factory.create(ApprovalOrderAddProductViewController.class);
                approvalOrderAddProductViewController.setPositionList(_displayList);
                getNavigationController().addViewController(approvalOrderAddProductViewController);
            }
        }

        // Returns false in every case, whether or not an item was handled.
        return false;
    }

    protected TrackCategory getTrackCategory() {
        return SOCATrackCategory.ApprovalOrders;
    }

    protected TrackContext getTrackContext() {
        return SOCATrackContext.ApprovalOrder;
    }

    private void createHeaderView(LayoutInflater inflater) {
        HeaderView headerView = new HeaderView(inflater.getContext());
        // With a root given, inflate attaches the layout to headerView and returns headerView, so
        // the text view is found inside it.
        View inflate = inflater.inflate(R.layout.list_item_simple, headerView);
        _headerText = (TextView) inflate.findViewById(R.id.text1);
        _approvalOrderListView.addHeaderView(headerView);
    }

    /**
     * There are three header states. With the permission, the header shows the checkout warning;
     * without it but with genericApproveMessage true, it shows the no-permission message;
     * otherwise it is hidden. The null checks cover calls made before the header or the menu
     * exist.
     */
    private void updateCheckoutRelevantElements() {
        boolean checkoutAllowed = hasApproveOrderPermission();
        boolean restrictedToAnyway = SOCAPermissionHelper.genericApproveMessage();

        if (_headerText != null) {
            if (checkoutAllowed) {
                _headerText.setVisibility(View.VISIBLE);
                _headerText.setText(R.string.approval_order_checkout_warning);
            } else if (restrictedToAnyway) {
                _headerText.setVisibility(View.VISIBLE);
                _headerText.setText(R.string.no_checkout_permission);
            } else {
                _headerText.setVisibility(View.GONE);
            }
        }

        if (_checkoutMenuItem != null) {
            _checkoutMenuItem.setEnabled(checkoutAllowed);
        }

        if (_addProductMenuItem != null) {
            _addProductMenuItem.setEnabled(checkoutAllowed);
        }
    }

    private boolean hasApproveOrderPermission() {
        return SOCAPermissionHelper.functionalityApproveRequest();
    }

    private ShoppingList copyPositionList(PositionList originalList) {
        // Builds a writable resource list with the order's name, wraps it as a temporary model
        // under the approval order resource id, and then fills it.
        com.pelmeria.android.resources.lists.ShoppingList displayList = new com.pelmeria.android.resources.lists.ShoppingList();
        displayList.setName(originalList.getName());
        displayList.setReadOnly(false);

        ShoppingList shoppingList = (ShoppingList) getApp().getResourceModelManager().createTempModel(SOCAResourceId.APPROVAL_ORDER, displayList);
        copyPositionsToShoppingList(originalList.getPositions(), shoppingList);
        return shoppingList;
    }

    private void copyPositionsToShoppingList(List<Position> positions,  final PositionList shoppingList) {

        for (Position position: positions) {
            copyPositionToShoppingList(position, shoppingList);
        }
    }

    private void copyPositionToShoppingList(final Position approvalOrderPos,  final PositionList shoppingList) {
        // Locked positions are left out of the copy; unlocked ones go through the app's
        // add-quantity strategy, which decides how each one is added.
        if (!approvalOrderPos.isLocked()) {
            App.getInstance().getAddQuantityStrategy().addPosition(shoppingList, approvalOrderPos);
        }
    }

    private ArrayList<com.pelmeria.android.resources.position.Position> unpackPositionsToResources(List<Position> fromPositions) {
        // Presized to the input, with one resource position per model position, in list order.
        ArrayList<com.pelmeria.android.resources.position.Position> packagedPositions =
                new ArrayList<com.pelmeria.android.resources.position.Position>(fromPositions.size());

        for (Position orderPosition : fromPositions) {
            packagedPositions.add(orderPosition.getPosition());
        }

        return packagedPositions;
    }
}
