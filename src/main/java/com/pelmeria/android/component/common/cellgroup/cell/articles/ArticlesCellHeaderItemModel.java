/*
 * Holds the title text and icon resource id for a section header row, rendered by
 * ArticlesCellHeaderItem.
 */
package com.pelmeria.android.component.common.cellgroup.cell.articles;

import com.pelmeria.android.ui.recycler.adapter.item.ItemModelBase;

public class ArticlesCellHeaderItemModel extends ItemModelBase {
  public final String title;
  public final int iconId;

  public ArticlesCellHeaderItemModel(String title, int iconId) {
    this.title = title;
    this.iconId = iconId;
    setProductId(ArticlesCellHeaderItem.class);
  }
}
