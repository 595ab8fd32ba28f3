/*
 * Supplies the KeyValuesCellItemStyle used by DebugInfoDomainSyncTimesItem. It defines a vertical
 * white container with default padding, a title with no bottom padding, and full-width,
 * left-aligned key and value styles with no line limit. The spacing is read from the theme in the
 * constructor, before assemble, because styleKey uses it as the key's top padding. assemble
 * creates each sub-style from the factory and then adjusts it, so the getters have values only
 * after assembly.
 */
package com.pelmeria.android.component.debuginfo

import android.graphics.Color
import android.view.Gravity
import android.view.ViewGroup
import android.widget.LinearLayout
import com.pelmeria.android.component.common.cellgroup.cell.keyvalues.KeyValuesCellItemStyle
import com.pelmeria.android.style.AppTheme
import com.pelmeria.android.style.Font
import com.pelmeria.android.ui.layout.linear.LinearLayoutStyle
import com.pelmeria.android.ui.text.PrimaryTextStyle
import com.pelmeria.android.ui.text.SecondaryTextStyle
import com.pelmeria.android.ui.text.TextStyle
import com.pelmeria.utils.componentfactory.AssemblyContext
import com.pelmeria.utils.componentfactory.ComponentAssembly
import com.pelmeria.utils.componentfactory.ComponentFactory
import com.pelmeria.utils.componentfactory.Product

/**
 * Debug Info list item style.
 *
 * @see DebugInfoDomainSyncTimesItem
 */
@Product(path = "commerce", productId = DebugInfoDomainSyncTimesStyle::class)
open class DebugInfoDomainSyncTimesStyle : KeyValuesCellItemStyle, ComponentAssembly {

    /**
     * Default spacing comes from the theme; setSpacing changes it later but does not restyle a key
     * style that has already been assembled.
     */
    private var spacing: Float
    private lateinit var gridLayoutStyle: LinearLayoutStyle
    private lateinit var titleStyle: TextStyle
    private lateinit var keyStyle: TextStyle
    private lateinit var valueStyle: TextStyle

    constructor() {
        spacing = AppTheme.getDefaultSpacing()
    }

    override fun assemble(factory: ComponentFactory, context: AssemblyContext) {
        gridLayoutStyle = factory.create(LinearLayoutStyle::class.java)
        styleContainer(gridLayoutStyle)
        titleStyle = factory.create(PrimaryTextStyle::class.java)
        styleTitle(titleStyle)
        keyStyle = factory.create(SecondaryTextStyle::class.java)
        styleKey(keyStyle)
        valueStyle = factory.create(SecondaryTextStyle::class.java)
        styleValue(valueStyle)
    }

    /**
     * These getters return non-null once assemble has run; reading them earlier throws, because
     * the fields are lateinit.
     */
    override fun getContainerStyle(): LinearLayoutStyle? {
        return gridLayoutStyle
    }

    override fun getTitleStyle(): TextStyle? {
        return titleStyle
    }

    override fun getSpacing(): Float {
        return spacing
    }

    override fun setSpacing(spacing: Float) {
        this.spacing = spacing
    }

    override fun getKeyStyle(): TextStyle? {
        return keyStyle
    }

    override fun getValueStyle(): TextStyle? {
        return valueStyle
    }

    protected fun styleContainer(style: LinearLayoutStyle) {
        style.setBackgroundColor(Color.WHITE)
        style.orientation = LinearLayout.VERTICAL
        style.width = ViewGroup.LayoutParams.MATCH_PARENT.toFloat()
        val padding = AppTheme.getDefaultPadding()
        style.paddingTop = padding.top
        style.paddingRight = padding.right
        style.paddingBottom = padding.bottom
        style.paddingLeft = padding.left
    }

    protected fun styleTitle(style: TextStyle) {
        style.paddingBottom = 0.0f
    }

    protected fun styleKey(style: TextStyle) {
        style.gravity = Gravity.LEFT
        // Integer.MAX_VALUE lets long keys wrap over as many lines as they need instead of being
        // cut.
        style.maxLines = Integer.MAX_VALUE
        style.width = ViewGroup.LayoutParams.MATCH_PARENT.toFloat()
        style.paddingTop = spacing
        // Keys use a default-weight font of size 16, against size 13 for values, so each key
        // stands out above its value.
        style.setFont(Font(Font.FontWeight.Default, 16.0f))
    }

    protected fun styleValue(style: TextStyle) {
        style.textSize = 13.0f
        style.gravity = Gravity.LEFT
        style.maxLines = Integer.MAX_VALUE
        style.width = ViewGroup.LayoutParams.MATCH_PARENT.toFloat()
    }
}
