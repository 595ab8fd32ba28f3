package com.pelmeria.android.component.common.cellgroup.cell.articles;

import com.pelmeria.android.ui.recycler.adapter.item.Item;
import com.pelmeria.utils.componentfactory.ProductId;

/**
 * Shows one article of an articles cell as a catalog cell.
 */
@ProductId
public interface ArticleItem extends Item<ArticleIdItemModel> {
}
