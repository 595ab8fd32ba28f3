package com.pelmeria.sonepar.ca.component.account;

import com.pelmeria.android.ui.recycler.adapter.item.Item;
import com.pelmeria.android.ui.recycler.adapter.selection.SelectionItemModel;
import com.pelmeria.utils.componentfactory.ProductId;

/**
 * Base holder of account data, especially related to its selection
 */
@ProductId
public interface AccountItem extends Item<SelectionItemModel> {
}
