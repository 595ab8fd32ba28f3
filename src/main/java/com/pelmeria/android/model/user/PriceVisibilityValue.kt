/*
 * Encodes price visibility as a two-bit mask, with gross 1, net 2 and both 3, and derives per-kind
 * flags from those bits.
 */
package com.pelmeria.android.model.user

private const val NO_PRICES = 0
private const val GROSS_PRICES = 1
private const val NET_PRICES = 2
private const val GROSS_AND_NET_PRICES = 3

enum class PriceVisibilityValue(internal val value: Int) {
    NoPrices(NO_PRICES),
    GrossPrices(GROSS_PRICES),
    NetPrices(NET_PRICES),
    GrossAndNetPrices(GROSS_AND_NET_PRICES);

    val netPricesVisible : Boolean = (value and NET_PRICES) != 0

    val grossPricesVisible : Boolean = (value and GROSS_PRICES) != 0
}
