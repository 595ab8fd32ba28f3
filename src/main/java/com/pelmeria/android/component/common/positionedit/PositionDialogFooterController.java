/*
 * Builds the price footer for the position dialog, with rows for unit price, quantity and total.
 * It observes an article, the article's price and the quantity, and redraws the rows whenever any
 * of them reports. An article update rebinds the price observable, and each rebind clears the
 * rows. The whole footer is shown or hidden as the user's price visibility changes.
 */
package com.pelmeria.android.component.common.positionedit;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.pelmeria.android.App;
import com.pelmeria.android.ifxcore.identifier.Ident32;
import com.pelmeria.android.model.shop.article.Article;
import com.pelmeria.android.model.shop.article.ArticleObserver;
import com.pelmeria.android.model.shop.price.Price;
import com.pelmeria.android.model.shop.price.PriceObserver;
import com.pelmeria.android.model.user.PriceVisibility;
import com.pelmeria.android.model.user.PriceVisibilityListener;
import com.pelmeria.android.model.user.PriceVisibilityValue;
import com.pelmeria.ifxshop.R;
import com.pelmeria.utils.common.StringUtil;

public class PositionDialogFooterController implements OnQuantityChangedListener, PriceObserver, ArticleObserver, PriceVisibilityListener {
  private Context _context;
  private ViewGroup _view;

  private LabelValueItemController _baseUnitPriceController;
  private LabelValueItemController _quantityController;
  private LabelValueItemController _totalPriceController;

  private Article.Observable _article;
  private Price _price;
  private Price.Observable _priceObservable;
  /**
   * Starts at 0 until onQuantityChanged reports. The formatted prices are computed for this count.
   */
  private int _quantity;
  private String _baseUnit;

  /**
   * Inflated without a parent, so the caller must add getView() to its layout. The footer starts
   * hidden and appears only when a visibility change reports anything other than NoPrices.
   */
  public PositionDialogFooterController(Context context) {
    _context = context;
    _view = (ViewGroup) LayoutInflater.from(context).inflate(R.layout.position_dialog_footer, null);

    _baseUnitPriceController = new LabelValueItemController(context, (ViewGroup) _view.findViewById(R.id.base_unit_price));
    _baseUnitPriceController.setLabelView(R.string.price_title);

    _quantityController = new LabelValueItemController(context, (ViewGroup) _view.findViewById(R.id.quantity));
    _quantityController.setLabelView(R.string.quantity);

    _totalPriceController = new LabelValueItemController(context, (ViewGroup) _view.findViewById(R.id.total_price));
    _totalPriceController.setLabelView(R.string.total);
    _totalPriceController.setTypeface(Typeface.BOLD);

    App app = App.getInstance();
    _view.setVisibility(View.GONE);
    PriceVisibility priceVisibility = app.getUser_2().getPriceVisibility();
    priceVisibility.addPriceVisibilityListener(this);
  }

  /**
   * An unavailable article leaves the footer as it is.
   */
  @Override
  public void onArticleUnavailable(Ident32 ident, int languageId, int reason) {

  }

  /**
   * Stores the base unit first, so the label and quantity text have it when the new price reports.
   * It then switches to this article's price observable.
   */
  @Override
  public void onArticleUpdated(Article article) {
    _baseUnit = article.getBaseUnit();
    setPrice(article.loadPrice());
  }

  @Override
  public void onPriceUnavailable(Ident32 ident, int type, int reason) {

  }

  /**
   * Caches the price so later quantity changes can recompute both values without a new price
   * event.
   */
  @Override
  public void onPriceUpdated(Price price) {
    _price = price;

    updateOverviewText();
  }

  /**
   * Any setting other than NoPrices shows the footer.
   */
  @Override
  public void onPriceVisibilityChanged(PriceVisibility priceVisibility) {
    if (priceVisibility.getVisibility() != PriceVisibilityValue.NoPrices) {
      _view.setVisibility(View.VISIBLE);
    } else {
      _view.setVisibility(View.GONE);
    }
  }

  @Override
  public void onQuantityChanged(int quantity) {
    _quantity = quantity;

    updateOverviewText();
  }

  public ViewGroup getView() {
    return _view;
  }

  /**
   * Detaches from the previous article so its updates no longer reach this footer. Then it clears
   * the rows before observing the new one.
   */
  public void setArticle(Article.Observable article) {
    if (_article != null) {
      _article.removeObserver(this);
    }

    reset();

    _article = article;
    _article.addObserver(this, true);
  }

  /**
   * Clears the rows and swaps the observed price. The cached _price keeps its old value until the
   * new observable calls onPriceUpdated.
   */
  public void setPrice(Price.Observable price) {
    if (_priceObservable != null) {
      _priceObservable.removeObserver(this);
    }

    reset();

    _priceObservable = price;
    _priceObservable.addObserver(this, true);
  }

  /**
   * Example: quantity 3 with base unit "kg" sets the quantity row to "3 kg", the label to the
   * base-unit price text for "kg", and both price rows to values computed for 3. With no price
   * yet, only the quantity row is filled.
   */
  protected void updateOverviewText() {
    if (_baseUnit != null) {
      _baseUnitPriceController.setLabelView(R.string.base_unit_price, _baseUnit);
    }

    if (_price != null) {
      _baseUnitPriceController.setValueView(_price.getSingleValue(_quantity).getFormattedValueWithCurrency());
      _totalPriceController.setValueView(_price.getTotalValue(_quantity).getFormattedValueWithCurrency());
    }

    String quantity = StringUtil.joinNonEmpty(" ", String.valueOf(_quantity), _baseUnit);
    _quantityController.setValueView(quantity);
  }

  /**
   * Clears what all three rows show. The cached fields are left as they are.
   */
  private void reset() {
    _baseUnitPriceController.reset();
    _quantityController.reset();
    _totalPriceController.reset();
  }
}
