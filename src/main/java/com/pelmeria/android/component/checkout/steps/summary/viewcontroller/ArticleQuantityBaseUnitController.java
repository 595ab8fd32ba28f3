/*
 * Keeps a quantity label in step with an observed article, writing the quantity followed by the
 * article's base unit. setArticle swaps observers and blanks the label. Article updates and
 * setQuantity both rebuild the text, and an unavailable article blanks it again.
 */
package com.pelmeria.android.component.checkout.steps.summary.viewcontroller;

import android.content.Context;
import android.widget.TextView;

import com.pelmeria.android.ifxcore.identifier.Ident32;
import com.pelmeria.android.model.shop.article.Article;
import com.pelmeria.android.model.shop.article.ArticleObserver;
import com.pelmeria.utils.common.StringUtil;
import com.pelmeria.utils.common.ValidationUtil;

/**
 * Handler for setting a product quantity label in a higher UI element. It observes
 * an Article resource and updates the quantity label accordingly.
 */
public class ArticleQuantityBaseUnitController implements ArticleObserver
{
  private TextView _unitView;
  /**
   * Defaults to 0, so an article update arriving before setQuantity shows 0.
   */
  private int _quantity;
  private Article _article;
  private Article.Observable _articleObservable;

  public ArticleQuantityBaseUnitController(final Context context, final TextView unitView)
  {
    ValidationUtil.validateNotNull(unitView, "unitView");
    _unitView = unitView;
  }

  @Override
  public void onArticleUnavailable(final Ident32 articleId, final int status, final int viewId)
  {
    setUnit(null);
  }

  @Override
  public void onArticleUpdated(final Article article)
  {
    _article = article;
    updateView();
  }

  public void setArticle(final Article.Observable observable)
  {
    if (_articleObservable != null) {
      _articleObservable.removeObserver(this);
    }
    // Blanks the label only: the cached _article is kept, so a later setQuantity still uses the
    // previous article's unit.
    reset();
    _articleObservable = observable;
    if (_articleObservable != null) {
      _articleObservable.addObserver(this, true);
    }
  }

  public void setQuantity(final int quantity)
  {
    _quantity = quantity;
    updateView();
  }

  private void reset()
  {
    setUnit(null);
  }

  private void setUnit(String unit)
  {
    _unitView.setText(unit);
  }

  private void updateView()
  {
    String unit;
    if (_article != null) {
      // For example, quantity 3 and base unit kg join as "3 kg".
      unit = StringUtil.joinNonEmpty(" ", String.valueOf(_quantity), _article.getBaseUnit());
    } else {
      unit = String.valueOf(_quantity);
    }
    setUnit(unit);
  }
}
