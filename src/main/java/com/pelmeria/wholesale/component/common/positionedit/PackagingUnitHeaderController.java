/*
 * Shows an article's packaging unit as a label/value row, and the row hides itself when there is
 * no unit to show. The constructor inflates the row, sets its label and tags the row with this
 * controller. setArticle moves observation to a new article observable. Updates then arrive
 * through onArticleUpdated, which fills the value text and sets the row's visibility.
 */
package com.pelmeria.wholesale.component.common.positionedit;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pelmeria.android.ifxcore.identifier.Ident32;
import com.pelmeria.android.model.shop.article.Article;
import com.pelmeria.android.model.shop.article.ArticleObserver;
import com.pelmeria.android.model.shop.article.StandardArticle;
import com.pelmeria.android.resources.article.Unit;
import com.pelmeria.wholesale.R;

public class PackagingUnitHeaderController implements ArticleObserver {

    private ViewGroup _view;
    private TextView _valueView;
    private Article.Observable _articleObservable;

    public PackagingUnitHeaderController(Context context, ViewGroup parent) {
        LayoutInflater inflater = LayoutInflater.from(context);
        // The row is inflated with the parent's layout parameters but not attached; getView hands
        // it out for the caller to add.
        _view = (ViewGroup)inflater.inflate(R.layout.list_item_label_value, parent, false);
        _valueView = (TextView)_view.findViewById(R.id.value);
        TextView labelView = (TextView)_view.findViewById(R.id.label);
        labelView.setText(R.string.packaging_unit);
        // The tag lets code holding only the row reach this controller.
        _view.setTag(this);
    }

    @Override
    public void onArticleUnavailable(Ident32 articleId, int state, int error) {
    }

    @Override
    public void onArticleUpdated(Article article) {
        boolean show = false;
        // Non-standard articles and standard articles without a packaging unit both hide the row,
        // but only the latter clears the text.
        if (article instanceof StandardArticle) {
            Unit packagingUnit = ((StandardArticle)article).getPackagingUnit();
            if (packagingUnit != null) {
                _valueView.setText(packagingUnit.getName());
                show = true;
            } else {
                _valueView.setText(null);
            }
        }

        _view.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    public View getView() {
        return _view;
    }

    public void setArticle(Article.Observable articleObservable) {
        // Unregistering from the previous observable stops updates from an old article from
        // overwriting the row. A null argument throws at addObserver after the old observer is
        // removed.
        if (_articleObservable != null) {
            _articleObservable.removeObserver(this);
        }

        _articleObservable = articleObservable;
        _articleObservable.addObserver(this, true);
    }
}
