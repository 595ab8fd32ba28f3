/*
 * Product id for the list item that shows one warehouse's reel entries, bound with a
 * ReelQuantityEntryItemModel.
 */
package com.pelmeria.sonepar.ca.component.catalog.availability.item.entry;

import com.pelmeria.android.ui.recycler.adapter.item.Item;
import com.pelmeria.utils.componentfactory.ProductId;

@ProductId
public interface ReelQuantityEntriesItem extends Item<ReelQuantityEntryItemModel> {
}
