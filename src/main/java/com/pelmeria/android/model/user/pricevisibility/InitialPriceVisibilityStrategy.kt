/*
 * Gives the price visibility a user starts with, as one fixed value per implementation.
 */
package com.pelmeria.android.model.user.pricevisibility

import com.pelmeria.android.model.user.PriceVisibilityValue

interface InitialPriceVisibilityStrategy {
    val initialVisibility: PriceVisibilityValue
}
