/*
 * Turns the observed contract list into ContractListItem rows. It rebuilds them whenever the list
 * changes or the account role changes. The adapter also acts as the ContractProvider for the
 * long-press menu, mapping an adapter position back to its contract. It can also find a row's
 * position from a contract id. Rows follow the order in which the list returns its entities.
 */
package com.pelmeria.wholesale.component.account.contract;

import android.content.Context;

import com.pelmeria.android.App;
import com.pelmeria.android.common.lists.ListItemAdapter;
import com.pelmeria.android.common.lists.items.ListItem;
import com.pelmeria.android.common.navigation.NavigationController;
import com.pelmeria.android.ifxcore.identifier.IdentByteArray;
import com.pelmeria.android.model.authorization.Role;
import com.pelmeria.android.model.authorization.RoleObserver;
import com.pelmeria.android.model.entitylist.EntityList;
import com.pelmeria.android.model.entitylist.EntityListObserver;
import com.pelmeria.android.model.user.contract.Contract;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * An adapter for displaying Contracts that the user has
 * permission to manage.
 */
public class WHContractAdapter extends ListItemAdapter implements RoleObserver,
        EntityListObserver<Contract>, ContractProvider {
    private Context _context;
    private NavigationController _navController;
    private EntityList<Contract> _contractList;
    private List<ListItem> _listItems;

    public WHContractAdapter(Context context, NavigationController navController,
            EntityList<Contract> contractList) {
        super(context, null);
        _context = context;
        _navController = navController;
        _contractList = contractList;
        _listItems = new ArrayList<ListItem>();
        // Both observers are registered in the constructor, so list updates reach the adapter as
        // soon as it is built.
        _contractList.addObserver(this, true);
        App.getInstance().getAccount().addRoleObserver(this, false);
    }

    /**
     * ContractProvider
     */
    @Override
    public Contract getContract(int position) {
        // The cast holds because updateListItems only ever adds ContractListItem rows.
        return ((ContractListItem)getItem(position)).getContract();
    }

    /*
     * EntityListObserver
     */

    /**
     * Build the list of ContractListItems.
     */

    @Override
    public void onEntityListUpdated(EntityList<Contract> contractList) {
        updateListItems();
    }

    /*
     * RoleObserver
     */

    @Override
    public void onRoleUpdated(Role role) {
        updateListItems();
    }

    /**
     * Linear search over the current rows comparing ids with Objects.equals. For example, with
     * three rows and the id in the third, the result is 2; an unknown id or an empty list gives
     * -1.
     */
    public int getPosition(IdentByteArray contractId) {
        int i = 0;
        for (ListItem item : _listItems) {
            if (Objects.equals(contractId, ((ContractListItem)item).getContract().getId())) {
                return i;
            }
            i++;
        }
        return -1;
    }

    /**
     * A new row is built for each contract instead of reusing the old rows, and each new row
     * starts observing its contract through setContract.
     */
    protected void updateListItems() {

        List<ListItem> listItems = new ArrayList<ListItem>();
        for (Contract contract : _contractList.getEntities()) {
            ContractListItem item = new ContractListItem(_context);
            item.setContract(contract);
            listItems.add(item);
        }
        // Kept next to setListItems, so getPosition searches exactly the rows the adapter shows.
        _listItems = listItems;
        setListItems(listItems);
    }
}
