/*
 * Lets the user pick one delivery address from a single-choice list during checkout. It offers a
 * search filter and, when one-off addresses are allowed, an add button that raises a
 * CreateAddressEvent. updateAdapter rebuilds the whole list whenever the request addresses, the
 * synced user addresses, the read permission or the selected id change. Addresses passed to
 * setDeliveryAddresses take precedence, and the synced addresses, sorted, are used only when that
 * list is null or empty and the role grants READ_ADDRESS. The chosen id is tracked through
 * selection callbacks and becomes the initial selection on every rebuild, with the default id as
 * the fallback.
 */
package com.pelmeria.android.component.checkout.steps.deliverymethod.viewcontroller;

import android.content.Context;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ListView;

import androidx.appcompat.widget.SearchView;

import com.pelmeria.android.common.lists.EntityIdInitialSelectionStrategy;
import com.pelmeria.android.common.lists.InitialSelectionStrategy;
import com.pelmeria.android.common.lists.ListItemClickListener;
import com.pelmeria.android.common.lists.SelectionEntityListItemAdapter;
import com.pelmeria.android.component.account.address.AddressComparator;
import com.pelmeria.android.component.account.address.AddressFilter;
import com.pelmeria.android.component.checkout.CheckoutConfiguration;
import com.pelmeria.android.component.checkout.steps.CheckoutStepName;
import com.pelmeria.android.component.checkout.steps.CheckoutViewControllerBase;
import com.pelmeria.android.component.checkout.steps.deliverymethod.CreateAddressEvent;
import com.pelmeria.android.ifxcore.identifier.Ident;
import com.pelmeria.android.model.authorization.Permission;
import com.pelmeria.android.model.authorization.Role;
import com.pelmeria.android.model.authorization.RoleObserver;
import com.pelmeria.android.model.entitylist.EntityList;
import com.pelmeria.android.model.entitylist.GroupedEntityList;
import com.pelmeria.android.model.entitylist.SelectionEntityList;
import com.pelmeria.android.model.entitylist.SelectionEntityListObserver;
import com.pelmeria.android.model.selection.ChoiceMode;
import com.pelmeria.android.model.selection.SelectionModel;
import com.pelmeria.android.model.user.User;
import com.pelmeria.android.model.user.address.Address;
import com.pelmeria.android.model.user.address.AddressListObserver;
import com.pelmeria.android.service.analytics.DefaultTrackCategory;
import com.pelmeria.android.service.analytics.DefaultTrackContext;
import com.pelmeria.android.util.ThemeUtil;
import com.pelmeria.ifxshop.R;
import com.pelmeria.utils.common.SoftKeyboardUtil;
import com.pelmeria.utils.componentfactory.AssemblyContext;
import com.pelmeria.utils.componentfactory.ComponentFactory;
import com.pelmeria.utils.componentfactory.Product;
import com.pelmeria.utils.componentfactory.annotations.Inject;

import java.util.Comparator;
import java.util.List;

@Product(path = "commerce", productId = DeliveryAddressViewController.class)
public class DefaultDeliveryAddressViewController extends CheckoutViewControllerBase implements DeliveryAddressViewController, SearchView.OnQueryTextListener, SelectionEntityListObserver, RoleObserver, AddressListObserver
{
	/**
	 * Id of the search menu item, used only when the item is added.
	 */
	private static final int MENU_SEARCH = 101;

	@Inject
	private ComponentFactory _factory;
	/**
	 * Both lists are replaced on every updateAdapter call. _entityList is the grouped list that
	 * setFilter acts on.
	 */
	private SelectionEntityList<Address> _selectionList;
	private EntityList<Address> _entityList;
	/**
	 * This id outlives each rebuild and decides the initial selection of the next selection list.
	 */
	private Ident _selectedDeliveryAddressId;
	private Ident _defaultDeliveryAddressId;
	private ListView _listView;
	/**
	 * Addresses passed in by the step. When this list is non-empty it wins over
	 * _syncedDeliveryAddresses.
	 */
	private List<Address> _requestDeliveryAddresses;
	private List<Address> _syncedDeliveryAddresses;
	private CheckoutConfiguration _configuration;
	/**
	 * Fixed at assembly time, and it decides whether a bottom bar with an add button is built.
	 */
	private boolean _hasOneOffAddress;
	private View _addButton;
	/**
	 * Stays false until the role observer reports, so synced addresses are not used before then.
	 */
	private boolean _hasAddressReadPermission;


	//***** IOC METHODS *****

	@Override
	public void assemble(ComponentFactory factory, AssemblyContext context)
	{
		super.assemble(factory, context);

		_configuration = factory.create(CheckoutConfiguration.class);
		// Any strategy other than None allows one-off addresses.
		_hasOneOffAddress = _configuration.oneOffAddressStrategy != CheckoutConfiguration.OneOffAddressStrategy.None;
	}

	//*****BaseViewController METHODS *****

	@Override
	public String getTitle()
	{
		return getContext().getString(R.string.address);
	}

	// ***** BaseStepUIController METHODS *****

