package com.pelmeria.android.component.common.cellgroup.cell.articles;

import com.pelmeria.android.ui.recycler.adapter.item.Item;
import com.pelmeria.utils.componentfactory.ProductId;

/**
 * Shows the title of an articles cell.
 */
@ProductId
public interface ArticlesCellHeaderItem extends Item<ArticlesCellHeaderItemModel> {
}
