/*
 * Pairs a getter with a setter for each of four stock states (available, delivery speed unknown,
 * unavailable and unknown), so each tint colour can be replaced separately.
 */
package com.pelmeria.android.component.catalog.articledetail.availability;

import com.pelmeria.utils.componentfactory.ProductId;

/**
 * The ARGB colours stock indicators are tinted with.
 */
@ProductId
public interface StockAvailabilityStyle {

  int getAvailableColor();

  int getDeliverySpeedUnknownColor();

  int getUnavailableColor();

  int getUnknownColor();

  void setAvailableColor(int color);

  void setDeliverySpeedUnknownColor(int color);

  void setUnavailableColor(int color);

  void setUnknownColor(int color);
}
