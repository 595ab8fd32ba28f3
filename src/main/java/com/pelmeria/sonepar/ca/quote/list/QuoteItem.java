package com.pelmeria.sonepar.ca.quote.list;

import com.pelmeria.android.ui.recycler.adapter.item.Item;

/**
 * Represents a quote item.
 * 
 */
public interface QuoteItem extends Item<QuoteItemModel> {

}
