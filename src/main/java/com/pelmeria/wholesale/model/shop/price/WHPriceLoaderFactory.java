/*
 * Marks, with the Product annotation for PriceLoaderFactory under path commerce/wholesale, a
 * factory that returns a fresh WHPriceLoader for each requested price ident.
 */
package com.pelmeria.wholesale.model.shop.price;

import com.pelmeria.android.ifxcore.identifier.Ident32;
import com.pelmeria.android.model.shop.price.PriceLoader;
import com.pelmeria.android.model.shop.price.PriceLoaderFactory;
import com.pelmeria.utils.componentfactory.Product;

@Product(productId=PriceLoaderFactory.class, path="commerce/wholesale")
public class WHPriceLoaderFactory implements PriceLoaderFactory {

	@Override
	public PriceLoader createPriceLoader(Ident32 ident) {
		
		return new WHPriceLoader(ident);
	}

}
