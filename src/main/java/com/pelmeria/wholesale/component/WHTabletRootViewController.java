/*
 * Tablet root controller for the wholesale path. It opens a world view controller as its first
 * content and builds the action bar from a comma-separated string resource. Menu selections become
 * open events, which go to an event handler created in onCreate. It observes the account role and
 * rebuilds the menu on each role change, so permission-gated items show or hide. It also observes
 * the basket, so the basket icon switches between empty and full.
 */
package com.pelmeria.wholesale.component;

import android.content.Intent;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import com.pelmeria.android.App;
import com.pelmeria.android.component.RootViewController;
import com.pelmeria.android.component.catalog.TabletRootNavigationController;
import com.pelmeria.android.component.scanner.ScanHelper;
import com.pelmeria.android.component.scanner.ScannerStatus;
import com.pelmeria.android.component.world.WorldViewController;
import com.pelmeria.android.event.events.OpenAccountEvent;
import com.pelmeria.android.event.events.OpenBasketEvent;
import com.pelmeria.android.event.events.OpenOrdersEvent;
import com.pelmeria.android.event.events.OpenScannerEvent;
import com.pelmeria.android.event.events.OpenShoppingListsEvent;
import com.pelmeria.android.event.events.OpenTextSearchEvent;
import com.pelmeria.android.event.handler.EventHandlerFactory;
import com.pelmeria.android.model.authorization.Permission;
import com.pelmeria.android.model.authorization.Role;
import com.pelmeria.android.model.authorization.RoleObserver;
import com.pelmeria.android.model.user.basket.Basket;
import com.pelmeria.android.model.user.lists.ListObserver;
import com.pelmeria.android.model.user.lists.PositionList;
import com.pelmeria.android.service.analytics.DefaultTrackContext;
import com.pelmeria.utils.common.IfxAssert;
import com.pelmeria.utils.componentfactory.Factory;
import com.pelmeria.utils.componentfactory.FormFactor;
import com.pelmeria.utils.componentfactory.Product;
import com.pelmeria.wholesale.R;

@Product(formFactor = FormFactor.TABLET, productId = RootViewController.class, path = "commerce/wholesale")
public class WHTabletRootViewController extends TabletRootNavigationController implements RootViewController, ListObserver, RoleObserver {

    /**
     * Menu item ids assigned in onPrepareOptionsMenu and dispatched in selectActionBarItem; both
     * switches must use the same values.
     */
    public static final int MENU_SCAN = 99;
    public static final int MENU_SEARCH = 100;
    public static final int MENU_LISTS = 101;
    public static final int MENU_ORDERS = 102;
    public static final int MENU_ACCOUNT = 103;
    public static final int MENU_BASKET = 104;
    private static final boolean LOG_DEBUG = App.LOG_DEBUG;

    private MenuItem _basketItem;
    /**
     * Holds which icon the basket item shows, so onListUpdated changes the icon only when
     * emptiness flips.
     */
    protected boolean _basketEmpty;
    /**
     * Set in onCreate; if it is null, onPrepareOptionsMenu adds no scan item.
     */
    protected ScanHelper _scanHelper;

    public WHTabletRootViewController() {
        super(/*reopenLastViewController:*/ false);
    }

    @Override
    public void onCreate() {
        // Created before the base onCreate runs.
        _scanHelper = Factory.instance.create(ScanHelper.class, getContext());
        super.onCreate();
        // From here on, onRoleUpdated rebuilds the menu on each role change.
        getApp().getAccount().addRoleObserver(this, true);
        EventHandlerFactory eventHandlerFactory = Factory.instance.create(EventHandlerFactory.class, getContext());
        // selectActionBarItem passes every menu event to this handler through handleEvent.
        setEventHandler(eventHandlerFactory.createEventHandler(getActivity(), this, null));
    }

    @Override
    public View onCreateView(LayoutInflater inflater) {
        View view = super.onCreateView(inflater);
        // Added after the base view exists, so the world view controller becomes the first
        // controller in the stack; the constructor passes false for reopening the last controller.
        Intent intent = new Intent(getContext(), WorldViewController.class);
        addViewController(intent);
        return view;
    }

    /**
     * Unavailable list states and errors are ignored, and the basket icon keeps its last state.
     */
    @Override
    public void onListUnavailable(byte[] listId, int state, int error) {
    }

