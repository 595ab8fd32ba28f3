/*
 * Product id for rows that display a PositionItemModel in a list.
 */
package com.pelmeria.sonepar.ca.quote.detail.position;

import com.pelmeria.android.ui.recycler.adapter.item.Item;
import com.pelmeria.utils.componentfactory.ProductId;

@ProductId
public interface PositionItem extends Item<PositionItemModel> {
}
