/*
 * Default commerce app start theme: white background, black foreground and a blue action color,
 * which the navigation bar title, background and accent reuse.
 */
package com.pelmeria.android.appstart

import com.pelmeria.utils.componentfactory.Product

@Product(path = "commerce", productId = AppStartTheme::class)
class DefaultAppStartTheme : AppStartTheme {
    /**
     * The hex literal exceeds Int range, so Kotlin reads it as a Long, and toInt() keeps the same
     * ARGB bits as a negative Int.
     */
    override val appStartBackgroundColor get() = 0xffffffff.toInt()
    override val appStartForegroundColor get() = 0xff000000.toInt()
    override val appStartActionColor get() = 0xff2286d6.toInt()

    override val appStartNavigationBarTitleColor get() = appStartForegroundColor
    override val appStartNavigationBarBackgroundColor get() = appStartBackgroundColor
    override val appStartNavigationBarAccentColor get() = appStartActionColor
}
