/*
 * Shows the user's contracts as a searchable single-choice list and stores the picked one as the
 * user's selected contract before navigating back. onCreateView builds a layered list. The user's
 * contract list is sorted and later filtered in place. It is optionally joined behind a
 * placeholder "no contract" entry, then grouped, and wrapped in a selection list whose rows come
 * from ContractListItemFactory. Text from the options-menu SearchView sets a ContractFilter on the
 * bottom list, and collapsing the search removes it. A click lets the row change the selection,
 * then reads the selected model, maps the placeholder to a null id and saves it.
 */
package com.pelmeria.wholesale.component.contract;

import android.content.Context;
import android.util.Log;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import androidx.appcompat.widget.SearchView;

import com.pelmeria.android.App;
import com.pelmeria.android.common.lists.InitialSelectionStrategy;
import com.pelmeria.android.common.lists.SelectionEntityListItemAdapter;
import com.pelmeria.android.common.lists.items.ListItem;
import com.pelmeria.android.common.viewcontroller.ViewControllerBase;
import com.pelmeria.android.ifxcore.identifier.Ident;
import com.pelmeria.android.ifxcore.identifier.IdentByteArray;
import com.pelmeria.android.model.entitylist.EntityList;
import com.pelmeria.android.model.entitylist.GroupedEntityList;
import com.pelmeria.android.model.entitylist.JoinedEntityList;
import com.pelmeria.android.model.entitylist.SelectionEntityList;
import com.pelmeria.android.model.entitylist.SelectionEntityListObserver;
import com.pelmeria.android.model.selection.ChoiceMode;
import com.pelmeria.android.model.selection.SelectionModel;
import com.pelmeria.android.model.user.User;
import com.pelmeria.android.model.user.contract.Contract;
import com.pelmeria.android.model.user.contract.SelectedContract;
import com.pelmeria.android.util.ThemeUtil;
import com.pelmeria.utils.common.SoftKeyboardUtil;
import com.pelmeria.utils.componentfactory.Factory;
import com.pelmeria.wholesale.R;

import java.util.List;

