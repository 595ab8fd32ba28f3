package com.pelmeria.android.component.common.cellgroup.cell.keyvalues;

import com.pelmeria.android.ui.recycler.adapter.item.Item;
import com.pelmeria.utils.componentfactory.ProductId;

/**
 * Shows the key/value rows of a key values cell.
 */
@ProductId
public interface KeyValuesCellItem extends Item<KeyValuesCellItemModel> {
}
