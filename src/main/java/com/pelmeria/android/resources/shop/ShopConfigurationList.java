/*
 * Wraps the array of shop configurations as a single serializable field, with a getter and setter
 * that pass the array reference through as is.
 */
package com.pelmeria.android.resources.shop;

import com.pelmeria.android.ifxcore.annotations.SerializableField;

public class ShopConfigurationList {

  /** The list with the shop configurations */
  @SerializableField(position = 0, type = 23)
  private ShopConfiguration[] _shopConfigurations;

  /** Default Constructor */
  public ShopConfigurationList() {
  }

  @Override
  public String toString() {
    final StringBuilder sb = new StringBuilder();
    sb.append("Shop configurations:\n");
    // Expects the array to be set; each entry is printed on its own line through
    // ShopConfiguration.toString.
    for (int i = 0; i < _shopConfigurations.length; i++) {
      sb.append(_shopConfigurations[i]);
      sb.append("\n");
    }
    return sb.toString();
  }

  /**
   * @return the shopConfigurations
   */
  public ShopConfiguration[] getShopConfigurations() {
    // Returns the stored array itself, so changes to its elements show in this list.
    return _shopConfigurations;
  }

  /**
   * @param shopConfigurations
   *          the shopConfigurations to set
   */
  public void setShopConfigurations(final ShopConfiguration[] shopConfigurations) {
    _shopConfigurations = shopConfigurations;
  }

}