public class ContractSelectionViewController extends ViewControllerBase implements android.widget.AdapterView.OnItemClickListener,
        SearchView.OnQueryTextListener, SelectionEntityListObserver
{
    /**
     * Id of the search menu item. onOptionsItemSelected does not handle it; the attached
     * SearchView drives filtering.
     */
    private static final int MENU_SEARCH = 101;

    private static final boolean LOG_DEBUG = App.LOG_DEBUG;

    /**
     * Placeholder meaning "no contract"; compared by reference in onItemClick and in
     * ContractListItemFactory.
     */
    private Contract _noContract;
    private SelectionEntityList<Contract> _contractSelectionEntityList;
    /**
     * Bottom layer of the list stack: sorting and filtering are set on this list, beneath the
     * join, grouping and selection wrappers.
     */
    private EntityList<Contract> _contractList;
    private SelectionEntityListItemAdapter<Contract> _adapter;
    private ListView _listView;

    @Override
    public View onCreateView(LayoutInflater inflater)
    {
        Context context = getContext();
        User user = getApp().getUser_2();

        _contractList = user.getContractList().getContractList();
        com.pelmeria.wholesale.component.account.contract.ContractComparator contractSorter = Factory.instance.create(com.pelmeria.wholesale.component.account.contract.ContractComparator.class, context);
        _contractList.setComparator(contractSorter);
        // A temporary contract carrying the marker name that the shown groupers map to group 0.
        _noContract = Contract.createTemp();
        _noContract.setName("__NO_CONTRACT");

        EntityList<Contract> contractList;
        // When a contract is mandatory, no placeholder is added, so the user can only pick a real
        // contract.
        if (getApp().getConfigBool(R.bool.isContractMandatory)) {
            contractList = _contractList;
        } else {
            EntityList<Contract> noContractEntityList = new EntityList<Contract>(new Contract[] {_noContract});
            contractList = new JoinedEntityList<Contract>(noContractEntityList, _contractList);
        }

        ContractGrouper grouper = Factory.instance.create(ContractGrouper.class, context);
        GroupedEntityList<Integer, Contract> groupedContractList = new GroupedEntityList<Integer, Contract>(contractList, grouper);
        _contractSelectionEntityList = new SelectionEntityList<Contract>(groupedContractList, ChoiceMode.SINGLE);
        _contractSelectionEntityList.addSelectionObserver(this, false);

        // Read once here and captured for the strategy below; later changes to the stored id do
        // not affect this list.
        final IdentByteArray selectedContractId = user.getSelectedContractId();
        InitialSelectionStrategy<Contract> initialContractSelectionStrategy = new InitialSelectionStrategy<Contract>()
        {
            public void selectInitialItems(List<SelectionModel<Contract>> selectionModels)
            {
                boolean selectedItemExists = false;
                // A null stored id, which is what choosing the placeholder saves, skips the search
                // and falls through to the first model.
                if (selectedContractId != null)
                {
                    for (SelectionModel<Contract> selectionModel : selectionModels)
                    {
                        Contract contract = selectionModel.getObject();
                        // Stops at the first model whose id equals the stored one, so only one
                        // model is selected.
                        if (contract.getId().equals(selectedContractId))
                        {
                            selectionModel.setSelected(true);
                            selectedItemExists = true;
                            break;
                        }
                    }
                }
                if (!selectedItemExists)
                {
                    // With no models at all, for example a mandatory contract and an empty
                    // contract list, nothing is selected.
                    if (!selectionModels.isEmpty())
                    {
                        selectionModels.get(0).setSelected(true);
                    }
                }
            }
        };
        _contractSelectionEntityList.setInitialSelectionStrategy(initialContractSelectionStrategy);

        ContractListItemFactory itemFactory = new ContractListItemFactory(context, _noContract);
        _adapter = new SelectionEntityListItemAdapter<Contract>(context, _contractSelectionEntityList, itemFactory);
        if (LOG_DEBUG)Log.d("IFXShop", "BasketContractViewController: selectedContractId: " + user.getSelectedContractId());

        ListView listView = (ListView) inflater.inflate(R.layout.checkout_listview, null);
        listView.setAdapter(_adapter);
        listView.setOnItemClickListener(this);
        _listView = listView;
        return listView;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id)
    {
        ListItem listItem = _adapter.getItem(position);
        // The row handles the click before the selected model is read, so the read reflects this
        // click rather than the previous choice.
        listItem.performClick();

        SelectionModel<Contract> selectionModel = _contractSelectionEntityList.getSelectedModel();
        Contract contract = selectionModel.getObject();

        // The placeholder is saved as a null id, which the initial-selection strategy later treats
        // as no stored contract.
        Ident contractId = (contract == _noContract) ? null : contract.getId();
        if (LOG_DEBUG)Log.d("IFXShop", "ContractViewController.onItemClick() selected contract: " + contract);

        // The choice is persisted before navigating back.
        saveSelectedContract(contractId);
        getNavigationController().back();
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu)
    {
        // The SearchView is built with the action bar theme resolved from the navigation bar's
        // context, so it is styled like the bar.
        Context context = getNavigationBar().getRoot().getContext();
        int appearanceResId = ThemeUtil.resolveAttributeResourceId(context, com.pelmeria.ifxshop.R.attr.actionBarTheme);
        ContextThemeWrapper themedContext = new ContextThemeWrapper(context, appearanceResId);
        SearchView searchView = new SearchView(themedContext);
        searchView.setOnQueryTextListener(this);

        MenuItem searchItem = menu.add(Menu.NONE, MENU_SEARCH, Menu.NONE, R.string.search);
        searchItem.setIcon(R.drawable.ic_btn_search);
        searchItem.setActionView(searchView);
        // Shows an icon when there is room and expands into the SearchView as a collapsible action
        // view.
        searchItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM|MenuItem.SHOW_AS_ACTION_COLLAPSE_ACTION_VIEW);
        searchItem.setOnActionExpandListener(new MenuItem.OnActionExpandListener()
        {
            @Override
            public boolean onMenuItemActionExpand(MenuItem item)
            {
                return true;
            }

            @Override
            public boolean onMenuItemActionCollapse(MenuItem item)
            {
                // Collapsing the search removes the filter so the full contract list returns.
                _contractList.setFilter(null);
                return true;
            }
        });
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        // Returns false so the item is not consumed here; search works entirely through the action
        // view.
        return false;
    }

    @Override
    public boolean onQueryTextChange(String newText)
    {
        // The query is trimmed, so "  abc " filters the same as "abc". Each change replaces the
        // previous filter rather than narrowing it.
        ContractFilter filter = new ContractFilter(newText.trim());
        _contractList.setFilter(filter);
        return true;
    }

    @Override
    public boolean onQueryTextSubmit(String query)
    {
        // Submitting only hides the keyboard; filtering already happened on each text change.
        SoftKeyboardUtil.hideKeyboard(getContext(), getView());
        return true;
    }

    @Override
    public void onSelectionUpdated(SelectionEntityList selectionEntityList)
    {
    }

    private void saveSelectedContract(Ident contractId)
    {
        if (LOG_DEBUG)Log.d("IFXShop", "Selecting contract: " + contractId);

        SelectedContract selectedContract = getApp().getUser_2().getSelectedContract();
        // The cast requires the id to be an IdentByteArray or null; onItemClick passes null for
        // the placeholder.
        selectedContract.setSelectedContractId((IdentByteArray)contractId);
        selectedContract.save();
    }
}
