/*
 * Callback that receives the PriceVisibility whose effective value changed or was just subscribed
 * to.
 */
package com.pelmeria.android.model.user

interface PriceVisibilityListener {
    fun onPriceVisibilityChanged(visibility : PriceVisibility)
}
