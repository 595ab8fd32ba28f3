/*
 * Shows the positions of either a shopping list or an order. `onCreateView` reads a list id or an
 * order id from the intent extras and sets the list type: 256 for a list, 16 for an order. That
 * type drives the cell factory and the tracking category. It then builds the `PositionListView`
 * and starts an asynchronous load with this controller as the observer. `onListUpdated` stores the
 * loaded list and refreshes the title, the view and the menu. Edit mode is toggled from the menu,
 * the toolbar or the back key.
 */
package com.pelmeria.android.component.account.lists;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import com.pelmeria.android.App;
import com.pelmeria.android.common.navigation.NavigationController;
import com.pelmeria.android.common.viewcontroller.ViewControllerBase;
import com.pelmeria.android.component.catalog.tableviewcells.CatalogCellFactory;
import com.pelmeria.android.component.common.positionlists.ListTypeUtil;
import com.pelmeria.android.component.common.positionlists.PositionListEditToolBar;
import com.pelmeria.android.component.common.positionlists.PositionListView;
import com.pelmeria.android.event.events.TabBarEvent;
import com.pelmeria.android.ifxcore.identifier.Ident;
import com.pelmeria.android.ifxcore.model.ResourceModelObservable;
import com.pelmeria.android.model.user.User;
import com.pelmeria.android.model.user.lists.ListObserver;
import com.pelmeria.android.model.user.lists.PositionList;
import com.pelmeria.android.model.user.order.OrderDetail;
import com.pelmeria.android.model.user.shoppinglist.ShoppingList;
import com.pelmeria.android.service.analytics.DefaultTrackCategory;
import com.pelmeria.android.service.analytics.DefaultTrackContext;
import com.pelmeria.android.service.analytics.TrackCategory;
import com.pelmeria.android.service.analytics.TrackContext;
import com.pelmeria.android.ui.list.emptylist.EmptyListUI;
import com.pelmeria.android.util.list.EmptyListViewOnAttachStateChangeListener;
import com.pelmeria.ifxshop.R;
import com.pelmeria.utils.componentfactory.Factory;
import com.pelmeria.utils.componentfactory.Product;

/**
 * View controller that displays the content of a {@link PositionList},
 * loaded either by list id or by order id.
 * <p/>
 * The positions of the list can be edited in an edit mode.
 */
