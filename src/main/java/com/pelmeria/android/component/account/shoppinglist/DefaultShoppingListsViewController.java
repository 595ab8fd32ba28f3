/*
 * Shows the user's shopping lists in a vertical list sorted by a factory-made comparator, and lets
 * the user open, rename, delete or add a list to the basket. assemble builds the list UI and
 * comparator, onCreateView registers this controller with the shopping list manager and as an
 * account role observer, and onDestroy removes both registrations. Each list update rebuilds the
 * item models. A click opens a detail controller, and a long click builds a context menu whose
 * entries depend on role permissions and on whether the list is read-only or empty. Role changes
 * either leave the screen or rebuild the options menu.
 */
package com.pelmeria.android.component.account.shoppinglist;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;

import com.pelmeria.android.App;
import com.pelmeria.android.common.contextmenu.ContextMenu;
import com.pelmeria.android.common.contextmenu.ContextMenuHandler;
import com.pelmeria.android.common.viewcontroller.ViewControllerBase;
import com.pelmeria.android.component.account.lists.ListDetailViewController;
import com.pelmeria.android.component.account.lists.PositionListHelper;
import com.pelmeria.android.component.common.positionlists.NewListDialog;
import com.pelmeria.android.event.Event;
import com.pelmeria.android.event.technical.ItemClickEvent;
import com.pelmeria.android.event.technical.ItemLongClickEvent;
import com.pelmeria.android.ifxcore.identifier.Ident;
import com.pelmeria.android.model.authorization.Permission;
import com.pelmeria.android.model.authorization.Role;
import com.pelmeria.android.model.authorization.RoleObserver;
import com.pelmeria.android.model.shop.article.Article;
import com.pelmeria.android.model.user.account.Account;
import com.pelmeria.android.model.user.lists.PositionList;
import com.pelmeria.android.model.user.position.ArticlePosition;
import com.pelmeria.android.model.user.position.Position;
import com.pelmeria.android.model.user.shoppinglist.ShoppingList;
import com.pelmeria.android.model.user.shoppinglist.ShoppingListComparator;
import com.pelmeria.android.model.user.shoppinglist.ShoppingListManager;
import com.pelmeria.android.service.analytics.DefaultTrackCategory;
import com.pelmeria.android.service.analytics.DefaultTrackContext;
import com.pelmeria.android.service.analytics.TrackContext;
import com.pelmeria.android.ui.list.VerticalListUI;
import com.pelmeria.ifxshop.R;
import com.pelmeria.utils.common.IntentUtil;
import com.pelmeria.utils.componentfactory.AssemblyContext;
import com.pelmeria.utils.componentfactory.ComponentAssembly;
import com.pelmeria.utils.componentfactory.ComponentFactory;
import com.pelmeria.utils.componentfactory.Product;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@Product(productId = ShoppingListsViewController.class, path = "commerce")
public class DefaultShoppingListsViewController
        extends ViewControllerBase
        implements ComponentAssembly,
                    RoleObserver,
                    ShoppingListsViewController,
                    ShoppingListManager.Observer,
                    ContextMenuHandler
{
    /**
     * Options-menu id for creating a list; it lives in a different menu from the context-menu ids
     * below, so the values do not clash.
     */
    protected static final int MENU_NEW    = 100;

    protected static final int MENU_BASKET = 1;
    protected static final int MENU_DELETE = 2;
    protected static final int MENU_RENAME = 3;

    protected static final boolean LOG_DEBUG = App.LOG_DEBUG;

    /**
     * Sends its click and long-click events to this controller, which assemble sets as its event
     * handler.
     */
    protected VerticalListUI           _listUI;

    private   ShoppingListComparator _comparator;

    /**
     * Taken from the intent in onCreateView and used when onAppear tracks the screen view.
     */
    protected TrackContext _trackContext;

    @Override
    public void assemble(ComponentFactory factory, AssemblyContext context)
    {
        _listUI = factory.create(VerticalListUI.class);

        _listUI.setEventHandler(this);
        // Needed for ItemLongClickEvent to arrive, which opens the context menu.
        _listUI.enableLongClick(true);
        _listUI.setEmptyListText(R.string.list_empty_shoppinglists);

        _comparator = factory.create(ShoppingListComparator.class);
    }

    @Override
    public View onCreateView(LayoutInflater inflater)
    {
        App app = getApp();

        // Falls back to DefaultTrackContext.List when the intent carries no tracking context.
        _trackContext = IntentUtil.getSerializableExtra(getIntent(), EXTRA_TRACK_CONTEXT, DefaultTrackContext.List);

        ShoppingListManager manager = app.getUser_2().getShoppingListManager();
        // Must be matched by removeObserver in onDestroy.
        manager.addObserver(this, true);

        Account account = app.getAccount();
        account.addRoleObserver(this, false);

        return _listUI.getRoot();
    }

    @Override
    public String getTitle()
    {
        return getContext().getString(R.string.shopping_lists);
    }

    @Override
    public void onAppear()
    {
        super.onAppear();

        App app = getApp();
        app.getTracker().trackAppView(DefaultTrackCategory.Lists, _trackContext);
    }

    @Override
    public void onDestroy()
    {
        getApp().getUser_2().getShoppingListManager().removeObserver(this);
        getApp().getAccount().removeRoleObserver(this);
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        int itemId = item.getItemId();
        switch (itemId)
        {
            case MENU_NEW:
                showCreateListDialog();
                break;
        }
        return false;
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu)
    {
        App app = getApp();
        Account account = app.getAccount();
        boolean hasPermission = account.getCurrentRole().hasPermission(Permission.CREATE_SHOPPINGLIST);
        if (hasPermission)
        {
            MenuItem menuItem = menu.add(Menu.NONE, MENU_NEW, Menu.NONE, R.string.add_new_list);
            menuItem.setIcon(R.drawable.ic_menu_add);
            menuItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM);
        }
        return true;
    }

    @Override
    public void onListsUpdated(List<ShoppingList> shoppingLists)
    {
        Collections.sort(shoppingLists, _comparator);

        List models = new ArrayList<>(shoppingLists.size());
        for (ShoppingList shoppingList : shoppingLists)
        {
            models.add(new ShoppingListItemModel(shoppingList));
        }
        _listUI.setModels(models);
    }

    @Override
    public boolean handleEvent(Event event)
    {
        boolean handled = true;
        if (event instanceof ItemClickEvent)
        {
            ItemClickEvent itemClickEvent = (ItemClickEvent) event;
            handleClickEvent(itemClickEvent);
        }
        else if (event instanceof ItemLongClickEvent)
        {
            handleLongClickEvent((ItemLongClickEvent) event);
        }
        else
        {
            handled = false;
        }
        return (!handled) ? super.handleEvent(event) : handled;
    }

    @Override
    public void onRoleUpdated(Role role)
    {
        if (!role.hasPermission(Permission.READ_SHOPPINGLIST))
        {
            getNavigationController().back();
        }
        else
        {
            getActivity().supportInvalidateOptionsMenu();
        }
    }

    @Override
    public void onCreateContextMenu(ContextMenu menu)
    {
        // The cast holds for menus built by handleLongClickEvent, which supplies
        // ShoppingListContextMenuInfo.
        ShoppingListContextMenuInfo menuInfo = (ShoppingListContextMenuInfo)  menu.getMenuInfo();
        PositionList                currentList    = menuInfo.getShoppingList();

        menu.setHeaderTitle(currentList.getName());

        // Add to basket
        {
            App app = getApp();
            Account account = app.getAccount();
            Role role = account.getCurrentRole();
            if (role.hasPermission(Permission.UPDATE_BASKET))
            {
                int stringId = R.string.add_to_basket;
                com.pelmeria.android.common.contextmenu.MenuItem menuItem
                        = menu.add(stringId, MENU_BASKET);

                boolean listEmpty = currentList.count() <= 0;
                menuItem.setEnabled(!listEmpty);
            }
        }

        // Delete
        {
            int stringId = R.string.delete;
            com.pelmeria.android.common.contextmenu.MenuItem menuItem = menu.add(stringId, MENU_DELETE);

            boolean readOnly = currentList.isReadOnly();
            menuItem.setEnabled(!readOnly);
        }

        // Rename
        {
            App app = getApp();
            Account account = app.getAccount();
            Role role = account.getCurrentRole();
            if (role.hasPermission(Permission.UPDATE_SHOPPINGLIST_NAME))
            {
                int stringId = R.string.rename;
                com.pelmeria.android.common.contextmenu.MenuItem menuItem
                        = menu.add(stringId, MENU_RENAME);

                boolean readOnly = currentList.isReadOnly();
                menuItem.setEnabled(!readOnly);
            }
        }
    }

    @Override
    public boolean onContextMenuItemClicked(com.pelmeria.android.common.contextmenu.MenuItem menuItem)
    {
        boolean handled = true;

        ShoppingListContextMenuInfo menuInfo = (ShoppingListContextMenuInfo)
                menuItem.getMenuInfo();
        ShoppingList selectedList = menuInfo.getShoppingList();
        PositionListHelper helper = new PositionListHelper(DefaultTrackCategory.Lists, DefaultTrackContext.List);

        switch (menuItem.getItemId())
        {
            case MENU_BASKET:
                // Only article positions whose article is present and available go to the basket.
                List<Position> list = getArticlePositionWithAvailableArticle(selectedList);
                helper.addToBasket(getContext(), list);
                break;
            case MENU_DELETE:
                String message = getContext().getString(R.string.delete_list_confirm);
                // Deletion happens only after the helper's confirmation dialog with this message.
                helper.deleteListWithConfirmation(getContext(), selectedList, message);
                break;
            case MENU_RENAME:
                renameList(selectedList);
                break;
            default:
                handled = false;
                break;
        }
        return handled;
    }

    public void showCreateListDialog()
    {
        NewListDialog dialog = new NewListDialog(getContext(), null);
        dialog.show();
    }

    protected void handleClickEvent(ItemClickEvent event)
    {
        ShoppingListItemModel model = (ShoppingListItemModel) event.getModel();
        ShoppingList list = model.getShoppingList();
        openList(list);
    }

    protected void handleLongClickEvent(ItemLongClickEvent event)
    {
        ShoppingListItemModel  model = (ShoppingListItemModel) event.getModel();
        ShoppingListContextMenuInfo menuInfo = new ShoppingListContextMenuInfo(model.getShoppingList());
        ContextMenu menu = new ContextMenu(getContext(), this, menuInfo);
        onCreateContextMenu(menu);
        if (!menu.isEmpty())
        {
            menu.createDialog().show();
        }
    }

    protected void openList(PositionList list)
    {
        Ident listId = list.getListId();

        Intent intent = new Intent(getContext(), ListDetailViewController.class);
        intent.putExtra("listId", listId);
        getNavigationController().addViewController(intent);
    }

    protected void renameList(PositionList list)
    {
        final Context context = getContext();
        final ShoppingList shoppingList = (ShoppingList) list;

        LayoutInflater inflater = LayoutInflater.from(context);
        final View view = inflater.inflate(R.layout.edit_text_dialog, null);

        final EditText editText = (EditText) view.findViewById(R.id.edit_text);
        // append prefills the current name with the cursor at its end.
        editText.append(shoppingList.getName());

        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle(R.string.rename);
        builder.setView(view);
        builder.setPositiveButton(R.string.Save, (d, w) ->
        {
            CharSequence chars = editText.getText();
            if ((chars != null) && (chars.length() != 0))
            {
                shoppingList.setName(chars.toString());
                shoppingList.save();
            }
            else
            {
                showErrorDialog(context.getString(R.string.invalid_input));
            }
        });
        builder.setNegativeButton(R.string.cancel, (d, w) -> {});

        AlertDialog alert = builder.create();
        alert.setCanceledOnTouchOutside(true);
        alert.show();
    }

    protected void showErrorDialog(String message)
    {
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        builder.setTitle(R.string.error);
        builder.setMessage(message);
        builder.setPositiveButton(R.string.ok,(d, w) -> {});
        builder.create().show();
    }

    protected List<Position> getArticlePositionWithAvailableArticle(PositionList list)
    {
        List<Position> result = new ArrayList<>();

        for (Position position : list.getPositions())
        {
            if (position instanceof ArticlePosition)
            {
                Article article = ((ArticlePosition) position).getArticle();
                if ((article != null) && article.isAvailable())
                {
                    result.add(position);
                }
            }
        }
        return result;
    }
}
