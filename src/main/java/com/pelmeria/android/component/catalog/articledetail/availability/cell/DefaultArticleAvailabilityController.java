/*
 * Fills the article availability cell from a StockHelper: a description naming the supply source,
 * a label naming the first category with stock, and a tinted stock value. updateView is the entry
 * point and must run before the display methods, which validate the helper. It stores the lock
 * flag and the helper, hands the helper to the model factory, chooses the widget, fills
 * description, label and stock, then applies the style. Subclasses may override the protected
 * display steps and reuse the final setters.
 */
package com.pelmeria.android.component.catalog.articledetail.availability.cell;

import android.content.Context;

import com.pelmeria.android.component.catalog.articledetail.availability.StockVisualizationModel;
import com.pelmeria.android.component.catalog.articledetail.availability.StockVisualizationModelFactory;
import com.pelmeria.android.model.shop.delivery.DeliveryCategory;
import com.pelmeria.android.util.stock.StockHelper;
import com.pelmeria.ifxshop.R;
import com.pelmeria.utils.common.ValidationUtil;
import com.pelmeria.utils.componentfactory.AssemblyContext;
import com.pelmeria.utils.componentfactory.ComponentAssembly;
import com.pelmeria.utils.componentfactory.ComponentFactory;
import com.pelmeria.utils.componentfactory.Product;
import com.pelmeria.utils.componentfactory.annotations.Inject;
import com.pelmeria.utils.ui.ComponentUI;

import java.util.Iterator;

@Product(path = "commerce", productId = ArticleAvailabilityController.class)
public class DefaultArticleAvailabilityController implements ArticleAvailabilityController, ComponentAssembly {

  @Inject private Context _context;

  private boolean _isArticleLocked;
  private ArticleAvailabilityUI _articleAvailabilityUI;
  private StockHelper _stockHelper;
  private ArticleAvailabilityStyle _style;
  private StockVisualizationModelFactory _stockVisualizationModelFactory;

  @Override public void assemble(ComponentFactory optionalProductId, AssemblyContext context) {
    _articleAvailabilityUI = optionalProductId.create(ArticleAvailabilityUI.class);
    _style = optionalProductId.create(ArticleAvailabilityStyle.class);
    _stockVisualizationModelFactory = optionalProductId.create(StockVisualizationModelFactory.class);
  }

  @Override public ComponentUI getCell() {
    return _articleAvailabilityUI;
  }

  /**
   * False until updateView has supplied a helper, and afterwards true only while stock is
   * available and the article is not locked.
   */
  @Override public boolean isEnabled() {
    return _stockHelper != null && _stockHelper.isStockAvailable() && !_isArticleLocked;
  }

  /**
   * Sets the information of the cell.
   *
   * @param isLocked Information if the article behind the stock is locked for the current users.
   * @param stockHelper Helper providing information about the available article stock.
   */
  @Override public final void updateView(boolean isLocked, StockHelper stockHelper) {
    _isArticleLocked = isLocked;
    _stockHelper = stockHelper;
    // The factory must see the new helper before displayStock asks it for models.
    _stockVisualizationModelFactory.init(_stockHelper);
    if (isEnabled()) {
      _articleAvailabilityUI.setWidget(R.drawable.disclosure);
    }
    else {
      _articleAvailabilityUI.setWidget(0);
    }
    displayDescription();
    displayLabel();
    displayStock();
    // Applied last because displayStock tints the indicator by changing the style object, and
    // applying earlier would show the previous color.
    _articleAvailabilityUI.applyStyle(_style);
  }

  /**
   * With a supply name, the text reads as delivery from or pickup at that source, depending on
   * isAvailabilityForDelivery. Without one, a generic availability string is used.
   */
  protected void displayDescription() {
    ValidationUtil.validateNotNull(_stockHelper, "_stockHelper");
    final String supplyName = _stockHelper.getSupplyName();
    final String description;
    if (supplyName != null) {
      description = _stockHelper.isAvailabilityForDelivery()
          ? getString(R.string.delivery_from, supplyName)
          : getString(R.string.pickup_at, supplyName);
    }
    else {
      description = getString(R.string.availability);
    }
    setDescription(description);
  }

