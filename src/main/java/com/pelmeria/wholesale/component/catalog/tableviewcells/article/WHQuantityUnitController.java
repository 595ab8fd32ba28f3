/*
 * Keeps a TextView showing a quantity followed by the observed article's base unit, and redraws it
 * whenever the quantity or the article changes.
 */
package com.pelmeria.wholesale.component.catalog.tableviewcells.article;

import android.widget.TextView;

import com.pelmeria.android.ifxcore.identifier.Ident32;
import com.pelmeria.android.model.shop.article.Article;
import com.pelmeria.android.model.shop.article.ArticleObserver;

public class WHQuantityUnitController implements ArticleObserver {

    private TextView _textView;
    private Article.Observable _articleObservable;
    private String _unit = "";
    private Integer _quantity;

    public WHQuantityUnitController(TextView textView) {
        _textView = textView;
    }

    @Override
    public void onArticleUpdated(Article article) {
        // Example: quantity 12 and base unit kg give the text 12 kg.
        _unit = article.getBaseUnit();
        updateText();
    }

    /**
     * Leaves the last text as it was.
     */
    @Override
    public void onArticleUnavailable(Ident32 article, int code, int status) {
    }

    /**
     * The unit is cleared before registering, so the quantity shows without the previous article's
     * unit until the new article reports. A null observable only detaches.
     */
    public void setArticle(Article.Observable articleObservable) {
        if(_articleObservable != null) {
            _articleObservable.removeObserver(this);
        }
        _unit = "";
        _articleObservable = articleObservable;
        if(_articleObservable != null) {
            _articleObservable.addObserver(this, true);
        }
        updateText();
    }

    public void setQuantity(Integer quantity) {
        _quantity = quantity;
        updateText();
    }

    private void updateText() {
        String text = String.valueOf(_quantity);
        if(_unit != null) {
            text += " "+_unit;
        }
        _textView.setText(text);
    }
}
