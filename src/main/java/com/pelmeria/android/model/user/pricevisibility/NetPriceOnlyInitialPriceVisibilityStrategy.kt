/*
 * Starts users with net prices only; unlike the default strategy, it carries no @Product marking.
 */
package com.pelmeria.android.model.user.pricevisibility

import com.pelmeria.android.model.user.PriceVisibilityValue

class NetPriceOnlyInitialPriceVisibilityStrategy : InitialPriceVisibilityStrategy {

    override val initialVisibility = PriceVisibilityValue.NetPrices
}
