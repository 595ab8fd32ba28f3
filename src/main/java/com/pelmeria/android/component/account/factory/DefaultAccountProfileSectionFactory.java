/*
 * Builds the rows of the account section from the login state and the current role's permissions.
 * Both are read from the App singleton each time create runs, so the list reflects the state of
 * that moment. assemble must run first, because it caches whether registration is offered.
 * createListItems fixes the order of the rows. Each helper appends at most one row through
 * createItem, which resolves the title with the injected context and attaches the row's event.
 * Subclasses can override any single helper to add, drop or change one row.
 */
package com.pelmeria.android.component.account.factory;

import android.content.Context;

import com.pelmeria.android.App;
import com.pelmeria.android.component.account.event.OpenDeliveryAddressListEvent;
import com.pelmeria.android.component.account.event.OpenLoginScreenEvent;
import com.pelmeria.android.component.account.event.PerformLogoutEvent;
import com.pelmeria.android.component.account.item.TwoLinesItemModel;
import com.pelmeria.android.component.appstart.AppStartConfiguration;
import com.pelmeria.android.event.Event;
import com.pelmeria.android.event.events.OpenOrdersEvent;
import com.pelmeria.android.event.events.OpenShoppingListsEvent;
import com.pelmeria.android.event.events.RegistrationEvent;
import com.pelmeria.android.model.authorization.Permission;
import com.pelmeria.android.resources.principal.Principal;
import com.pelmeria.android.service.login.LoginService;
import com.pelmeria.android.ui.recycler.adapter.item.ItemModel;
import com.pelmeria.ifxshop.R;
import com.pelmeria.utils.componentfactory.AssemblyContext;
import com.pelmeria.utils.componentfactory.ComponentAssembly;
import com.pelmeria.utils.componentfactory.ComponentFactory;
import com.pelmeria.utils.componentfactory.Product;
import com.pelmeria.utils.componentfactory.annotations.Inject;

import java.util.ArrayList;
import java.util.List;

/**
 * Builds the profile section of the account screen: logout (with the user's name) and delivery
 * addresses for a logged-in user, login and registration for a guest, then shopping lists and
 * orders as far as the current role may read them.
 */
@Product(path = "commerce", productId = AccountProfileSectionFactory.class)
public class DefaultAccountProfileSectionFactory implements AccountProfileSectionFactory, ComponentAssembly {

    @Inject
    private Context _context;

    /**
     * Set only by assemble and false until then, so no registration row appears if create runs
     * before assembly.
     */
    private boolean _hasRegistrationOption;

    @Override
    public void assemble(final ComponentFactory factory, final AssemblyContext context) {
        // The configuration is read once at assembly; a later change to it is not seen by this
        // factory.
        _hasRegistrationOption = factory.create(AppStartConfiguration.class).getHasRegistrationOption();
    }

    @Override
    public int getSectionTitle() {
        return R.string.account;
    }

    @Override
    public List<ItemModel> create() {
        return createListItems();
    }

    protected List<ItemModel> createListItems() {
        final List<ItemModel> items = new ArrayList<>();
        // App and login service are fetched on every call instead of held in fields, so each build
        // sees the current login.
        final App app = App.getInstance();
        final LoginService loginService = app.getLoginService();

        // The resulting order is logout, delivery addresses, shopping lists, orders for a
        // logged-in user, and login, registration, shopping lists for a guest.
        if (loginService.isLoggedIn()) {
            createLogoutItemModel(items, loginService.getPrincipal());
            createAddressesItemModelIfNecessary(items, app);
        } else {
            createLoginItemModel(items);
            createRegistrationItemModelIfNecessary(items, app);
        }

        // Shopping lists depend only on the role's READ_SHOPPINGLIST permission, not on login, so
        // a guest role holding it also gets the row.
        createShoppingListsItemModelIfNecessary(items, app);

        // Login is checked a second time here, and orders are added only for a logged-in user
        // whose role may read orders; they are always placed after shopping lists.
        if (loginService.isLoggedIn()) {
            createOrdersItemModelIfNecessary(items, app);
        }
        return items;
    }

    /**
     * The logout row shows the logged-in user's name below its title.
     */
    protected void createLogoutItemModel(final List<ItemModel> items, final Principal principal) {
        // A null principal leaves the subtitle null, so the row then shows only its title.
        final String userName = principal != null ? principal.getName() : null;
        createItem(items, R.string.logout, userName, R.drawable.act_login, new PerformLogoutEvent());
    }

    protected void createLoginItemModel(final List<ItemModel> items) {
        createItem(items, R.string.login, R.drawable.act_login, new OpenLoginScreenEvent());
    }

    protected void createRegistrationItemModelIfNecessary(final List<ItemModel> items, final App app) {
        // The row depends only on the cached configuration flag and not on any permission.
        if (_hasRegistrationOption) {
            createItem(items, R.string.register, R.drawable.act_login, new RegistrationEvent());
        }
    }

    protected void createAddressesItemModelIfNecessary(final List<ItemModel> items, final App app) {
        // Each permission check asks the account's current role at the moment of the call, so a
        // role change shows on the next build.
        if (app.getAccount().getCurrentRole().hasPermission(Permission.READ_ADDRESS)) {
            createItem(items, R.string.delivery_address, R.drawable.act_list, new OpenDeliveryAddressListEvent());
        }
    }

    protected void createShoppingListsItemModelIfNecessary(final List<ItemModel> items, final App app) {
        if (app.getAccount().getCurrentRole().hasPermission(Permission.READ_SHOPPINGLIST)) {
            createItem(items, R.string.shopping_lists, R.drawable.act_list, new OpenShoppingListsEvent());
        }
    }

    protected void createOrdersItemModelIfNecessary(final List<ItemModel> items, final App app) {
        if (app.getAccount().getCurrentRole().hasPermission(Permission.READ_ORDER)) {
            createItem(items, R.string.orders, R.drawable.act_order, new OpenOrdersEvent());
        }
    }

    protected void createItem(final List<ItemModel> items, final int titleResId, final int iconResId, final Event event) {
        // Shorthand for a row without a second line.
        createItem(items, titleResId, null, iconResId, event);
    }

    /**
     * Adds a row; a null event leaves the row without events, which the item shows disabled.
     */
    protected void createItem(final List<ItemModel> items, final int titleResId, final String subtitle, final int iconResId, final Event event) {
        // Titles are turned into strings when the row is built, not when it is shown.
        final TwoLinesItemModel itemModel = new TwoLinesItemModel(_context.getString(titleResId), subtitle, iconResId);
        if (event != null) {
            itemModel.addEvent(event);
        }
        items.add(itemModel);
    }
}