    @Override
    public void onListUpdated(PositionList positionList) {
        // Example: with _basketEmpty true and a list that now has positions, isEmpty is false, so
        // the full icon is set and the flag becomes false. A further non-empty update changes
        // nothing. Before the menu is prepared, _basketItem is null and every update is skipped.
        boolean isEmpty = positionList.isEmpty();
        if (_basketItem != null && isEmpty != _basketEmpty) {
            int iconId = isEmpty ? R.drawable.tablet_actionbar_basket : R.drawable.tablet_actionbar_basket_full;
            _basketItem.setIcon(iconId);
            _basketEmpty = isEmpty;
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int itemId = item.getItemId();
        // Every selection counts as handled, because selectActionBarItem always returns true.
        return selectActionBarItem(itemId);
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // Items are added in the order of the resource string; for example, "search,basket" adds
        // search and then basket. Entries must match a case label exactly, so any other entry,
        // including one with spaces, is skipped by continue.
        String[] menuItemIds = getContext().getString(R.string.tablet_action_menu_items).split(",");
        Role role = getApp().getAccount().getCurrentRole();
        for (String menuItemId : menuItemIds) {
            int id;
            switch (menuItemId) {
                case "scanner":
                    id = MENU_SCAN;
                    break;
                case "search":
                    id = MENU_SEARCH;
                    break;
                case "lists":
                    id = MENU_LISTS;
                    break;
                case "orders":
                    id = MENU_ORDERS;
                    break;
                case "account":
                    id = MENU_ACCOUNT;
                    break;
                case "basket":
                    id = MENU_BASKET;
                    break;
                default:
                    continue;
            }
            switch (id) {
                case MENU_SCAN:
                    // The scan item appears only when the scanner status is OK or
                    // AUTOFOCUS_UNAVAILABLE.
                    if (_scanHelper != null) {
                        ScannerStatus scannerStatus = _scanHelper.getScannerStatus(getActivity());
                        if (scannerStatus == ScannerStatus.OK || scannerStatus == ScannerStatus.AUTOFOCUS_UNAVAILABLE) {
                            MenuItem scanItem = menu.add(Menu.NONE, id, Menu.NONE, "Scan");
                            setMenuItemIcon(scanItem, R.drawable.tablet_actionbar_scan);
                            scanItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
                        }
                    }
                    break;

                case MENU_SEARCH:
                    MenuItem searchItem = menu.add(Menu.NONE, id, Menu.NONE, R.string.search);
                    setMenuItemIcon(searchItem, R.drawable.tablet_actionbar_search);
                    searchItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
                    break;
                case MENU_LISTS:
                    MenuItem listsItem = menu.add(Menu.NONE, id, Menu.NONE, R.string.list);
                    setMenuItemIcon(listsItem, R.drawable.tablet_actionbar_list);
                    listsItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
                    // The item is always added but hidden when the role lacks permission, so its
                    // id stays in the menu.
                    listsItem.setVisible(role.hasPermission(Permission.READ_SHOPPINGLIST));
                    break;
                case MENU_ORDERS:
                    MenuItem ordersItem = menu.add(Menu.NONE, id, Menu.NONE, R.string.orders);
                    setMenuItemIcon(ordersItem, R.drawable.tablet_actionbar_orders);
                    ordersItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
                    ordersItem.setVisible(role.hasPermission(Permission.READ_ORDER));
                    break;
                case MENU_ACCOUNT:
                    MenuItem accountItem = menu.add(Menu.NONE, id, Menu.NONE, R.string.account);
                    setMenuItemIcon(accountItem, R.drawable.tablet_actionbar_account);
                    accountItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
                    break;
                case MENU_BASKET:
                    // Stored so onListUpdated can swap its icon later.
                    _basketItem = menu.add(Menu.NONE, id, Menu.NONE, R.string.basket);
                    setMenuItemIcon(_basketItem, R.drawable.tablet_actionbar_basket);
                    _basketItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
                    _basketItem.setVisible(role.hasPermission(Permission.READ_BASKET));
                    break;
            }
        }

        // The basket item starts with the empty icon and the flag is reset to match. The basket
        // observer is added afterwards, so later list updates set the full icon when the basket
        // has positions.
        Basket basket = getApp().getBasket();
        _basketEmpty = true;
        basket.addObserver(this, true);

        return true;
    }

    @Override
    public void onRoleUpdated(Role role) {
        // Rebuilding the menu makes onPrepareOptionsMenu apply the permission checks again for the
        // new role.
        invalidateOptionsMenu();
    }

    public boolean selectActionBarItem(int itemId) {
        if (LOG_DEBUG)
            Log.d("IFXShop", "WHTabletMainActivity.selectActionBarItem(), item id=" + itemId);

        switch (itemId) {
            case android.R.id.home:
                // Home goes back only when more than one controller is stacked; with a single
                // controller it does nothing.
                if (getViewControllers().size() > 1)
                    onBackPressed();
                break;

            case MENU_SCAN:
                OpenScannerEvent scannerEvent = new OpenScannerEvent();
                // Marks this scanner opening with the software scanner track context.
                scannerEvent.setTrackContext(DefaultTrackContext.SoftwareScanner);
                handleEvent(scannerEvent);
                break;
            case MENU_SEARCH:
                OpenTextSearchEvent openSearchEvent = new OpenTextSearchEvent();
                handleEvent(openSearchEvent);
                break;
            case MENU_LISTS:
                OpenShoppingListsEvent openListsEvent = new OpenShoppingListsEvent();
                handleEvent(openListsEvent);
                break;
            case MENU_ORDERS:
                OpenOrdersEvent openOrdersEvent = new OpenOrdersEvent();
                handleEvent(openOrdersEvent);
                break;
            case MENU_ACCOUNT:
                OpenAccountEvent openAccountEvent = new OpenAccountEvent();
                handleEvent(openAccountEvent);
                break;
            case MENU_BASKET:
                OpenBasketEvent openBasketEvent = new OpenBasketEvent();
                handleEvent(openBasketEvent);
                break;
            default:
                // Any id this menu did not create fails the assertion, but the method still
                // returns true.
                IfxAssert.fail("Unsupported item id: " + itemId);
                break;
        }
        return true;
    }

    private void setMenuItemIcon(MenuItem item, int id) {
        item.setIcon(id);
    }
}
