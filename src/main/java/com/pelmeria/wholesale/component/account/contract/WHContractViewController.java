/*
 * Shows the contract list screen: a ListView backed by WHContractAdapter, a search action that
 * filters the contract list as the query changes, and a New item shown only with create
 * permission. Tapping a row opens the edit screen for that contract. A long press goes to
 * ContractContextMenuDelegate, which uses the same adapter as its ContractProvider.
 * getContractList runs in onCreateView and stores the list in _contractList, which onAppear and
 * the search callbacks later use. The screen observes role changes from onCreateView until
 * onDestroy to keep the New item up to date.
 */
package com.pelmeria.wholesale.component.account.contract;

import android.content.Context;
import android.content.Intent;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import androidx.appcompat.widget.SearchView;

import com.pelmeria.android.common.viewcontroller.ViewControllerBase;
import com.pelmeria.android.model.authorization.Permission;
import com.pelmeria.android.model.authorization.Role;
import com.pelmeria.android.model.authorization.RoleObserver;
import com.pelmeria.android.model.entitylist.EntityList;
import com.pelmeria.android.model.user.contract.Contract;
import com.pelmeria.android.util.ThemeUtil;
import com.pelmeria.utils.common.SoftKeyboardUtil;
import com.pelmeria.utils.componentfactory.Factory;
import com.pelmeria.wholesale.R;

/**
 * Displays a list of Contracts
 */

public class WHContractViewController extends ViewControllerBase
        implements AdapterView.OnItemClickListener, RoleObserver, SearchView.OnQueryTextListener {

    // menu
    protected static final int MENU_NEW = 100;
    /**
     * Id of the search action; only MENU_NEW is acted on in onOptionsItemSelected.
     */
    private static final int MENU_SEARCH = 101;

    // view
    private ListView _listView;
    protected WHContractAdapter _contractAdapter;
    private MenuItem _newItem;

    /**
     * Set by getContractList; the filter and comparator set on this screen are applied to this
     * list.
     */
    private EntityList<Contract> _contractList;

    @Override
    public String getTitle() {
        return getContext().getString(R.string.contract);
    }

    @Override
    public void onAppear() {
        // Cleared on every appearance, so a search from an earlier visit no longer narrows the
        // list.
        _contractList.setFilter(null);
        super.onAppear();
    }

    @Override
    public View onCreateView(LayoutInflater inflater) {
        View view = inflater.inflate(R.layout.checkout_listview, null);

        _listView = view.findViewById(R.id.list);

        // Besides returning the list, this assigns _contractList and installs the comparator, so
        // the adapter builds its first rows in sorted order.
        EntityList<Contract> contractList = getContractList();
        _contractAdapter = new WHContractAdapter(getContext(), getNavigationController(),
                contractList);
        _listView.setAdapter(_contractAdapter);
        _listView.setOnItemClickListener(this);

        ContractContextMenuDelegate contextMenuDelegate =
                new ContractContextMenuDelegate(getContext(), getNavigationController(),
                this._contractAdapter);
        _listView.setOnItemLongClickListener(contextMenuDelegate);

        // Registered here and removed in onDestroy.
        getApp().getAccount().addRoleObserver(this, false);

        return view;
    }

    @Override
    public void onDestroy() {
        getApp().getAccount().removeRoleObserver(this);
        super.onDestroy();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The position indexes the adapter's current rows, so while a search is active it maps to
        // the row the user tapped.
        Contract contract = _contractAdapter.getContract(position);
        Intent intent = getEditContractIntent(contract);
        getNavigationController().addViewController(intent);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        if (id == MENU_NEW) {
            showAddNewContractScreen();
        }

        // MENU_NEW is also passed on to the base class after the new-contract screen is opened.
        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu)
    {
        // This method can run more than once. When New already exists, only its reference and
        // state are refreshed, so the search and New items are not added a second time.
        MenuItem existingNewItem = menu.findItem(MENU_NEW);
        if (existingNewItem != null) {
            _newItem = existingNewItem;
            updateMenu();
            return true;
        }

        // The search view is built on a context wrapped with the navigation bar's action bar
        // theme, so it is styled like the bar that holds it.
        final Context themedContext = getNavigationBar().getRoot().getContext();
        final int searchViewTheme = ThemeUtil.resolveAttributeResourceId(themedContext,
                com.pelmeria.ifxshop.R.attr.actionBarTheme);
        final Context searchViewThemeContext = new ContextThemeWrapper(
                themedContext, // get wrapper context with correct theme
                searchViewTheme
        );

        // Search contracts.
        SearchView searchView = new SearchView(searchViewThemeContext);
        searchView.setOnQueryTextListener(this);

        MenuItem searchItem = menu.add(0, MENU_SEARCH, 0, R.string.search)
                .setIcon(R.drawable.ic_btn_search);
        searchItem.setActionView(searchView);
        searchItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM
                | MenuItem.SHOW_AS_ACTION_COLLAPSE_ACTION_VIEW);
        searchItem.setOnActionExpandListener(new MenuItem.OnActionExpandListener() {
            @Override
            public boolean onMenuItemActionCollapse(MenuItem item)
            {
                // Collapsing the search clears the filter, so the full list returns.
                _contractList.setFilter(null);
                return true; // Return true to collapse action view
            }

            @Override
            public boolean onMenuItemActionExpand(MenuItem item)
            {
                return true; // true to expand action view
            }
        });

        // New is added after search and is then shown or hidden by updateMenu according to the
        // role.
        _newItem = menu.add(0, MENU_NEW, 0, R.string.new_contract)
                .setIcon(R.drawable.ic_menu_add);
        _newItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM);

        updateMenu();

        return true;
    }

    @Override
    public boolean onQueryTextChange(String query) {
        // A new filter is built on every change from the trimmed query; for example, "  acme "
        // filters by "acme".
        WHContractFilter filter = new WHContractFilter(query.trim());
        _contractList.setFilter(filter);
        return true;
    }

    @Override
    public boolean onQueryTextSubmit(String query) {
        Context context = getContext();
        View view = getView();
        // Submit only hides the keyboard, because filtering has already happened on each change.
        SoftKeyboardUtil.hideKeyboard(context, view);
        return true;
    }

    @Override
    public void onRoleUpdated(Role role) {
        updateMenu(); // Ensure views are hidden from unauthorized scopes.
    }

    protected EntityList<Contract> getContractList() {

        _contractList = getApp().getUser_2().getContractList().getContractList();

        // The component factory chooses the implementation, for example WHContractComparator,
        // which is registered for ContractComparator.
        ContractComparator comparator = Factory.instance.create(ContractComparator.class,
                getContext());

        _contractList.setComparator(comparator);
        return _contractList;
    }

    protected Intent getEditContractIntent(Contract contract) {
        Intent intent = new Intent(getContext(), EditContractViewController.class);
        intent.addCategory("com.pelmeria.intent.category.VIEW");
        if (contract != null) {
            intent.putExtra("contractId", contract.getId());
        }
        return intent;
    }

    protected void showAddNewContractScreen() {
        // Without a contract the intent carries no contractId, so the edit screen creates a new
        // contract.
        Intent intent = getEditContractIntent(null);
        getNavigationController().addViewController(intent, false);
    }

    /**
     * New is disabled and hidden together, so a role without the create permission does not see
     * the item.
     */
    protected void updateMenu() {
        Role role = getApp().getAccount().getCurrentRole();
        boolean enabled = role.hasPermission(Permission.CONTRACT_CREATE_PERMISSION);
        _newItem.setEnabled(enabled);
        _newItem.setVisible(enabled);
    }
}
