/*
 * Display side of the availability cell, driven by the controller. setWidget takes a drawable
 * resource id, and the controller passes 0 when the cell is disabled.
 */
package com.pelmeria.android.component.catalog.articledetail.availability.cell;

import com.pelmeria.utils.ui.ComponentUI;

public interface ArticleAvailabilityUI extends ComponentUI {

  void setName(CharSequence name);

  void setDescription(CharSequence description);

  void setWidget(int resId);

  void setStock(CharSequence stock);

  void hideStockValue(boolean hideStockValue);

  void applyStyle(ArticleAvailabilityStyle style);
}
