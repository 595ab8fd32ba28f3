/*
 * Shows a sorted list of the user's delivery addresses through AddressAdapter. A tap, a long press
 * or the add menu item goes through AddressContextMenuDelegate, which pushes the edit, delete or
 * create screen on the navigation controller. Registering as a role observer keeps the add item's
 * visibility in line with the current permissions. onCreateView registers the observers; onDestroy
 * removes them and releases the adapter.
 */
package com.pelmeria.android.component.account.address;

import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.pelmeria.android.common.viewcontroller.ViewControllerBase;
import com.pelmeria.android.model.authorization.Permission;
import com.pelmeria.android.model.authorization.Role;
import com.pelmeria.android.model.authorization.RoleObserver;
import com.pelmeria.android.model.entitylist.EntityList;
import com.pelmeria.android.model.user.address.Address;
import com.pelmeria.ifxshop.R;
import com.pelmeria.utils.componentfactory.Factory;
import com.pelmeria.utils.componentfactory.Product;

/**
 * The user's delivery addresses, sorted by the {@link AddressComparator} product. A tap edits an
 * address, a long press offers edit and delete, the menu creates a new one; each as far as the
 * current role allows.
 */
@Product(path = "commerce", productId = DeliveryAddressViewController.class)
public class DefaultDeliveryAddressViewController extends ViewControllerBase
    implements DeliveryAddressViewController, AdapterView.OnItemClickListener, RoleObserver {

  /**
   * Item id of the add action, matched in onOptionsItemSelected.
   */
  protected static final int MENU_NEW = 100;

  private ListView _listView;
  private AddressAdapter _addressAdapter;
  private AddressContextMenuDelegate _contextMenuDelegate;
  /**
   * Null until the options menu is first prepared; until then updateMenu does nothing.
   */
  private MenuItem _newItem;

  @Override
  public String getTitle() {
    return getContext().getString(R.string.delivery_address);
  }

  @Override
  public View onCreateView(LayoutInflater inflater) {
    View view = inflater.inflate(R.layout.checkout_listview, null);
    _listView = view.findViewById(R.id.list);

    // getAddressList builds a new sorted list for each view created, and the adapter subscribes to
    // that list.
    _addressAdapter = new AddressAdapter(getContext(), getAddressList());
    _listView.setAdapter(_addressAdapter);
    _listView.setOnItemClickListener(this);

    // The delegate is given the same adapter, so a long-pressed position resolves to the same
    // address. The delegate also provides the edit intent used on a tap and the new-address
    // screen.
    _contextMenuDelegate = new AddressContextMenuDelegate(getContext(), getNavigationController(), _addressAdapter);
    _listView.setOnItemLongClickListener(_contextMenuDelegate);

    // Not notified now: the menu item the role enables does not exist before the options menu.
    getApp().getAccount().addRoleObserver(this, false);
    return view;
  }

  @Override
  public void onDestroy() {
    // The adapter is null when no view was ever created, hence the check; release() stops it from
    // following the address list.
    getApp().getAccount().removeRoleObserver(this);
    if (_addressAdapter != null) {
      _addressAdapter.release();
    }
    super.onDestroy();
  }

  @Override
  public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    // Rows are only enabled for editable addresses the role may change (see AddressListItem).
    Address address = _addressAdapter.getEntity(position);
    // Checked again here: the position may yield null, and a read-only address or a role without
    // UPDATE_ADDRESS makes the tap do nothing.
    if (address != null && !address.isReadOnly()
        && getApp().getAccount().getCurrentRole().hasPermission(Permission.UPDATE_ADDRESS)) {
      getNavigationController().addViewController(_contextMenuDelegate.getEditAddressIntent(address));
    }
  }

  @Override
  public boolean onPrepareOptionsMenu(Menu menu) {
    // The item's reference is kept so that later role changes can update it through updateMenu;
    // returning true lets the menu be shown.
    _newItem = menu.add(Menu.NONE, MENU_NEW, Menu.NONE, R.string.add).setIcon(R.drawable.ic_menu_add);
    _newItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM);
    updateMenu();
    return true;
  }

  @Override
  public boolean onOptionsItemSelected(MenuItem item) {
    // Any other item is passed on to the base class.
    if (item.getItemId() == MENU_NEW) {
      _contextMenuDelegate.showAddNewAddressScreen();
      return true;
    }
    return super.onOptionsItemSelected(item);
  }

  @Override
  public void onRoleUpdated(Role role) {
    updateMenu();
  }

  /**
   * The addresses shown, sorted with the default delivery address first.
   */
  protected EntityList<Address> getAddressList() {
    // Builds a new EntityList from the user's address entities and gives it its own comparator.
    EntityList<Address> addressList = new EntityList<Address>(getApp().getUser_2().getAddressList().getEntityList());
    // The comparator product is created here, and the default delivery address id is passed as the
    // first id. With DefaultAddressComparator that address then sorts to the top, and the rest by
    // name, town and street.
    AddressComparator comparator = Factory.instance.create(AddressComparator.class, getContext());
    comparator.setFirstAddressId(getApp().getUser_2().getDefaultDeliveryAddressId());
    addressList.setComparator(comparator);
    return addressList;
  }

  protected void updateMenu() {
    if (_newItem != null) {
      // Hidden as well as disabled when the role lacks CREATE_ADDRESS, so no unusable action
      // appears.
      boolean enabled = getApp().getAccount().getCurrentRole().hasPermission(Permission.CREATE_ADDRESS);
      _newItem.setEnabled(enabled);
      _newItem.setVisible(enabled);
    }
  }
}
