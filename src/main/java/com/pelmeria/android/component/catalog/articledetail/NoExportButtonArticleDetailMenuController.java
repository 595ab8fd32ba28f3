/*
 * A menu controller that adds no menu items and ignores every setter, so the article detail screen
 * gets no export button or other menu actions. It is registered under the same product id as other
 * menu controllers.
 */
package com.pelmeria.android.component.catalog.articledetail;

import android.content.Intent;
import android.view.Menu;
import android.view.MenuItem;

import com.pelmeria.android.event.handler.EventHandler;
import com.pelmeria.android.model.shop.article.Article;
import com.pelmeria.android.model.shop.articledetail.ArticleDetail;
import com.pelmeria.android.ui.toolbar.ToolbarUI;
import com.pelmeria.utils.componentfactory.Product;

@Product(path = "commerce", productId = ArticleDetailMenuController.class)
public class NoExportButtonArticleDetailMenuController implements ArticleDetailMenuController {
    @Override
    public void setArticle(Article.Observable article) {
    }

    @Override
    public void setArticleDetail(ArticleDetail.Observable articleDetail) {
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // Returning true still lets the platform show the options menu, which has no items from
        // this controller.
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Returning false leaves handling of any selected item to other handlers.
        return false;
    }

    @Override
    public void setEventHandler(EventHandler eventHandler) {
    }

    @Override
    public void setIntent(Intent intent) {
    }

    @Override
    public void setToolbar(ToolbarUI navigationBar) {
    }
}
