/*
 * The contract for the article detail screen's options menu. The view controller gives it an event
 * handler, the intent, the toolbar and the observable article and article detail, then installs it
 * as the options menu controller.
 */
package com.pelmeria.android.component.catalog.articledetail;

import android.content.Intent;

import com.pelmeria.android.common.viewcontroller.OptionsMenuController;
import com.pelmeria.android.event.handler.EventHandler;
import com.pelmeria.android.model.shop.article.Article;
import com.pelmeria.android.model.shop.articledetail.ArticleDetail;
import com.pelmeria.android.ui.toolbar.ToolbarUI;
import com.pelmeria.utils.componentfactory.ProductId;

@ProductId
public interface ArticleDetailMenuController extends OptionsMenuController {
    void setEventHandler(EventHandler eventHandler);

    void setIntent(Intent intent);

    void setToolbar(ToolbarUI navigationBar);

    void setArticle(Article.Observable article);

    void setArticleDetail(ArticleDetail.Observable articleDetail);
}
