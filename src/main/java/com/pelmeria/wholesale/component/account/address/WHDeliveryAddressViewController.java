/*
 * Adds a search action to the delivery address screen that filters the address list as the user
 * types. getAddressList wraps the user's addresses in a WHSortedAddressList and keeps it in
 * _addressList. The search callbacks, the menu collapse and onAppear then set or clear that list's
 * filter, so getAddressList must have run before any of them.
 */
package com.pelmeria.wholesale.component.account.address;

import android.content.Context;
import android.view.ContextThemeWrapper;
import android.view.Menu;
import android.view.MenuItem;

import androidx.appcompat.widget.SearchView;

import com.pelmeria.android.component.account.address.AddressFilter;
import com.pelmeria.android.component.account.address.DefaultDeliveryAddressViewController;
import com.pelmeria.android.component.account.address.DeliveryAddressViewController;
import com.pelmeria.android.model.entitylist.EntityList;
import com.pelmeria.android.model.user.address.Address;
import com.pelmeria.android.model.user.address.AddressList;
import com.pelmeria.android.util.ThemeUtil;
import com.pelmeria.utils.common.SoftKeyboardUtil;
import com.pelmeria.utils.componentfactory.Product;
import com.pelmeria.wholesale.R;

@Product(path="commerce/wholesale", productId = DeliveryAddressViewController.class)
public class WHDeliveryAddressViewController extends DefaultDeliveryAddressViewController implements SearchView.OnQueryTextListener {

    private static final int MENU_SEARCH = 101;
    private EntityList<Address> _addressList;

    @Override
    public void onAppear() {
        // The filter is cleared before the inherited appear logic runs, so coming back to the
        // screen shows all addresses rather than an old search.
        _addressList.setFilter(null);
        super.onAppear();
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) { //we add searchview to the menu of navigationbar
        // The SearchView gets the theme named by the actionBarTheme attribute of the navigation
        // bar's context, so it is styled like the bar it sits in.
        Context ctx = getNavigationBar().getRoot().getContext();
        int resId = ThemeUtil.resolveAttributeResourceId(ctx, R.attr.actionBarTheme);
        ContextThemeWrapper contextThemeWrapper = new ContextThemeWrapper(ctx, resId);
        SearchView searchView = new SearchView(contextThemeWrapper);
        searchView.setOnQueryTextListener(this);

        MenuItem item = menu.add(Menu.NONE, MENU_SEARCH, Menu.NONE, R.string.search).setIcon(R.drawable.ic_btn_search);
        item.setActionView(searchView);
        // Shown as an icon when there is room, it expands into the search field, and collapsing it
        // clears the filter.
        item.setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM | MenuItem.SHOW_AS_ACTION_COLLAPSE_ACTION_VIEW );
        item.setOnActionExpandListener(new MenuItem.OnActionExpandListener() {
            @Override
            public boolean onMenuItemActionExpand(MenuItem item) {
                return true;
            }

            @Override
            public boolean onMenuItemActionCollapse(MenuItem item) {
                _addressList.setFilter(null); // clear the search
                return true;
            }
        });

        super.onPrepareOptionsMenu(menu);
        return true;
    }

    // START SEARCHVIEW
    @Override
    public boolean onQueryTextChange(String s) {  // called when the query text has changed by the user.
        // Filtering runs on every change with surrounding whitespace trimmed, so submitting only
        // has to hide the keyboard.
        AddressFilter filter = new AddressFilter(s.trim());
        _addressList.setFilter(filter);

        return true;
    }

    @Override
    public boolean onQueryTextSubmit(String s) {  // called when the query is submitted by the user
        SoftKeyboardUtil.hideKeyboard(getContext(), getView());
        return true;
    }

    // ---- AddressList

    @Override
    protected EntityList<Address> getAddressList() {
        // Each call builds a new WHSortedAddressList over the user's current entity list and makes
        // it the list that filtering acts on.
        AddressList l = getApp().getUser_2().getAddressList();
        _addressList = new WHSortedAddressList(l.getEntityList());
        return _addressList;
    }
}
