/*
 * Turns a SelectionEntityList of pick-up stores into a flat list of SimpleSelectableListItem rows.
 * A grouped entity list is walked group by group, in the order its getGroups returns them, and any
 * other list is walked in entity order. Each row gets a title from getTitle and the selection
 * list's model for its store. An empty list gives an empty result.
 */
package com.pelmeria.android.component.checkout.steps.deliverymethod.viewcontroller;

import android.content.Context;
import android.text.TextUtils;

import com.pelmeria.android.common.lists.SelectionEntityListItemFactory;
import com.pelmeria.android.common.lists.items.ListItem;
import com.pelmeria.android.common.lists.items.SimpleSelectableListItem;
import com.pelmeria.android.model.entitylist.EntityList;
import com.pelmeria.android.model.entitylist.GroupedEntityList;
import com.pelmeria.android.model.entitylist.SelectionEntityList;
import com.pelmeria.android.model.group.Group;
import com.pelmeria.android.model.selection.SelectionModel;
import com.pelmeria.android.model.shop.store.Store;
import com.pelmeria.android.resources.address.PostalAddress;

import java.util.ArrayList;
import java.util.List;

/**
 * Builds one selectable row per pick-up store ("name, town"), group after group (the default store
 * first, see DefaultEntityGrouper), each linked to the store's selection model.
 */
public class StoreListItemFactory implements SelectionEntityListItemFactory<Store> {

    /**
     * Needed only to construct each row.
     */
    private final Context _context;

    public StoreListItemFactory(Context context) {
        _context = context;
    }

    @Override
    public List<ListItem> buildListItems(SelectionEntityList<Store> selectionList) {
        List<ListItem> listItems = new ArrayList<ListItem>();
        EntityList<Store> entityList = selectionList.getEntityList();
        if (entityList instanceof GroupedEntityList) {
            // The cast is unchecked: the Integer key type is not verified at runtime, and the key
            // itself is never read here.
            @SuppressWarnings("unchecked")
            GroupedEntityList<Integer, Store> groupedEntityList = (GroupedEntityList<Integer, Store>) entityList;
            for (Group<Integer, Store> group : groupedEntityList.getGroups()) {
                // The rows of all groups are appended to one flat list; no separator rows are
                // added between groups.
                addStoreItems(listItems, group.getElements(), selectionList);
            }
        } else {
            addStoreItems(listItems, entityList.getEntities(), selectionList);
        }
        return listItems;
    }

    private void addStoreItems(List<ListItem> listItems, List<Store> stores, SelectionEntityList<Store> selectionList) {
        for (Store store : stores) {
            // The model is looked up per store, so each row shares its selection state with the
            // selection list.
            SelectionModel<Store> selectionModel = selectionList.getSelectionModel(store);
            listItems.add(new SimpleSelectableListItem<SelectionModel<Store>>(_context, getTitle(store), selectionModel));
        }
    }

    /**
     * Builds the title as the name, with the town added after a comma when there is one. For
     * example, Central in Springfield gives "Central, Springfield", while a null or empty town
     * gives just "Central".
     */
    private static String getTitle(Store store) {
        String name = store.getName();
        PostalAddress address = store.getPostalAddress();
        // A store without a postal address counts as having no town.
        String town = address != null ? address.getTown() : null;
        return TextUtils.isEmpty(town) ? name : name + ", " + town;
    }
}
