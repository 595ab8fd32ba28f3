package com.pelmeria.android.component.catalog.articledetail.item.article;

import com.pelmeria.android.ui.recycler.adapter.item.Item;
import com.pelmeria.utils.componentfactory.ProductId;

/**
 * Article row of the article detail: name, detail lines and the basket button.
 */
@ProductId
public interface ArticleDetailItem extends Item<ArticleDetailModel> {

  /**
   * True hides the basket button of the article row; false shows it again.
   */
  void setHideBasketButton(boolean hideBasketButton);
}