	@Override
	public void onAppear()
	{
		//remove the filter when appearing again
		setFilter(null);

		super.onAppear();

		getApp().getTracker().trackAppView(
				DefaultTrackCategory.Checkout,
				DefaultTrackContext.Checkout,
				CheckoutStepName.DELIVERY_ADDRESS.getName()
		);
	}

	@Override
	public void onDestroy()
	{
		// Removes the role observer that onCreateView registered.
		getApp().getAccount().removeRoleObserver(this);
		super.onDestroy();
	}

	@Override
	public View onCreateView(LayoutInflater inflater)
	{
		// Inflated without a parent and returned as the step's view.
		_listView = (ListView)inflater.inflate(R.layout.checkout_listview, null);
		_listView.setOnItemClickListener(new ListItemClickListener());
		User user = getApp().getUser_2();
		// Observers are registered only after _listView is assigned, because updateAdapter, which
		// their callbacks call, returns early while the list view is null.
		getApp().getAccount().addRoleObserver(this, true);
		user.getAddressList().addObserver(this, true);

		return _listView;
	}

	@Override
	public View onCreateBottomBar(LayoutInflater inflater)
	{
		// Without one-off addresses, no bottom bar is returned at all.
		if (_hasOneOffAddress)
		{
			View toolbar = inflater.inflate(R.layout.checkout_add_toolbar, null);
			_addButton = toolbar.findViewById(R.id.add_button);
			// A tap raises a CreateAddressEvent through handleEvent, and this controller does
			// nothing else with it.
			_addButton.setOnClickListener(v -> handleEvent(new CreateAddressEvent()));
			// The button is shown here, because this branch runs only when _hasOneOffAddress is
			// true.
			updateToolBar();
			return toolbar;
		}
		else
			return null;
	}

	@Override
	public boolean onPrepareOptionsMenu(Menu menu)
	{
		addSearchItemToOptionsMenu(menu);

		super.onPrepareOptionsMenu(menu);

		// Returns true whatever the base class returns.
		return true;
	}

	// ***** SearchView.OnQueryTextListener METHODS *****

	@Override
	public boolean onQueryTextChange(String newText)
	{
		// Each change to the query text filters the grouped list again.
		setFilter(newText);

		return true;
	}

	@Override
	public boolean onQueryTextSubmit(String query)
	{
		// Submitting only hides the keyboard, since filtering already happened while the text
		// changed.
		SoftKeyboardUtil.hideKeyboard(getContext(), getView());

		return true;
	}

	// ***** RoleObserver METHODS *****

	@Override
	public void onRoleUpdated(Role role)
	{
		// The permission decides whether synced addresses may be used, so the list is rebuilt.
		_hasAddressReadPermission = role.hasPermission(Permission.READ_ADDRESS);
		updateAdapter();
	}

	//*****AddressListObserver METHODS *****

	@Override
	public void onAddressesUpdated(List<Address> addresses)
	{
		// The new synced list replaces the previous one. It is shown only when no request
		// addresses are present and reading addresses is permitted.
		_syncedDeliveryAddresses = addresses;
		updateAdapter();
	}

	// ***** SelectionEntityListObserver METHODS *****

	@Override
	public void onSelectionUpdated(SelectionEntityList selectionEntityList)
	{
		if (_selectionList != null)
		{
			SelectionModel<Address> selectionModel = _selectionList.getSelectedModel();

			if (selectionModel != null)
			{
				Address address = selectionModel.getObject();
				// Stores the id of the single selected address, so the next rebuild and
				// getSelectedDeliveryAddressId both see it.
				_selectedDeliveryAddressId = address.getId();
			}
			else
			{
				_selectedDeliveryAddressId = null;
			}

			//trigger validity check.
			enableNextButton();
		}
	}

	//*****DeliveryAddressViewController METHODS *****

	@Override
	public void setDeliveryAddresses(List<Address> addresses, Ident defaultDeliveryAddressId)
	{
		// A non-empty list here overrides the synced addresses until it is replaced by an empty or
		// null list.
		_requestDeliveryAddresses = addresses;
		_defaultDeliveryAddressId = defaultDeliveryAddressId;
		updateAdapter();
	}

	@Override
	public void setSelectedDeliveryAddressId(Ident selectedDeliveryAddressId)
	{
		//in case a delivery address was selected, this data can be stored here.
		_selectedDeliveryAddressId = selectedDeliveryAddressId;
		// The rebuild makes the given id the initial selection, and a null id falls back to the
		// default address.
		updateAdapter();
	}

	@Override
	public Ident getSelectedDeliveryAddressId()
	{
		return _selectedDeliveryAddressId;
	}

	//*****OWN METHODS *****

	protected void setFilter(String filterText)
	{
		if (_entityList != null)
		{
			// The text is trimmed, so "  Main " filters by "Main", and null removes the filter.
			// Before the first rebuild _entityList is null, and the filter is dropped.
			AddressFilter filter = filterText != null ? new AddressFilter(filterText.trim()) : null;
			_entityList.setFilter(filter);
		}
	}

