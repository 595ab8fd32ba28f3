/*
 * Supplies WHConsignmentPriceLoader instances through the PriceLoaderFactory interface, one new
 * loader per requested price ident.
 */
package com.pelmeria.wholesale.model.shop.price;

import com.pelmeria.android.ifxcore.identifier.Ident32;
import com.pelmeria.android.model.shop.price.PriceLoader;
import com.pelmeria.android.model.shop.price.PriceLoaderFactory;

public class WHConsignmentPriceLoaderFactory implements PriceLoaderFactory {

	@Override
	public PriceLoader createPriceLoader(Ident32 ident) {
		return new WHConsignmentPriceLoader(ident);
	}
}
