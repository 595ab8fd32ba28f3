/*
 * Default auto-size style whose base text size follows its upper bound: first the theme's large
 * font size, then any later maxTextSize.
 */
package com.pelmeria.android.ui.text

import com.pelmeria.android.style.AppTheme
import com.pelmeria.android.style.Style
import com.pelmeria.utils.componentfactory.Product

@Product(path = "commerce", productId = AutoSizeTextStyle::class)
class DefaultAutoSizeTextStyle : TextStyleBase(), AutoSizeTextStyle {
    override var minTextSize: Int = AppTheme.getSmallFontSize().toInt()
    override var maxTextSize: Int = AppTheme.getLargeFontSize().toInt()
        set(value) {
            // Every assignment, including the one in copyFrom, also resets the base text size to
            // the new maximum.
            field = value
            setTextSize(value.toFloat())
        }
    override var granularity: Int = 2

    /**
     * The property initializer does not go through the custom setter, so the starting maximum is
     * applied to the text size here.
     */
    init {
        setTextSize(maxTextSize.toFloat())
    }

    override fun copyFrom(style: Style) {
        super.copyFrom(style)
        // Granularity is not copied, so this style keeps its own value, 2 by default.
        if (style is AutoSizeTextStyle) {
            minTextSize = style.minTextSize
            maxTextSize = style.maxTextSize
        }
    }
}
