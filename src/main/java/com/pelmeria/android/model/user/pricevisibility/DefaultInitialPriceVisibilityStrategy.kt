/*
 * Supplies gross and net prices as the starting price visibility, marked with @Product for
 * InitialPriceVisibilityStrategy under the "commerce" path.
 */
package com.pelmeria.android.model.user.pricevisibility

import com.pelmeria.android.model.user.PriceVisibilityValue
import com.pelmeria.utils.componentfactory.Product

@Product(productId = InitialPriceVisibilityStrategy::class, path = "commerce")
class DefaultInitialPriceVisibilityStrategy : InitialPriceVisibilityStrategy {

    override val initialVisibility = PriceVisibilityValue.GrossAndNetPrices
}
