/*
 * Defines the text style for debug info buttons. It starts from the primary text style, then sets
 * a white background, a ripple color, full parent width, the theme's default minimal cell height
 * and padding, and vertically centered content.
 */
package com.pelmeria.android.component.debuginfo

import android.graphics.Color
import android.view.Gravity
import android.view.ViewGroup
import com.pelmeria.android.style.AppTheme
import com.pelmeria.android.ui.text.PrimaryTextStyle
import com.pelmeria.android.ui.text.TextStyleBase
import com.pelmeria.utils.componentfactory.AssemblyContext
import com.pelmeria.utils.componentfactory.ComponentFactory
import com.pelmeria.utils.componentfactory.Product

/**
 * Style for the Debug Info button
 *
 * @see DebugInfoButtonItem
 */
@Product(path = "commerce", productId = DebugInfoButtonStyle::class)
class DebugInfoButtonStyle : TextStyleBase() {

    override fun assemble(factory: ComponentFactory, assemblyContext: AssemblyContext) {
        super.assemble(factory, assemblyContext)
        // The primary style is copied after the base assembly, so the settings below override
        // anything it copied.
        copyFrom(factory.create(PrimaryTextStyle::class.java))
        setBackgroundColor(Color.WHITE)
        width = ViewGroup.LayoutParams.MATCH_PARENT.toFloat()
        setRippleColor(0xffdcdcdc.toInt())
        minHeight = AppTheme.getDefaultMinimalCellHeight()
        val padding = AppTheme.getDefaultPadding()
        paddingTop = padding.top
        paddingRight = padding.right
        paddingBottom = padding.bottom
        paddingLeft = padding.left
        gravity = Gravity.CENTER_VERTICAL
    }
}
