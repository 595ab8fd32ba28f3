/*
 * Supplies the app start screen colors for the commerce/wholesale/ca product: white backgrounds,
 * black text, actions and titles, and the app theme's accent color for the navigation bar accent.
 */
package com.pelmeria.sonepar.ca.appstart

import android.graphics.Color

import com.pelmeria.android.appstart.AppStartTheme
import com.pelmeria.android.style.AppTheme
import com.pelmeria.utils.componentfactory.Product

@Product(path = "commerce/wholesale/ca", productId = AppStartTheme::class)
class SOCAAppStartTheme : AppStartTheme {

    override val appStartBackgroundColor: Int = Color.WHITE
    override val appStartForegroundColor: Int = Color.BLACK
    override val appStartActionColor: Int = Color.BLACK
    override val appStartNavigationBarBackgroundColor: Int = Color.WHITE
    override val appStartNavigationBarAccentColor: Int = AppTheme.getAccentColor()
    override val appStartNavigationBarTitleColor: Int = Color.BLACK
}
