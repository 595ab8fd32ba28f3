package com.pelmeria.android.model.shop.price;

import com.pelmeria.android.ifxcore.identifier.Ident32;
import com.pelmeria.utils.componentfactory.ProductId;

/**
 * Creates the price loader for an article's price id.
 */
@ProductId
public interface PriceLoaderFactory {

  /**
   * Creates one loader per price id; callers then load the price through that loader.
   */
  PriceLoader createPriceLoader(Ident32 ident);
}
