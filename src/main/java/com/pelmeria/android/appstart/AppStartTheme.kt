/*
 * Six color integers for app start screens and their navigation bar, which the component factory
 * resolves to an implementation such as DefaultAppStartTheme.
 */
package com.pelmeria.android.appstart

import com.pelmeria.utils.componentfactory.ProductId

@ProductId
interface AppStartTheme {
    val appStartBackgroundColor: Int
    val appStartForegroundColor: Int
    val appStartActionColor: Int

    val appStartNavigationBarBackgroundColor: Int
    val appStartNavigationBarTitleColor: Int
    val appStartNavigationBarAccentColor: Int
}
