package com.pelmeria.android.component.catalog.articledetail.availability.cell;

import com.pelmeria.android.util.stock.StockHelper;
import com.pelmeria.utils.componentfactory.ProductId;
import com.pelmeria.utils.ui.ComponentUI;

/**
 * Drives the article availability cell. updateView has to run before isEnabled can return true.
 */
@ProductId
public interface ArticleAvailabilityController {
  /**
   * Accesses the cell.
   *
   * @return Cell.
   */
  ComponentUI getCell();

  /**
   * Determines if the cell is enabled.
   *
   * @return {@code true} if the cell is enabled, {@code false} otherwise.
   */
  boolean isEnabled();

  /**
   * Sets the information of the cell.
   *
   * @param isLocked Information if the article behind the stock is locked for the current users.
   * @param stockHelper Helper providing information about the available article stock.
   */
  void updateView(boolean isLocked, StockHelper stockHelper);
}
