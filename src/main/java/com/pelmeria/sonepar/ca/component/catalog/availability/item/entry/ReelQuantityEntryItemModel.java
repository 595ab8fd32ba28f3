/*
 * List model for one warehouse's group of reel entries. Its product id maps it to
 * ReelQuantityEntriesItem, and it stores the given list without copying it.
 */
package com.pelmeria.sonepar.ca.component.catalog.availability.item.entry;

import com.pelmeria.android.ui.recycler.adapter.item.ItemModelBase;
import com.pelmeria.sonepar.ca.resources.ReelQuantityEntry;

import java.util.List;

public class ReelQuantityEntryItemModel extends ItemModelBase {

    public final List<ReelQuantityEntry> entries;

    public ReelQuantityEntryItemModel(List<ReelQuantityEntry> entries) {
        this.entries = entries;
        setProductId(ReelQuantityEntriesItem.class);
    }

}
