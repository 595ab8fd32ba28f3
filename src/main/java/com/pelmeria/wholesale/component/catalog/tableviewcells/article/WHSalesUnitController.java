/*
 * Keeps a TextView showing the sales unit name of the observed article. setArticle clears the text
 * and then registers on the new article's observable, whose updates fill it back in.
 */
package com.pelmeria.wholesale.component.catalog.tableviewcells.article;

import android.widget.TextView;

import com.pelmeria.android.ifxcore.identifier.Ident32;
import com.pelmeria.android.model.shop.article.Article;
import com.pelmeria.android.model.shop.article.ArticleObserver;

public class WHSalesUnitController implements ArticleObserver {

    private final TextView _salesUnitView;
    private Article.Observable _articleObservable;

    public WHSalesUnitController(TextView textView) {
        _salesUnitView = textView;
    }

    /**
     * Works with any Article, unlike the step unit controller, which casts to StandardArticle.
     */
    @Override
    public void onArticleUpdated(Article article) {
        String salesUnitName = article.getSalesUnit().getName();
        _salesUnitView.setText(salesUnitName);
    }

    /**
     * Leaves whatever text is shown.
     */
    @Override
    public void onArticleUnavailable(Ident32 article, int code, int status) {
    }

    /**
     * A null observable only detaches and leaves the view empty.
     */
    public void setArticle(Article.Observable articleObservable) {
        if(_articleObservable != null) {
            _articleObservable.removeObserver(this);
        }
        reset();
        _articleObservable = articleObservable;
        if(_articleObservable != null) {
            _articleObservable.addObserver(this, true);
        }
    }

    private void reset() {
        _salesUnitView.setText(null);
    }
}
