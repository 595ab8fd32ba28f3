/*
 * Supplies an optional drawable resource id for order icons; null allowed.
 */
package com.pelmeria.android.component.order.ordericonstrategy

interface OrderIconStrategy {
    val iconId: Int?
}
