/*
 * Drives the basket screen. It builds a position list view bound to the app's basket, fills the
 * options menu with checkout, edit/done, list-export and empty-basket items, and routes menu and
 * toolbar actions to checkout, dialogs or edit mode. Basket changes reach onListUpdated, which
 * invalidates the menu so that onPrepareOptionsMenu adds the items again and updateMenuItems sets
 * their visibility and enabled state. That state comes from edit mode, basket contents and the
 * current role's permissions. Edit mode selects every position, hides the tab bar and shows the
 * bottom toolbar, and back presses leave it first.
 */
package com.pelmeria.android.component.basket;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import com.pelmeria.android.App;
import com.pelmeria.android.common.viewcontroller.ViewControllerBase;
import com.pelmeria.android.component.catalog.tableviewcells.CatalogCellFactory;
import com.pelmeria.android.component.checkout.CheckoutActivity;
import com.pelmeria.android.component.common.positionlists.ExtendListDialog;
import com.pelmeria.android.component.common.positionlists.NewListDialog;
import com.pelmeria.android.component.common.positionlists.PositionListEditToolBar;
import com.pelmeria.android.component.common.positionlists.PositionListView;
import com.pelmeria.android.event.events.TabBarEvent;
import com.pelmeria.android.event.handler.EventHandlingActivityStarter;
import com.pelmeria.android.model.authorization.Permission;
import com.pelmeria.android.model.authorization.Role;
import com.pelmeria.android.model.shop.article.Article;
import com.pelmeria.android.model.user.basket.Basket;
import com.pelmeria.android.model.user.lists.ListObserver;
import com.pelmeria.android.model.user.lists.ListUtil;
import com.pelmeria.android.model.user.lists.PositionList;
import com.pelmeria.android.model.user.position.ArticlePosition;
import com.pelmeria.android.model.user.position.Position;
import com.pelmeria.android.service.analytics.DefaultTrackCategory;
import com.pelmeria.android.service.analytics.DefaultTrackContext;
import com.pelmeria.android.ui.list.emptylist.EmptyListUI;
import com.pelmeria.android.util.list.EmptyListViewOnAttachStateChangeListener;
import com.pelmeria.ifxshop.R;
import com.pelmeria.utils.componentfactory.Factory;
import com.pelmeria.utils.componentfactory.Product;

import java.util.ArrayList;
import java.util.List;

