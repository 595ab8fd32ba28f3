/*
 * Builds a row of three status icons, info, read-only and warning, meant to sit beside a text form
 * field. assemble must run before any other member, because it creates the layout and icons that
 * the setters and style methods reach through lateinit fields. Each icon starts hidden and is
 * shown or hidden through its boolean property.
 */
package com.pelmeria.android.component.form.ui.text

import android.view.Gravity
import android.view.View

import androidx.annotation.DrawableRes

import com.pelmeria.android.style.AppTheme
import com.pelmeria.android.ui.ComponentUIBase
import com.pelmeria.android.ui.image.ImageStyle
import com.pelmeria.android.ui.image.ImageUI
import com.pelmeria.android.ui.layout.linear.LinearLayoutStyle
import com.pelmeria.android.ui.layout.linear.LinearLayoutUI
import com.pelmeria.ifxshop.R
import com.pelmeria.utils.componentfactory.AssemblyContext
import com.pelmeria.utils.componentfactory.ComponentAssembly
import com.pelmeria.utils.componentfactory.ComponentFactory
import com.pelmeria.utils.componentfactory.Product
import com.pelmeria.utils.componentfactory.ProductId

@Product(productId = TextFormAccessoryUI::class, path = "commerce")
@ProductId
class TextFormAccessoryUI : ComponentUIBase(), ComponentAssembly {
    /**
     * Only this icon takes taps, through setUserInfoListener.
     */
    private lateinit var infoIcon: ImageUI
    var showInfoButton = false
        set(value) {
            infoIcon.setVisibility(if (value) View.VISIBLE else View.GONE)
            field = value
        }
    private lateinit var readOnlyIcon: ImageUI
    var showReadOnlyIcon = false
        set(value) {
            readOnlyIcon.setVisibility(if (value) View.VISIBLE else View.GONE)
            field = value
        }
    private lateinit var warningIcon: ImageUI
    var showWarningIcon = false
        set(value) {
            warningIcon.setVisibility(if (value) View.VISIBLE else View.GONE)
            field = value
        }
    private lateinit var layout: LinearLayoutUI

    /**
     * Icons are added in info, read-only, warning order, which fixes their order in the row; all
     * three share one default style with left padding and end, vertically centered gravity.
     */
    override fun assemble(factory: ComponentFactory, context: AssemblyContext) {
        layout = factory.create(LinearLayoutUI::class.java)
        setRoot(layout.root)

        val defaultStyle = factory.create(ImageStyle::class.java)
        defaultStyle.paddingLeft = AppTheme.getDefaultSpacing()
        defaultStyle.layoutGravity = Gravity.END or Gravity.CENTER_VERTICAL

        infoIcon = createAndAddIcon(layout, R.drawable.ic_info_pos, defaultStyle, factory)
        readOnlyIcon = createAndAddIcon(layout, R.drawable.ic_read_only, defaultStyle, factory)
        warningIcon = createAndAddIcon(layout, R.drawable.ic_warning, defaultStyle, factory)

    }

    fun applyStyle(style: LinearLayoutStyle) {
        layout.applyStyle(style)
    }

    /**
     * Applied after the default style from assemble, so it can override it for all three icons at
     * once.
     */
    fun applyIconStyle(iconStyle: ImageStyle) {
        infoIcon.applyStyle(iconStyle)
        readOnlyIcon.applyStyle(iconStyle)
        warningIcon.applyStyle(iconStyle)
    }

    fun setUserInfoListener(listener: View.OnClickListener) {
        infoIcon.root.setOnClickListener(listener)
    }

    /**
     * Visibility is set to GONE after the style, so each icon starts hidden until its show
     * property is set.
     */
    private fun createAndAddIcon(layout: LinearLayoutUI, @DrawableRes resId: Int, defaultStyle: ImageStyle, factory: ComponentFactory): ImageUI {
        val imageUI = factory.create(ImageUI::class.java)

        imageUI.setImageResourceId(resId)
        layout.addElement(imageUI)
        imageUI.applyStyle(defaultStyle)
        imageUI.setVisibility(View.GONE)

        return imageUI
    }
}
