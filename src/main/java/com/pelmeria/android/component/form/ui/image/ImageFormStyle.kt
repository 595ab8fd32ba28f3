/*
 * Built by the component factory, this holds the styles for an image section of a form. They cover
 * a full-width, padded, white vertical container, a horizontal title row, the title, add-button
 * and description text styles, and an image size in pixels. assemble must run before any lateinit
 * style is read, and imageSizePx stays 0 until then.
 */
package com.pelmeria.android.component.form.ui.image

import android.graphics.Color
import android.view.Gravity
import android.widget.LinearLayout
import com.pelmeria.android.style.AppTheme
import com.pelmeria.android.style.StyleUtil
import com.pelmeria.android.ui.layout.linear.LinearLayoutStyle
import com.pelmeria.android.ui.text.PrimaryTextStyle
import com.pelmeria.android.ui.text.SecondaryTextStyle
import com.pelmeria.android.ui.text.TextStyle
import com.pelmeria.android.util.ColorStateListUtil
import com.pelmeria.utils.componentfactory.AssemblyContext
import com.pelmeria.utils.componentfactory.ComponentAssembly
import com.pelmeria.utils.componentfactory.ComponentFactory
import com.pelmeria.utils.componentfactory.Product
import com.pelmeria.utils.componentfactory.ProductId

@ProductId
@Product(path = "commerce", productId = ImageFormStyle::class)
class ImageFormStyle : ComponentAssembly {
    lateinit var containerStyle: LinearLayoutStyle
    lateinit var titleContainerStyle: LinearLayoutStyle
    lateinit var titleStyle: TextStyle
    lateinit var addButtonStyle: TextStyle
    lateinit var descriptionStyle: TextStyle
    /**
     * Zero until assemble sets it to 72dp in pixels.
     */
    var imageSizePx: Int = 0

    override fun assemble(factory: ComponentFactory, context: AssemblyContext) {

        containerStyle = factory.create(LinearLayoutStyle::class.java).apply {
            // The MATCH_PARENT and WRAP_CONTENT constants are converted to floats for setWidth and
            // setHeight.
            setWidth(LinearLayout.LayoutParams.MATCH_PARENT.toFloat())
            setHeight(LinearLayout.LayoutParams.WRAP_CONTENT.toFloat())
            orientation = LinearLayout.VERTICAL
            setPadding(AppTheme.getDefaultPadding())
            setBackgroundColor(Color.WHITE)
        }

        titleContainerStyle = factory.create(LinearLayoutStyle::class.java).apply {
            setWidth(LinearLayout.LayoutParams.MATCH_PARENT.toFloat())
            setHeight(LinearLayout.LayoutParams.WRAP_CONTENT.toFloat())
            orientation = LinearLayout.HORIZONTAL
        }

        titleStyle = factory.create(PrimaryTextStyle::class.java).apply {
            // The title and the add button both have weight 1, so they share the title row's
            // leftover width equally.
            weight = 1f
        }


        addButtonStyle = factory.create(TextStyle::class.java).apply {
            // END gravity pushes the button text to the trailing edge of its share of the row.
            gravity = Gravity.END
            weight = 1f
            // The text colour is built from the theme accent colour as a multi-state colour list.
            setTextColorStateList(ColorStateListUtil.createMultiStateColor(AppTheme.getAccentColor()))
        }

        // 72dp converted to pixels through StyleUtil.
        imageSizePx = StyleUtil.dpToPixel(72f)
        descriptionStyle = factory.create(SecondaryTextStyle::class.java)

    }
}