  /**
   * Availability is tested before loading, so the loading placeholder appears only while stock is
   * not available.
   */
  protected void displayLabel() {
    ValidationUtil.validateNotNull(_stockHelper, "_stockHelper");
    final DeliveryCategory deliveryCategory = getFastestDeliveryCategoryAvailable();
    final String label;
    if (_stockHelper.isStockAvailable()) {
      if (deliveryCategory != null) {
        label = deliveryCategory.getName();
      }
      else {
        label = getString(R.string.article_unavailable);
      }
    }
    else if (_stockHelper.isStockLoading()) {
      label = getString(R.string.resource_loading_placeholder);
    }
    else {
      label = getString(R.string.resource_unavailable_placeholder);
    }
    setLabel(label);
  }

  /**
   * The stock value is visible only when a category with stock exists and its model is not
   * INFINITE. The sum model and the unavailable case keep it hidden, though their color is still
   * applied.
   */
  protected void displayStock() {
    ValidationUtil.validateNotNull(_stockHelper, "_stockHelper");
    final DeliveryCategory deliveryCategory = getFastestDeliveryCategoryAvailable();
    final StockVisualizationModel model;
    boolean stockVisible = false;
    if (_stockHelper.isStockAvailable()) {
      if (deliveryCategory != null) {
        model = _stockVisualizationModelFactory.createModelForDeliveryCategory(deliveryCategory);
        stockVisible = model.stockState != StockVisualizationModel.StockState.INFINITE;
      }
      else {
        model = _stockVisualizationModelFactory.createModelForSum();
      }
    }
    else {
      // Stock is not available here, so the sum model is a loading or unavailable one. Only its
      // color is kept, with empty text.
      StockVisualizationModel tempModel = _stockVisualizationModelFactory.createModelForSum();
      model = new StockVisualizationModel(tempModel.color, "", StockVisualizationModel.StockState.LOADING);
    }
    setColor(model.color);
    setStock(model.stock);
    setStockVisibility(stockVisible);
  }

  protected void setStockVisibility(boolean visible){
    _articleAvailabilityUI.hideStockValue(!visible);
  }

  /**
   * Returns the first category, in the order getDeliveryCategories yields them, that has at least
   * one unit available. Returns null when there is no helper, stock is unavailable or no category
   * qualifies. displayLabel and displayStock each call it, so the list is walked twice per update.
   */
  protected DeliveryCategory getFastestDeliveryCategoryAvailable() {
    DeliveryCategory result = null;
    if (_stockHelper != null && _stockHelper.isStockAvailable()) {
      Iterator<DeliveryCategory> iterator = _stockHelper.getDeliveryCategories().iterator();
      while (iterator.hasNext()) {
        DeliveryCategory deliveryCategory = iterator.next();
        if (_stockHelper.isAvailableForDeliveryCategory(deliveryCategory.getCategoryId(), 1)) {
          result = deliveryCategory;
          break;
        }
      }
    }
    return result;
  }

  protected final void setDescription(String description) {
    _articleAvailabilityUI.setDescription(description);
  }

  protected final void setLabel(String label) {
    _articleAvailabilityUI.setName(label);
  }

  protected final void setStock(String stock) {
    _articleAvailabilityUI.setStock(stock);
  }

  protected final void setStock(int resId) {
    _articleAvailabilityUI.setStock(getString(resId));
  }

  /**
   * Writes into the shared style rather than the UI, so the color is seen only when applyStyle
   * runs.
   */
  protected final void setColor(int color) {
    _style.getAvailabilityEntryStyle().getIndicatorStyle().setTextColor(color);
  }

  protected final StockHelper getStockHelper() {
    return _stockHelper;
  }

  /**
   * Both getString overloads resolve through the injected context's resources; the second formats
   * its arguments into the string.
   */
  protected final String getString(int resId) {
    return _context.getResources().getString(resId);
  }

  protected final String getString(int resId, Object... formatArgs) {
    return _context.getResources().getString(resId, formatArgs);
  }
}
