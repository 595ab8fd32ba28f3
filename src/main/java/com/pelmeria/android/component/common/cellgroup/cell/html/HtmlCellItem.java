package com.pelmeria.android.component.common.cellgroup.cell.html;

import com.pelmeria.android.ui.recycler.adapter.item.Item;
import com.pelmeria.utils.componentfactory.ProductId;

/**
 * Shows the HTML of an HTML cell.
 */
@ProductId
public interface HtmlCellItem extends Item<HtmlCellItemModel> {
}
