/*
 * Handles a long press on a row of the address list. It shows a context menu with Edit and Delete,
 * each enabled only when the address is writable and the current role has the matching permission.
 * Edit pushes an address detail screen through the navigation controller. Delete asks for
 * confirmation and then calls delete on the address. The context, navigation controller and
 * adapter are supplied at construction and read through protected getters that a subclass can
 * override.
 */
package com.pelmeria.android.component.account.address;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;

import com.pelmeria.android.App;
import com.pelmeria.android.common.contextmenu.ContextMenu;
import com.pelmeria.android.common.contextmenu.MenuItem;
import com.pelmeria.android.common.lists.EntityAdapter;
import com.pelmeria.android.common.navigation.NavigationController;
import com.pelmeria.android.model.authorization.Permission;
import com.pelmeria.android.model.authorization.Role;
import com.pelmeria.android.model.user.address.Address;
import com.pelmeria.ifxshop.R;

public class AddressContextMenuDelegate implements AdapterView.OnItemLongClickListener {

  protected static final int MENU_NEW = 100;
  private static final boolean LOG_DEBUG = App.LOG_DEBUG;

  protected NavigationController _navController;
  protected EntityAdapter<Address> _addressAdapter;
  protected Context _context;

  public AddressContextMenuDelegate(Context context, NavigationController navController,
      EntityAdapter<Address> addressAdapter) {
    _context = context;
    _navController = navController;
    _addressAdapter = addressAdapter;
  }

  @Override
  public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {

    if (LOG_DEBUG) {
      Log.d("IFXShop", "DeliveryAddressViewController.onItemLongClick(): position=" + position);
    }
    // The adapter can return null for a position with no address; then no menu is shown.
    final Address address = _addressAdapter.getEntity(position);

    if (LOG_DEBUG) {
      Log.d("IFXShop", "address: " + address);
    }

    if (address != null) {
      // The role is read at press time, so the menu always reflects the current permissions.
      final Role currentRole = getApp().getAccount().getCurrentRole();
      final boolean hasEditPermission = currentRole.hasPermission(Permission.UPDATE_ADDRESS);
      final boolean hasDeletePermission = currentRole.hasPermission(Permission.DELETE_ADDRESS);

      final Context context = getContext();
      final ContextMenu contextMenu = new ContextMenu(context);
      contextMenu.setHeaderTitle(context.getString(R.string.address));

      final com.pelmeria.android.common.contextmenu.MenuItem menuItem1 = contextMenu
          .add(R.string.Edit);
      // For example, a read-only address disables both items even for a role that has both
      // permissions.
      menuItem1.setEnabled(!address.isReadOnly() && hasEditPermission);

      final com.pelmeria.android.common.contextmenu.MenuItem menuItem2 = contextMenu
          .add(R.string.delete);
      menuItem2.setEnabled(!address.isReadOnly() && hasDeletePermission);

      menuItem1.setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {

        @Override
        public void onMenuItemClicked(com.pelmeria.android.common.contextmenu.MenuItem item) {
          // The address captured when the menu opened is edited, even if the adapter has changed
          // since then.
          Intent intent = getEditAddressIntent(address);
          getNavigationController().addViewController(intent);
        }
      });

      menuItem2
          .setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
            @Override
            public void onMenuItemClicked(com.pelmeria.android.common.contextmenu.MenuItem item) {
              deleteAddress(address);
            }
          });

      contextMenu.createDialog().show();
    }
    // The press is always consumed, including when no address was found and no menu was shown.
    return true;
  }

  /**
   * Only the Yes button deletes; No and a tap outside the dialog both just dismiss it.
   */
  protected void deleteAddress(final Address address) {

    final Context context = getContext();
    AlertDialog.Builder builder = new AlertDialog.Builder(context);
    builder.setTitle(R.string.delete);
    builder.setMessage(R.string.delete_address_confirm);

    builder.setPositiveButton(R.string.yes, new DialogInterface.OnClickListener() {
      public void onClick(DialogInterface dialog, int which) {
        address.delete();
      }
    });

    builder.setNegativeButton(R.string.no, new DialogInterface.OnClickListener() {
      public void onClick(DialogInterface dialog, int which) {
        // do nothing
      }
    });

    AlertDialog alertDialog = builder.create();
    alertDialog.setCanceledOnTouchOutside(true);
    alertDialog.show();
  }

  protected App getApp() {
    return App.getInstance();
  }

  protected Context getContext() {
    return _context;
  }

  /**
   * Builds the intent for the detail screen; with a null address no addressId extra is added, and
   * the title extra is always set.
   */
  protected Intent getEditAddressIntent(Address address) {
    Intent intent = new Intent(getContext(), AddressDetailViewController.class);
    intent.addCategory("com.pelmeria.intent.category.VIEW");
    if (address != null) {
      intent.putExtra("addressId", address.getId());
    }
    intent.putExtra("title", getContext().getString(R.string.delivery_address));
    return intent;
  }

  protected NavigationController getNavigationController() {
    return _navController;
  }

  /**
   * Passes null so the detail screen opens without an addressId.
   */
  protected void showAddNewAddressScreen() {
    Intent intent = getEditAddressIntent(null);
    getNavigationController().addViewController(intent, false);
  }
}
