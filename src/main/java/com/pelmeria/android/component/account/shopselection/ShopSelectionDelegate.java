/*
 * Callback interface through which a shop selection screen reports a chosen configuration or a
 * cancelled selection.
 */
package com.pelmeria.android.component.account.shopselection;

import com.pelmeria.android.resources.shop.ShopConfiguration;

/**
 * Delegate for shop selection.
 */
public interface ShopSelectionDelegate {
  void didSelectShop(ShopConfiguration shopConfiguration);

  void didCancelShopSelection();
}