	/**
	 * Assigns a new adapter and completely replaces an old one if present.
	 */
	protected void updateAdapter()
	{
		Context context = getContext();

		// Does nothing before the view exists; the observer callbacks registered in onCreateView
		// call it again later.
		if (context != null && _listView != null)
		{
			AddressListItemFactory factory = new AddressListItemFactory(context);
			InitialSelectionStrategy initialSelectionStrategy = createInitialSelectionStrategy();
			EntityList<Address> addressEntityList = getEntityList();
			//Group the list by the default delivery address.
			DefaultEntityGrouper<Address> entityGrouper = new DefaultEntityGrouper<Address>(_defaultDeliveryAddressId);
			// The grouper receives the default address id, and the result is kept in _entityList
			// so setFilter acts on this grouped list.
			_entityList = new GroupedEntityList<Integer, Address>(addressEntityList, entityGrouper);
			_selectionList = new SelectionEntityList<Address>((GroupedEntityList<Integer, Address>) _entityList, ChoiceMode.SINGLE);
			_selectionList.setInitialSelectionStrategy(initialSelectionStrategy);
			// Registering as a selection observer keeps _selectedDeliveryAddressId in step with
			// what the user taps.
			_selectionList.addSelectionObserver(this, true);

			//check for availability.
			if (_selectionList.getEntities().isEmpty())
			{
				// With no addresses there is nothing to choose, so next stays disabled until a
				// rebuild finds entries.
				disableNextButton();
			}
			else
			{
				enableNextButton();
			}

			SelectionEntityListItemAdapter adapter = new SelectionEntityListItemAdapter(context, _selectionList, factory);
			_listView.setAdapter(adapter);
		}
	}

	/**
	 * Creates a list of all possible delivery addresses.
	 * Uses the request addresses, or the synced addresses sorted by an {@link AddressComparator}
	 * when the user may read addresses and no request addresses are present.
	 * @return an entity list that contains all delivery addresses.
	 */
	protected EntityList<Address> getEntityList()
	{
		Comparator<Address> comparator = null;
		List<Address> requestAddresses = _requestDeliveryAddresses;

		// Example: with READ_ADDRESS and an empty request list, the synced addresses are sorted by
		// AddressComparator. With three request addresses, those three are used in the given order
		// with a null comparator.
		if (_hasAddressReadPermission && (requestAddresses == null || requestAddresses.isEmpty()))
		{
			requestAddresses = _syncedDeliveryAddresses;
			comparator = _factory.create(AddressComparator.class);
		}

		EntityList<Address> result = new EntityList<Address>(requestAddresses);

		result.setComparator(comparator);

		return result;
	}

	//Select the selected address by ID, or else the default delivery address.
	protected InitialSelectionStrategy<Address> createInitialSelectionStrategy()
	{
		InitialSelectionStrategy<Address> result = null;
		// Example: with no selected id and a default id set, the default address becomes the
		// initial selection.
		Ident addressId = _selectedDeliveryAddressId;

		if (addressId == null)
		{
			addressId = _defaultDeliveryAddressId;
		}

		EntityIdInitialSelectionStrategy<Address> entityIdInitialSelectionStrategy;
		entityIdInitialSelectionStrategy = new EntityIdInitialSelectionStrategy<Address>(addressId, true);

		result = entityIdInitialSelectionStrategy;

		return result;
	}

	private void addSearchItemToOptionsMenu(Menu menu)
	{
		SearchView searchView = createSearchView();
		MenuItem menuItem = menu.add(Menu.NONE, MENU_SEARCH, Menu.NONE, R.string.search).setIcon(R.drawable.ic_btn_search);

		menuItem.setActionView(searchView);
		// The search view is collapsed into the menu item and expands when the item is tapped.
		menuItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM | MenuItem.SHOW_AS_ACTION_COLLAPSE_ACTION_VIEW);
		menuItem.setOnActionExpandListener(createOnActionExpandListener());
	}

	private SearchView createSearchView()
	{
		// The navigation bar's context is wrapped in its actionBarTheme, so the search view is
		// styled like the bar it sits in.
		Context context = getNavigationBar().getRoot().getContext();
		int theme = ThemeUtil.resolveAttributeResourceId(context, R.attr.actionBarTheme);
		ContextThemeWrapper wrapper = new ContextThemeWrapper(context, theme);
		SearchView result = new SearchView(wrapper);
		result.setOnQueryTextListener(this);

		return result;
	}

	private MenuItem.OnActionExpandListener createOnActionExpandListener()
	{
		return new MenuItem.OnActionExpandListener()
		{
			@Override
			public boolean onMenuItemActionCollapse(MenuItem menuItem)
			{
				// Collapsing the search clears the filter, so the full list shows again.
				setFilter(null);

				return true;
			}

			@Override
			public boolean onMenuItemActionExpand(MenuItem menuItem)
			{
				// Returning true allows the search view to expand.
				return true;
			}
		};
	}

	private void updateToolBar()
	{
		// Shows the add button only when one-off addresses are allowed, and otherwise removes it
		// from the layout.
		this._addButton.setVisibility(_hasOneOffAddress ? View.VISIBLE : View.GONE);
	}
}