@Product(path="commerce", productId=ListDetailViewController.class)
public class DefaultListDetailViewController extends ViewControllerBase
		implements ListObserver, PositionListEditToolBar.Callback, ListDetailViewController {

	/**
	 * Debug logging switch copied from App.
	 */
	protected static final boolean LOG_DEBUG = App.LOG_DEBUG;

	/**
	 * Both menu ids lead to toggleEditMode, which flips the current state.
	 */
	protected static final int MENU_EDIT = 101;
	protected static final int MENU_DONE = 102;

	protected MenuItem _editMenuItem;
	protected MenuItem _doneMenuItem;

	protected PositionListEditToolBar _toolbar;

	/**
	 * Also selects the edit or normal tracking category in getTrackCategory.
	 */
	protected boolean _editing;

	protected PositionListView _positionListView;

	/**
	 * Holds the result of OrderDetail.load. It stays null when a shopping list is loaded instead.
	 */
	protected ResourceModelObservable _listObservable;
	protected Ident _listId;

	protected PositionList _list;

	/**
	 * Stays -1 until onCreateView chooses a type.
	 */
	protected int _listType = -1;

	@Override
	public void onAppear() {
		super.onAppear();
		if (LOG_DEBUG) {
			Log.d("IFXShop", "ListDetailViewController.onAppear()");
		}
		// Nothing is tracked before the list has arrived, because the list name is needed as the
		// view label.
		if (_list != null) {
			getApp().getTracker().trackAppView(getTrackCategory(), getTrackContext(), _list.getName());
		}
	}

	@Override
	public boolean onBackPressed() {
		// While editing, the back key only leaves edit mode and does not navigate.
		if (_editing) {
			toggleEditMode();
			return true;
		}
		return super.onBackPressed();
	}

	@Override
	public View onCreateBottomBar(final LayoutInflater inflater) {

		// The toolbar is bound to _positionListView, so onCreateView must already have created
		// that view.
		_toolbar = new PositionListEditToolBar(getContext(),
				_positionListView, this, DefaultTrackCategory.ListEdit,
				DefaultTrackContext.List);
		return _toolbar.getView();
	}


	@Override
	public View onCreateView(final LayoutInflater inflater) {
		final NavigationController navigationController = getNavigationController();
		final User user = getApp().getUser_2();

		final Bundle extras = getIntent().getExtras();
		Ident orderId = null;
		if (extras != null) {
			_listId = (Ident) extras.getSerializable("listId");
			orderId = (Ident) extras.getSerializable("orderId");
		}
		
		// When both ids are present, the list id wins and the order id is ignored.
		if (_listId != null) {
			_listType = 256;
		}
		else if (orderId != null) {
			_listType = 16;
			// Orders use their number as the title. Lists get their title later, in onListUpdated.
			setTitle(user.getOrderManager().getOrder(orderId).getNumber());
		}
		else {
			// Missing extras also end up here, since both ids then stay null.
			throw new IllegalArgumentException("Either list id or order id parameter must be set");
		}

		final View rootView = inflater.inflate(R.layout.position_list_view, null);
		_positionListView = (PositionListView) rootView.findViewById(R.id.list);

		// The cell factory is given the list type and tracking info before it is attached to the
		// view.
		final CatalogCellFactory cellFactory = Factory.instance.create(CatalogCellFactory.class, getContext());
		cellFactory.init(getActivity(), this);
		cellFactory.setListType(_listType);
		cellFactory.setTrackInfo(getTrackCategory(), getTrackContext());

		_positionListView.setCellFactory(cellFactory);
		_positionListView.setTrackInfo(getTrackCategory(), getTrackContext());

		_positionListView.setNavigationController(navigationController);

		final EmptyListUI emptyListUI = Factory.instance.create(EmptyListUI.class, getContext());
		// The empty-list UI is wired through an attach-state listener on the list view.
		_positionListView.addOnAttachStateChangeListener(new EmptyListViewOnAttachStateChangeListener(emptyListUI.getRoot()));

		setView(rootView);

		// The load starts after the view is set. Results come back through the ListObserver
		// callbacks.
		if (_listId != null) {
			ShoppingList.load(_listId, this);
		}
		else if (orderId != null) {
			_listObservable = OrderDetail.load(orderId, this);
		}

		return rootView;
	}

	@Override
	public void onDestroy() {
		// Unregistering prevents update callbacks on a destroyed controller. A list that never
		// loaded was never stored here.
		if (_list != null) {
			_list.removeObserver(this);
		}
		super.onDestroy();
	}

	@Override
	public void onListUnavailable(final byte[] listTechnicalKey, final int spaceId, final int localId) {
		if (LOG_DEBUG) {
			Log.d("IFXShop", "list not available anymore");
		}
		// Leaves the screen when its list no longer exists.
		getNavigationController().back();
	}

	@Override
	public void onListUpdated(final PositionList list) {
		if (LOG_DEBUG) {
			Log.d("IFXShop", "onListUpdated: " + list);
		}

		_list = list;

		String name = _list.getName();
		// A null name keeps the current title, for example an order number.
		if (name != null) {
			setTitle(name);
		}

		_positionListView.setPositionList(_list);

		updateMenuItems();
	}

	@Override
	public boolean onOptionsItemSelected(final MenuItem item) {
		switch (item.getItemId()) {
		case MENU_EDIT:
		case MENU_DONE:
			toggleEditMode();
			break;
		}
		// Returns false even when the item was handled.
		return false;
	}

	@Override
	public boolean onPrepareOptionsMenu(final Menu menu) {

		// Both items are added on every prepare, and updateMenuItems then decides which one is
		// visible.
		_editMenuItem = menu.add(0, MENU_EDIT, 0, R.string.Edit);
		_editMenuItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);

		_doneMenuItem = menu.add(0, MENU_DONE, 1, R.string.Done);
		_doneMenuItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);

		updateMenuItems();

		return true;
	}

	@Override
	public void onToolBarActionPerformed() {
		toggleEditMode();
	}
	
	protected TrackCategory getTrackCategory() {
		// Because the category depends on _editing, tracking switches to the edit category while
		// edit mode is on.
		if (_editing) {
			return ListTypeUtil.getEditTrackCategory(_listType);
		}
		else {
			return ListTypeUtil.getTrackCategory(_listType);
		}
	}
	
	protected TrackContext getTrackContext() {
		return ListTypeUtil.getTrackContext(_listType);
	}

	protected void toggleEditMode() {
		// The flag is flipped first so that updateMenuItems and the tracking getters see the new
		// mode.
		_editing = !_editing;
		
		updateMenuItems();

		if (_editing) {
			_positionListView.setEditMode(true);
			// Entering edit mode preselects every position.
			_positionListView.getSelectionModel().setAllSelected(true);
			handleEvent(new TabBarEvent(false));
			_toolbar.show();
		}
		else {
			_positionListView.setEditMode(false);
			_toolbar.hide();
			// Leaving edit mode hides the toolbar before showing the tab bar again, the reverse of
			// the entering order.
			handleEvent(new TabBarEvent(true));
		}
	}


	protected void updateMenuItems() {
		// A list that has not loaded yet counts as empty, so Edit stays disabled until a list with
		// positions arrives.
		final boolean empty = _list != null ? _list.isEmpty() : true;
		if (_editMenuItem != null) {
			_editMenuItem.setVisible(!_editing);
			_editMenuItem.setEnabled(!empty);
		}
		if (_doneMenuItem != null) {
			_doneMenuItem.setVisible(_editing);
		}
	}

}
