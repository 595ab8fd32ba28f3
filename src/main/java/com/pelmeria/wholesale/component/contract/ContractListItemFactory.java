/*
 * Turns a grouped, selectable contract list into list rows. Group 0 yields at most one selectable
 * row, the placeholder "no contract" entry, labelled from resources. Every other group yields a
 * section header titled by the ContractGrouper, followed by one SelectableContractListItem per
 * contract. Each row is tied to its contract's selection model taken from the same
 * SelectionEntityList, so clicks on any row update one shared selection.
 */
package com.pelmeria.wholesale.component.contract;

import android.content.Context;

import com.pelmeria.android.common.lists.SelectionEntityListItemFactory;
import com.pelmeria.android.common.lists.items.ListItem;
import com.pelmeria.android.common.lists.items.SectionListItem;
import com.pelmeria.android.common.lists.items.SimpleSelectableListItem;
import com.pelmeria.android.model.entitylist.GroupedEntityList;
import com.pelmeria.android.model.entitylist.SelectionEntityList;
import com.pelmeria.android.model.group.Group;
import com.pelmeria.android.model.selection.SelectionModel;
import com.pelmeria.android.model.user.contract.Contract;
import com.pelmeria.utils.componentfactory.Factory;
import com.pelmeria.wholesale.R;

import java.util.ArrayList;
import java.util.List;

public class ContractListItemFactory implements SelectionEntityListItemFactory<Contract> {

    private Context _context;
    /**
     * Placeholder contract, matched by object identity rather than by name when building group 0.
     */
    private Contract _noContract;

    public ContractListItemFactory(Context context, Contract noContract) {
        _context = context;
        _noContract = noContract;
    }

    @Override
    public List<ListItem> buildListItems(SelectionEntityList<Contract> selectionList) {
        Context context = _context;
        List<ListItem> listItems = new ArrayList<ListItem>();

        // The grouper is used here only for titles; group membership comes from the grouping
        // already held by the entity list.
        ContractGrouper contractGrouper = Factory.instance.create(ContractGrouper.class, context);
        // The cast requires the selection list to wrap a GroupedEntityList keyed by Integer; any
        // other entity list throws a ClassCastException.
        GroupedEntityList<Integer, Contract> groupedEntityList = (GroupedEntityList<Integer, Contract>) selectionList.getEntityList();
        for (Group<Integer, Contract> group : groupedEntityList.getGroups()) {
            if (group.getId() == 0) {
                for (Contract s : group.getElements()) {
                    // With the groupers shown, a real contract whose name is also "__NO_CONTRACT"
                    // falls into group 0 by name but gets no row here, because only the identical
                    // placeholder object does.
                    if (s == _noContract) {
                        SelectionModel<Contract> selectionModel = selectionList.getSelectionModel(s);
                        listItems.add(new SimpleSelectableListItem(_context, _context.getString(R.string.no_contract_selected), selectionModel));
                    }
                }
            } else {
                String title = contractGrouper.getTitle(context, group.getId());
                listItems.add(new SectionListItem(context, title));

                List<Contract> contracts = group.getElements();
                addContractItems(listItems, contracts, selectionList);
            }
        }
        return listItems;
    }

    /**
     * Rows follow the group's element order; each row observes its contract for text changes and
     * toggles its own selection model when clicked.
     */
    private void addContractItems(List<ListItem> listItems, List<Contract> contracts, SelectionEntityList<Contract> selectionList) {
        for (Contract contract : contracts) {
            SelectionModel<Contract> selectionModel = selectionList.getSelectionModel(contract);
            SelectableContractListItem listItem = new SelectableContractListItem(_context);
            listItem.setContract(contract);
            listItem.setSelectionModel(selectionModel);
            listItems.add(listItem);
        }
    }
}
