/*
 * Turns a SelectionEntityList of addresses into a flat list of CheckoutAddressListItem rows. A
 * grouped entity list is walked group by group, in the order its getGroups returns them, and any
 * other list is walked in entity order. Each row is created fresh and given the selection list's
 * model for its address. An empty list gives an empty result.
 */
package com.pelmeria.android.component.checkout.steps.deliverymethod.viewcontroller;

import android.content.Context;

import com.pelmeria.android.common.lists.SelectionEntityListItemFactory;
import com.pelmeria.android.common.lists.items.ListItem;
import com.pelmeria.android.model.entitylist.EntityList;
import com.pelmeria.android.model.entitylist.GroupedEntityList;
import com.pelmeria.android.model.entitylist.SelectionEntityList;
import com.pelmeria.android.model.group.Group;
import com.pelmeria.android.model.user.address.Address;

import java.util.ArrayList;
import java.util.List;

/**
 * Builds one selectable address row per delivery address, group after group (the default address
 * first, see DefaultEntityGrouper), each linked to the address's selection model.
 */
public class AddressListItemFactory implements SelectionEntityListItemFactory<Address> {

    /**
     * Needed only to construct each row view.
     */
    private final Context _context;

    public AddressListItemFactory(Context context) {
        _context = context;
    }

    @Override
    public List<ListItem> buildListItems(SelectionEntityList<Address> selectionList) {
        List<ListItem> listItems = new ArrayList<ListItem>();
        EntityList<Address> entityList = selectionList.getEntityList();
        if (entityList instanceof GroupedEntityList) {
            // The cast is unchecked: the Integer key type is not verified at runtime, and the key
            // itself is never read here.
            @SuppressWarnings("unchecked")
            GroupedEntityList<Integer, Address> groupedEntityList = (GroupedEntityList<Integer, Address>) entityList;
            for (Group<Integer, Address> group : groupedEntityList.getGroups()) {
                // The rows of all groups are appended to one flat list; no separator rows are
                // added between groups.
                addAddressItems(listItems, group.getElements(), selectionList);
            }
        } else {
            addAddressItems(listItems, entityList.getEntities(), selectionList);
        }
        return listItems;
    }

    private void addAddressItems(List<ListItem> listItems, List<Address> addresses, SelectionEntityList<Address> selectionList) {
        for (Address address : addresses) {
            // A new row is built for every address, and rows are never reused between calls.
            CheckoutAddressListItem listItem = new CheckoutAddressListItem(_context);
            listItem.setAddress(address);
            // The model is looked up per address, so each row shares its selection state with the
            // selection list.
            listItem.setSelectionModel(selectionList.getSelectionModel(address));
            listItems.add(listItem);
        }
    }
}