@Product(path = "commerce", productId = BasketViewController.class)
public class DefaultBasketViewController extends ViewControllerBase implements BasketViewController,
        ListObserver, PositionListEditToolBar.Callback {

    /**
     * Menu item ids: checkout is 99, and the others are 0x65 to 0x6a (101 to 106), with 0x69 not
     * used.
     */
    protected static final int MENU_CHECKOUT = 99;
    protected static final int MENU_EDIT = 0x65;
    protected static final int MENU_DONE = 0x66;
    protected static final int MENU_NEW_LIST = 0x67;
    protected static final int MENU_EXTEND_LIST = 0x68;
    protected static final int MENU_DELETE = 0x6a;

    private static final boolean LOG_DEBUG = App.LOG_DEBUG;

    protected PositionListView _positionListView;
    /**
     * True while the list is in selection mode; only toggleEditMode changes it.
     */
    protected boolean _editing;
    protected EmptyListUI _emptyListUI;

    /**
     * These stay null until onPrepareOptionsMenu adds them, and all but checkout are added only
     * when the basket has positions, so updateMenuItems null-checks each one.
     */
    protected MenuItem _editMenuItem;
    protected MenuItem _doneMenuItem;
    protected MenuItem _checkoutMenuItem;
    protected MenuItem _newListMenuItem;
    protected MenuItem _extendListMenuItem;
    protected MenuItem _deleteMenuItem;

    protected PositionListEditToolBar _toolbar;


    @Override
    public String getTitle() {
        return getContext().getString(R.string.basket);
    }

    @Override
    public void onAppear() {
        trackAppView();
        super.onAppear();
    }

    @Override
    public boolean onBackPressed() {
        // In edit mode, back only leaves edit mode and consumes the press; otherwise the base
        // class decides.
        if (_editing) {
            toggleEditMode();
            return true;
        } else {
            return super.onBackPressed();
        }
    }

    @Override
    public void onListUnavailable(byte[] errorMessage, int errorCode, int httpStatus) {

    }

    @Override
    public View onCreateBottomBar(LayoutInflater inflater) {

        // The toolbar is built around the list view that onCreateView stored, so this depends on
        // the view having been created first.
        _toolbar = new PositionListEditToolBar(getContext(), _positionListView, this,
                DefaultTrackCategory.Basket, DefaultTrackContext.Basket);
        return _toolbar.getView();
    }

    @Override
    public View onCreateView(LayoutInflater inflater) {

        View rootView = inflater.inflate(R.layout.position_list_view, null);

        PositionListView listView = (PositionListView) rootView.findViewById(R.id.list);

        // The empty-list UI is kept in a field as well as handed to the attach listener below.
        EmptyListUI emptyListUI = Factory.instance.create(EmptyListUI.class, getContext());
        _emptyListUI = emptyListUI;

        // Shows the empty-list UI while the list view is attached.
        listView.addOnAttachStateChangeListener(
                new EmptyListViewOnAttachStateChangeListener(emptyListUI.getRoot()));

        setupPositionListView(listView);

        return rootView;
    }

    @Override
    public void onListUpdated(PositionList positionList) {
        if (LOG_DEBUG) {
            Log.d("IFXShop", "Basket has changed: " + positionList);
        }

        // invalidateOptionsMenu(), weil z.B. Checkout-Button versteckt/angezeigt werden muss
        invalidateOptionsMenu();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        getContext();

        switch (item.getItemId()) {

            // Edit and done share a handler because toggleEditMode flips the state either way.
            case MENU_EDIT:
            case MENU_DONE:
                toggleEditMode();
                break;

            case MENU_CHECKOUT:
                startCheckout();
                break;

            case MENU_DELETE:
                emptyBasketWithConfirmation();
                break;

            case MENU_NEW_LIST:
                addToNewList();
                break;

            case MENU_EXTEND_LIST:
                extendList();
                break;

            default:
                if (LOG_DEBUG) {
                    Log.w("IFXShop", "BasketViewController.onOptionsItemSelected(): invalid item id: " + item.getItemId());
                }

        }

        // Returns false for every id, including the ones handled above.
        return false;
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {

        App app = App.getInstance();
        // hasItem decides whether the edit, done, export and delete items are added at all;
        // checkout is added in every case.
        boolean hasItem = !app.getBasket().getPositions().isEmpty();

        // Checkout-Button sollte immer sichtbar sein.

        _checkoutMenuItem = menu.add(Menu.NONE, MENU_CHECKOUT, Menu.NONE, R.string.basket_checkout_button);
        _checkoutMenuItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS | MenuItem.SHOW_AS_ACTION_WITH_TEXT);

        if (hasItem) {

            // The third argument of menu.add is the order, so after checkout (Menu.NONE) come edit
            // 1, done 2, new list 3, extend list 4 and delete 6.
            _editMenuItem = menu.add(Menu.NONE, MENU_EDIT, 1, R.string.Edit);
            _editMenuItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_NEVER);
            _editMenuItem.setIcon(R.drawable.ic_menu_edit);

            _doneMenuItem = menu.add(Menu.NONE, MENU_DONE, 2, R.string.Done);
            _doneMenuItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM);

            // The two export items exist only when the canExportArticlesToList config flag is set,
            // and updateMenuItems further shows them only by role permission.
            if (getApp().getConfigBool(R.bool.canExportArticlesToList)) {
                _newListMenuItem = menu.add(Menu.NONE, MENU_NEW_LIST, 3, R.string.new_list);
                _newListMenuItem.setIcon(R.drawable.ic_menu_add_to_list);

                _extendListMenuItem = menu.add(Menu.NONE, MENU_EXTEND_LIST, 4, R.string.extend_list);
                _extendListMenuItem.setIcon(R.drawable.ic_menu_add_to_list);
            }

            _deleteMenuItem = menu.add(Menu.NONE, MENU_DELETE, 6, R.string.empty_basket);
            _deleteMenuItem.setIcon(R.drawable.ic_menu_delete);
        }

        // Applies edit mode, empty-basket state and permissions to the items just added.
        updateMenuItems();

        return true;
    }

    @Override
    public void onToolBarActionPerformed() {
        toggleEditMode();
    }

    protected void trackAppView() {
        getApp().getTracker().trackAppView(DefaultTrackCategory.Basket, DefaultTrackContext.Basket);
    }

    protected void addToNewList() {

        // Only positions holding a present, available article reach the dialog.
        List<Position> positionList = getArticlePositionWithAvailableArticle();

        NewListDialog newListDialog = new NewListDialog(getContext(), positionList);
        newListDialog.show();
    }

    protected void emptyBasketWithConfirmation() {

        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        builder.setTitle(R.string.empty_basket);
        builder.setMessage(R.string.empty_basket_confirm);
        builder.setPositiveButton(R.string.yes, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                App app = getApp();
                // Only the positive button changes anything; it clears the app's basket through
                // ListUtil.
                ListUtil.clearList(app.getBasket());
            }
        });
        builder.setNegativeButton(R.string.no, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // do nothing
            }
        });

        AlertDialog dialog = builder.create();
        // Tapping outside cancels the dialog, which leaves the basket as it was, as the negative
        // button does.
        dialog.setCanceledOnTouchOutside(true);

        dialog.show();
    }

    protected void extendList() {

        List<Position> positionList = getArticlePositionWithAvailableArticle();

        ExtendListDialog dialog = new ExtendListDialog(getContext(), positionList);
        dialog.show();
    }

    protected void setupPositionListView(PositionListView listView) {

        CatalogCellFactory cellFactory = Factory.instance.create(CatalogCellFactory.class, getContext());
        cellFactory.init(this.getActivity(), this);
        cellFactory.setListType(2);
        cellFactory.setTrackInfo(DefaultTrackCategory.Basket, DefaultTrackContext.Basket);

        listView.setCellFactory(cellFactory);
        listView.setTrackInfo(DefaultTrackCategory.Basket, DefaultTrackContext.Basket);
        listView.setNavigationController(getNavigationController());

        // Observe changes of basket:
        App app = getApp();
        Basket basket = app.getBasket();
        // Registers this controller as the basket's observer, so basket changes reach
        // onListUpdated and refresh the menu.
        basket.addObserver(this, false);
        // The basket itself is the PositionList the view displays.
        listView.setPositionList(basket);

        _positionListView = listView;
    }

    protected void startCheckout() {

        // Starts the checkout activity only if the basket has positions.
        List<Position> positions = getApp().getBasket().getPositions();
        // A null or empty position list does nothing. Otherwise the checkout activity class is
        // resolved through the factory and started through EventHandlingActivityStarter with this
        // controller.
        if (positions != null) {
            if (positions.size() > 0) {

                Intent intent = new Intent(getContext(), Factory.instance.getClass(CheckoutActivity.class));
                EventHandlingActivityStarter handler = new EventHandlingActivityStarter(getActivity(), this);
                handler.startActivity(intent);
            }
        }

    }


    /**
     * Toggles the display-mode for this controller between selection-mode and normal-mode.
     */
    protected void toggleEditMode() {

        // Menu items are updated right after the flip, so edit/done and checkout/delete visibility
        // follow the new mode before the list changes.
        _editing = !_editing;

        updateMenuItems();

        _positionListView.setEditMode(_editing);
        if (_editing) {
            // Entering edit mode preselects every position and sends TabBarEvent(false) to hide
            // the tab bar before the toolbar appears. Leaving reverses this, hiding the toolbar
            // first and then restoring the tab bar.
            _positionListView.getSelectionModel().setAllSelected(true);
            handleEvent(new TabBarEvent(false));
            _toolbar.show();
        } else {
            _toolbar.hide();
            handleEvent(new TabBarEvent(true));
        }
    }


    protected void updateMenuItems() {

        App app = getApp();
        Role role = app.getAccount().getCurrentRole();
        // Example with a non-empty basket and edit mode off: edit, checkout and delete are
        // visible, and done is hidden. After toggling, edit, checkout and delete hide, and done
        // shows.
        boolean basketEmpty = app.getBasket().isEmpty();

        if (_editMenuItem != null) {
            _editMenuItem.setVisible(!_editing);
            _editMenuItem.setEnabled(!basketEmpty);
        }

        if (_doneMenuItem != null) {
            _doneMenuItem.setVisible(_editing);
        }

        if (_checkoutMenuItem != null) {
            _checkoutMenuItem.setEnabled(!basketEmpty);
            _checkoutMenuItem.setVisible(!_editing);
        }

        if (_newListMenuItem != null) {
            _newListMenuItem.setEnabled(!basketEmpty);
            // New list needs CREATE_SHOPPINGLIST and extend list needs UPDATE_SHOPPINGLIST to be
            // visible; both are enabled only when the basket is non-empty.
            _newListMenuItem.setVisible(role.hasPermission(Permission.CREATE_SHOPPINGLIST));
        }

        if (_extendListMenuItem != null) {
            _extendListMenuItem.setEnabled(!basketEmpty);
            _extendListMenuItem.setVisible(role.hasPermission(Permission.UPDATE_SHOPPINGLIST));
        }

        if (_deleteMenuItem != null) {
            _deleteMenuItem.setEnabled(!basketEmpty);
            _deleteMenuItem.setVisible(!_editing);
        }
    }

    protected List<Position> getArticlePositionWithAvailableArticle() {

        List<Position> positionList = new ArrayList<Position>();
        App app = getApp();
        Basket basket = app.getBasket();
        List<Position> positions = basket.getPositions();

        // Non-article positions and positions without an article are skipped. For example, a
        // basket with one available article, one unavailable article and one non-article position
        // gives a one-element list.
        for (Position position : positions) {
            if (position instanceof ArticlePosition) {
                Article article = ((ArticlePosition) position).getArticle();
                if (article != null) {
                    if (article.isAvailable()) {
                        positionList.add(position);
                    }
                }
            }
        }

        return positionList;
    }

}
