package com.pelmeria.android.component.account.shopselection;

import android.widget.ListAdapter;

import com.pelmeria.android.resources.shop.ShopConfiguration;
import com.pelmeria.utils.componentfactory.ProductId;

import java.util.List;

/**
 * List adapter of the shop selection: one checkable row per shop configuration.
 */
@ProductId
public interface ShopConfigAdapter extends ListAdapter {

  /**
   * Sets the shop configurations to show; the adapter shows one row per entry.
   */
  void setShopConfigs(List<ShopConfiguration> shopConfigs);
}
