/*
 * Declares the contract for a screen that picks a shop configuration. Callers supply the list of
 * configurations, optionally a preselected shop, a delegate that receives the choice, and whether
 * the user may leave without choosing.
 */
package com.pelmeria.android.component.account.shopselection;

import com.pelmeria.android.common.viewcontroller.ViewController;
import com.pelmeria.android.resources.shop.ShopConfiguration;
import com.pelmeria.utils.componentfactory.ProductId;

import java.util.List;

/**
 * The ShopSelectionViewController is used for selecting a shop configuration.
 */
@ProductId
public interface ShopSelectionViewController extends ViewController {

  void setShopConfigurations(List<ShopConfiguration> shopConfigurations);

  void setShopConfigurations(List<ShopConfiguration> shopConfigurations,
                             ShopConfiguration selectedShop);

  void setSelectedShop(ShopConfiguration selectedShop);

  void setShopSelectionDelegate(ShopSelectionDelegate delegate);

  void setCanCancelShopSelection(boolean canCancel);
}
