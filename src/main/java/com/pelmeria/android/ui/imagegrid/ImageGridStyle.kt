/*
 * Holds the sizes and spacing for the image grid, filled in when the component factory assembles
 * it. The icon width comes from a dimension resource, the top and bottom padding from the theme's
 * default spacing, and the grid spacing from half that spacing converted to pixels. Left and right
 * padding are never set here and stay 0.
 */
package com.pelmeria.android.ui.imagegrid

import android.content.Context

import com.pelmeria.android.style.AppTheme
import com.pelmeria.android.style.StyleUtil
import com.pelmeria.ifxshop.R
import com.pelmeria.utils.componentfactory.AssemblyContext
import com.pelmeria.utils.componentfactory.ComponentAssembly
import com.pelmeria.utils.componentfactory.ComponentFactory
import com.pelmeria.utils.componentfactory.Product
import com.pelmeria.utils.componentfactory.ProductId
import com.pelmeria.utils.componentfactory.annotations.Inject

@ProductId
@Product(path = "commerce", productId = ImageGridStyle::class)
class ImageGridStyle : ComponentAssembly {

    /**
     * Must be injected before assemble runs, or reading it throws because it is lateinit.
     */
    @Inject
    private lateinit var context: Context

    var iconWidth = 0

    var paddingTop: Float = 0.toFloat()
    var paddingBottom: Float = 0.toFloat()
    var horizontalSpacing: Int = 0
    var verticalSpacing: Int = 0
    var paddingLeft: Float = 0.toFloat()
    var paddingRight: Float = 0.toFloat()

    override fun assemble(factory: ComponentFactory, context: AssemblyContext) {
        // The assemble parameter named context shadows this field, so this.context is needed to
        // reach the Android Context; getDimensionPixelSize returns whole pixels.
        iconWidth = this.context.resources.getDimensionPixelSize(R.dimen.articleDetailIconWidth)

        val defaultSpacing = AppTheme.getDefaultSpacing()
        paddingBottom = defaultSpacing
        // The paddings keep the raw theme value, while only the spacings below go through
        // dpToPixel.
        paddingTop = paddingBottom

        // For example, a default spacing of 16 gives dpToPixel(8f), truncated to Int, and vertical
        // spacing copies the same value.
        horizontalSpacing = (StyleUtil.dpToPixel(defaultSpacing / 2)).toInt()
        verticalSpacing = horizontalSpacing
    }
}
