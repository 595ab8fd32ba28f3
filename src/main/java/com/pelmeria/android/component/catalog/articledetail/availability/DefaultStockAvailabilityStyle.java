/*
 * Holds the four colors used to tint stock indicators: in stock, in stock with unknown delivery
 * speed, out of stock, and unknown or not yet loaded. The component factory builds it as the
 * StockAvailabilityStyle product. assemble fills in the defaults, and the setters may replace any
 * of them afterwards.
 */
package com.pelmeria.android.component.catalog.articledetail.availability;

import com.pelmeria.utils.componentfactory.AssemblyContext;
import com.pelmeria.utils.componentfactory.ComponentAssembly;
import com.pelmeria.utils.componentfactory.ComponentFactory;
import com.pelmeria.utils.componentfactory.Product;

@Product(path = "commerce", productId = StockAvailabilityStyle.class)
public class DefaultStockAvailabilityStyle implements StockAvailabilityStyle, ComponentAssembly {

  private int _availableColor;
  private int _deliverySpeedUnknownColor;
  private int _unavailableColor;
  private int _unknownColor;

  /**
   * Runs when the factory builds this component, so a setter called before it would be overwritten
   * by these defaults.
   */
  @Override public void assemble(ComponentFactory optionalFactory, AssemblyContext context) {
    _availableColor = 0xff6ad800;
    _deliverySpeedUnknownColor = 0xffffc239;
    _unavailableColor = 0xffff690a;
    _unknownColor = 0xffc8c7cc;
  }

  @Override public int getAvailableColor() {
    return _availableColor;
  }

  @Override public int getDeliverySpeedUnknownColor() {
    return _deliverySpeedUnknownColor;
  }

  @Override public int getUnavailableColor() {
    return _unavailableColor;
  }

  @Override public int getUnknownColor() {
    return _unknownColor;
  }

  @Override public void setAvailableColor(int color) {
    _availableColor = color;
  }

  @Override public void setDeliverySpeedUnknownColor(int color) {
    _deliverySpeedUnknownColor = color;
  }

  @Override public void setUnavailableColor(int color) {
    _unavailableColor = color;
  }

  @Override public void setUnknownColor(int color) {
    _unknownColor = color;
  }
}
