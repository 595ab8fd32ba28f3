package com.pelmeria.android.component.catalog.articledetail.availability;

import com.pelmeria.android.ifxcore.identifier.Ident32;
import com.pelmeria.android.model.shop.delivery.DeliveryCategory;
import com.pelmeria.android.resources.delivery.DeliverySpeed;
import com.pelmeria.android.util.stock.StockHelper;
import com.pelmeria.utils.componentfactory.ProductId;

/**
 * The init method must be called with a StockHelper before any create method. Every create method
 * returns a model for loading or unavailable stock before looking at quantities.
 */
@ProductId
public interface StockVisualizationModelFactory {
  /**
   * In this the view model will be constructed regarding the available
   * quantity of all categories.
   */
  StockVisualizationModel createModelForSum();

  /**
   * In this the view model will be constructed regarding the available
   * quantity for the specified delivery speed.
   */
  StockVisualizationModel createModelForDeliverySpeed(DeliverySpeed speed);

  /**
   * In this the view model will be constructed regarding the available
   * quantity for the specified delivery category.
   */
  StockVisualizationModel createModelForDeliveryCategory(DeliveryCategory category);

  /**
   * In this the view model will be constructed regarding the available
   * quantity of all category in a specific warehouse.
   */
  StockVisualizationModel createModelForWarehouse(Ident32 warehouseId);

  /**
   * Sets the helper that all create methods read. It can be called again to switch to another
   * article's stock.
   */
  void init(StockHelper stockHelper);
}
