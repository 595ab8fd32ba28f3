package com.pelmeria.android.component.catalog.tableviewcells.articlebutton;

import android.view.View;

import com.pelmeria.android.component.catalog.tableviewcells.articlebuttonclick.ArticleButtonClickStrategy;
import com.pelmeria.android.model.shop.article.Article;
import com.pelmeria.android.model.user.position.Position;

/**
 * The button of a catalog cell (add to basket, edit position, ...). What a click does is up to its
 * {@link ArticleButtonClickStrategy}.
 */
public interface ArticleButton {

    void setArticle(Article.Observable article);

    void setPosition(Position position);

    /**
     * Replaces the click behaviour; ArticleButtonClickStrategy decides what a click does.
     */
    void setClickStrategy(ArticleButtonClickStrategy clickStrategy);

    View getView();
}
