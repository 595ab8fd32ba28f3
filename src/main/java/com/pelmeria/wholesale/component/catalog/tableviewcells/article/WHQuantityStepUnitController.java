/*
 * Keeps a TextView showing the sales unit name of the observed article. The text is cleared while
 * a new article is loading or when the article is unavailable.
 */
package com.pelmeria.wholesale.component.catalog.tableviewcells.article;

import android.content.Context;
import android.widget.TextView;

import com.pelmeria.android.ifxcore.identifier.Ident32;
import com.pelmeria.android.model.shop.article.Article;
import com.pelmeria.android.model.shop.article.ArticleObserver;
import com.pelmeria.android.model.shop.article.StandardArticle;

public class WHQuantityStepUnitController implements ArticleObserver {

    private TextView _textView;
    private Article.Observable _articleObservable;

    public WHQuantityStepUnitController(Context context, TextView textView) {
        _textView = textView;
    }

    @Override
    public void onArticleUpdated(Article article) {
        // The cast means every observed article must be a StandardArticle.
        String salesUnitName = ((StandardArticle) article).getSalesUnit().getName();
        setText(salesUnitName);
    }

    @Override
    public void onArticleUnavailable(Ident32 article, int code, int status) {
        setText(null);
    }

    /**
     * The previous article is detached and the text cleared before the new observable is
     * registered. The new observable must not be null, since it is used without a check.
     */
    public void setArticle(Article.Observable articleObservable) {
        if(_articleObservable != null) {
            _articleObservable.removeObserver(this);
        }
        reset();
        _articleObservable = articleObservable;
        _articleObservable.addObserver(this, true);
    }

    private void reset() {
        setText(null);
    }

    private void setText(String text) {
        _textView.setText(text);
    }
}
