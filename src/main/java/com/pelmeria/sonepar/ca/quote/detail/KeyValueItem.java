/*
 * Item type that renders a KeyValueItemModel; KeyValueItemModel sets this interface as its product
 * id.
 */
package com.pelmeria.sonepar.ca.quote.detail;

import com.pelmeria.android.ui.recycler.adapter.item.Item;
import com.pelmeria.utils.componentfactory.ProductId;

@ProductId
public interface KeyValueItem extends Item<KeyValueItemModel> {
}
