package com.pelmeria.android.component.catalog.tableviewcells.article;

import android.widget.TextView;

import com.pelmeria.android.model.shop.article.Article;
import com.pelmeria.utils.componentfactory.ProductId;

/**
 * Marks this interface as a factory product id, so instances come from the factory rather than
 * from a constructor.
 */
@ProductId
public interface PriceDisplayUnitController {

    /**
     * Sets the text view.
     *
     * @param textView the new text view
     */
    public void setTextView(TextView textView);
    
    /**
     * Sets the article.
     *
     * @param articleObservable the new article observable
     */
    public void setArticle (Article.Observable articleObservable);
}
