/*
 * Toolbar style for app start screens that starts from the factory's regular ToolbarStyle and
 * overlays colors from AppStartTheme. assemble builds the menu text style, copies the base
 * toolbar, then sets background, accent and title colors, and tints the menu text with the accent.
 * Logo color and elevation keep the base toolbar's values.
 */
package com.pelmeria.android.appstart.appsetup

import android.content.res.ColorStateList

import com.pelmeria.android.appstart.AppStartTheme
import com.pelmeria.android.style.Style
import com.pelmeria.android.style.StyleBase
import com.pelmeria.android.ui.text.PrimaryTextStyle
import com.pelmeria.android.ui.text.TextStyle
import com.pelmeria.android.ui.toolbar.ToolbarStyle
import com.pelmeria.android.util.ColorStateListUtil
import com.pelmeria.utils.componentfactory.AssemblyContext
import com.pelmeria.utils.componentfactory.ComponentFactory
import com.pelmeria.utils.componentfactory.Product
import com.pelmeria.utils.componentfactory.ProductId

@Product(path = "commerce", productId = AppStartNavigationBarStyle::class)
@ProductId
class AppStartNavigationBarStyle : StyleBase(), ToolbarStyle {
    private var titleColor: Int = 0
    private var elevation: Float = 0.0f
    private var logoColor: Int = 0
    private var accentColor: ColorStateList? = null
    /**
     * lateinit: reading it, including through copyFrom, before assemble assigns it throws.
     */
    private lateinit var menuItemTextStyle: TextStyle

    override fun getTitleColor() = titleColor
    override fun setTitleColor(color: Int) { titleColor = color }
    override fun getElevation() = elevation
    override fun setElevation(elevation: Float) { this.elevation = elevation }
    override fun getLogoColor() = logoColor
    override fun setLogoColor(color: Int) { logoColor = color }
    override fun getAccentColor() = accentColor
    override fun setAccentColor(accentColor: ColorStateList?) { this.accentColor = accentColor }
    override fun getMenuItemTextStyle() = menuItemTextStyle

    override fun assemble(factory: ComponentFactory, assemblyContext: AssemblyContext) {
        super.assemble(factory, assemblyContext)

        val appStartTheme = factory.create(AppStartTheme::class.java)
        // Must be created before copyFrom below, which copies into this field rather than
        // replacing it.
        menuItemTextStyle = factory.create(PrimaryTextStyle::class.java)
        val baseToolbarStyle = factory.create(ToolbarStyle::class.java)
        // Copying first lets the theme values set next overwrite the base title color, accent and
        // background.
        copyFrom(baseToolbarStyle)
        setBackgroundColor(appStartTheme.appStartNavigationBarBackgroundColor)
        accentColor =
            ColorStateListUtil.createMultiStateColor(appStartTheme.appStartNavigationBarAccentColor)
        titleColor = appStartTheme.appStartNavigationBarTitleColor
        // The menu text style, just copied from the base toolbar, is recolored with the new
        // accent; the let skips this when the accent is null.
        this.accentColor?.let {
            menuItemTextStyle.setTextColorStateList(it)
        }
    }

    override fun copyFrom(style: Style) {
        super.copyFrom(style)
        // A non-toolbar style copies only the fields that super handles.
        if (style is ToolbarStyle) {
            titleColor = style.titleColor
            accentColor = style.accentColor
            // Copies into this instance's own text style object, so later recoloring here leaves
            // the source style's object untouched.
            menuItemTextStyle.copyFrom(style.menuItemTextStyle)
            logoColor = style.logoColor
            elevation = style.elevation
        }
    }
}
