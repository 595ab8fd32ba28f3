/*
 * Turns the stock figures of a StockHelper into a StockVisualizationModel holding an indicator
 * color, a display string and a StockState. init must receive the helper before any create method,
 * and each create method first validates it. Every public method passes a delivery speed, a
 * zero-handling flag and a callback that reads one quantity. createModel returns a loading or
 * unavailable model early, and only otherwise reads the quantity and lets createModelWithQuantity
 * pick the color and text. Colors come from a StockAvailabilityStyle that the factory creates at
 * assembly.
 */
package com.pelmeria.android.component.catalog.articledetail.availability;

import android.content.Context;

import com.pelmeria.android.ifxcore.identifier.Ident32;
import com.pelmeria.android.model.shop.delivery.DeliveryCategory;
import com.pelmeria.android.resources.delivery.DeliverySpeed;
import com.pelmeria.android.util.stock.StockHelper;
import com.pelmeria.ifxshop.R;
import com.pelmeria.utils.common.ValidationUtil;
import com.pelmeria.utils.componentfactory.AssemblyContext;
import com.pelmeria.utils.componentfactory.ComponentAssembly;
import com.pelmeria.utils.componentfactory.ComponentFactory;
import com.pelmeria.utils.componentfactory.Product;
import com.pelmeria.utils.componentfactory.annotations.Inject;

@Product(path = "commerce", productId = StockVisualizationModelFactory.class)
public class DefaultStockVisualizationModelFactory
    implements StockVisualizationModelFactory, ComponentAssembly {

  @Inject private Context _context;

  private StockHelper _stockHelper;
  private StockAvailabilityStyle _stockAvailabilityStyle;

  /**
   * The style is created once here, so colors changed on it later show in every model built
   * afterwards.
   */
  @Override public void assemble(ComponentFactory optionalFactory, AssemblyContext context) {
    _stockAvailabilityStyle = optionalFactory.create(StockAvailabilityStyle.class);
  }

  @Override public void init(StockHelper stockHelper) {
    _stockHelper = stockHelper;
  }

  @Override public StockVisualizationModel createModelForSum() {
    ValidationUtil.validateNotNull(_stockHelper, "_stockHelper");
    return createModel(DeliverySpeed.STANDARD, true, new GetQuantityStrategy() {

      @Override public int getQuantity() {
        return _stockHelper.available();
      }
    });
  }

  @Override public StockVisualizationModel createModelForDeliverySpeed(final DeliverySpeed speed) {
    ValidationUtil.validateNotNull(_stockHelper, "_stockHelper");
    return createModel(speed, true, new GetQuantityStrategy() {

      @Override public int getQuantity() {
        return _stockHelper.availableForDeliverySpeed(speed);
      }
    });
  }

  @Override
  public StockVisualizationModel createModelForDeliveryCategory(final DeliveryCategory category) {
    ValidationUtil.validateNotNull(_stockHelper, "_stockHelper");
    return createModel(category.getDeliverySpeed(), true, new GetQuantityStrategy() {

      @Override public int getQuantity() {
        return _stockHelper.availableForDeliveryCategory(category.getCategoryId());
      }
    });
  }

  /**
   * Warehouse models pass false, so a zero quantity there gets the unknown color rather than the
   * unavailable one. The speed is fixed at STANDARD.
   */
  @Override public StockVisualizationModel createModelForWarehouse(final Ident32 warehouseId) {
    ValidationUtil.validateNotNull(_stockHelper, "_stockHelper");
    return createModel(DeliverySpeed.STANDARD, false, new GetQuantityStrategy() {

      @Override public int getQuantity() {
        return _stockHelper.availableForWarehouse(warehouseId);
      }
    });
  }

  /**
   * The quantity callback runs only after the loading and unavailable checks, so the helper is
   * never asked for a quantity while stock is loading or missing.
   */
  private StockVisualizationModel createModel(DeliverySpeed deliverySpeed, boolean handleZeroAsUnavailable,
      GetQuantityStrategy quantityStrategy) {
    ValidationUtil.validateNotNull(_stockHelper, "_stockHelper");
    StockVisualizationModel uiModel = createModelIfUnavailableOrLoading();
    if (uiModel != null) {
      return uiModel;
    }
    final int quantity = quantityStrategy.getQuantity();
    return createModelWithQuantity(deliverySpeed, quantity, handleZeroAsUnavailable);
  }

  /**
   * Loading is checked before availability, so a helper that reports both loading and not
   * available yields the LOADING model. Both cases use the unknown color. Returns null when stock
   * is ready.
   */
  private StockVisualizationModel createModelIfUnavailableOrLoading() {
    ValidationUtil.validateNotNull(_stockHelper, "_stockHelper");
    if (_stockHelper.isStockLoading()) {
      final int color = _stockAvailabilityStyle.getUnknownColor();
      return new StockVisualizationModel(color, _context.getString(R.string.resource_loading_placeholder),
          StockVisualizationModel.StockState.LOADING);
    }
    else if (!_stockHelper.isStockAvailable()) {
      final int color = _stockAvailabilityStyle.getUnknownColor();
      final String stock = _context.getString(R.string.resource_unavailable_placeholder);
      return new StockVisualizationModel(color, stock, StockVisualizationModel.StockState.UNAVAILABLE);
    }
    else {
      return null;
    }
  }

  /**
   * A zero quantity gets the unavailable color only when the helper's overall available count is
   * also zero and the flag is set; otherwise it gets the unknown color. A nonzero quantity with
   * UNKNOWN speed gets the delivery-speed-unknown color, and any other gets the available color.
   * For example, quantity 0 for a category while the total is 4 gives the unknown color, the text
   * "0" and state AVAILABLE.
   */
  private StockVisualizationModel createModelWithQuantity(DeliverySpeed deliverySpeed, int quantity,
      boolean handleZeroAsUnavailable) {
    ValidationUtil.validateNotNull(_stockHelper, "_stockHelper");
    final int totalQuantity = _stockHelper.available();
    final int color;
    if (quantity == 0) {
      if (totalQuantity == 0 && handleZeroAsUnavailable) {
        color = _stockAvailabilityStyle.getUnavailableColor();
      }
      else {
        color = _stockAvailabilityStyle.getUnknownColor();
      }
    }
    else if (deliverySpeed == DeliverySpeed.UNKNOWN) {
      color = _stockAvailabilityStyle.getDeliverySpeedUnknownColor();
    }
    else {
      color = _stockAvailabilityStyle.getAvailableColor();
    }
    // Integer.MAX_VALUE is shown as the always-available string with state INFINITE. Every other
    // quantity, including zero, is shown as its number with state AVAILABLE.
    final boolean isAvailableAlways = quantity != Integer.MAX_VALUE;
    final String stock;
    if (isAvailableAlways) {
      stock = String.valueOf(quantity);
    }
    else {
      stock = _context.getString(R.string.article_always_available);
    }
    final StockVisualizationModel.StockState stockState = isAvailableAlways
        ? StockVisualizationModel.StockState.AVAILABLE
        : StockVisualizationModel.StockState.INFINITE;
    return new StockVisualizationModel(color, stock, stockState);
  }

  /**
   * Lets each public method defer its own quantity lookup until createModel has ruled out the
   * loading and unavailable cases.
   */
  private interface GetQuantityStrategy {
    /**
     * @return An integer representing the quantity to be used in this strategy.
     */
    int getQuantity();
  }
}
