/*
 * Builds the styles for a single date row in a form: a white horizontal cell with ripple feedback,
 * holding a stretching column for the name and secondary info, followed by the date text. Each
 * style comes from the component factory inside assemble, and DateFormUI reads the public
 * properties after that.
 */
package com.pelmeria.android.component.form.ui.date

import android.graphics.Color
import android.view.Gravity
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import android.widget.LinearLayout
import com.pelmeria.android.style.AppTheme
import com.pelmeria.android.ui.layout.linear.LinearLayoutStyle
import com.pelmeria.android.ui.text.PrimaryTextStyle
import com.pelmeria.android.ui.text.SecondaryTextStyle
import com.pelmeria.android.ui.text.TextStyle
import com.pelmeria.utils.componentfactory.AssemblyContext
import com.pelmeria.utils.componentfactory.ComponentAssembly
import com.pelmeria.utils.componentfactory.ComponentFactory
import com.pelmeria.utils.componentfactory.Product
import com.pelmeria.utils.componentfactory.ProductId

@Product(path = "commerce", productId = DateFormStyle::class)
@ProductId
class DateFormStyle : ComponentAssembly {

    /**
     * These stay unset until assemble runs, and reading any of them earlier throws.
     */
    lateinit var containerStyle: LinearLayoutStyle
    lateinit var nameAndInfoContainerStyle: LinearLayoutStyle
    lateinit var nameStyle: TextStyle
    lateinit var userInfoStyle: TextStyle
    lateinit var dateStyle: TextStyle

    override fun assemble(factory: ComponentFactory, context: AssemblyContext) {
        containerStyle = factory.create(LinearLayoutStyle::class.java).apply {
            width = (MATCH_PARENT).toFloat()
            height = (WRAP_CONTENT).toFloat()
            orientation = LinearLayout.HORIZONTAL
            setPadding(AppTheme.getDefaultPadding())
            minHeight = AppTheme.getDefaultMinimalCellHeight()
            setBackgroundColor(Color.WHITE)
            setRippleColor(0xffdcdcdc.toInt())
            gravity = Gravity.CENTER_VERTICAL
        }

        // Weight 1 lets the name column take all spare width in the horizontal container, which
        // pushes the date text to the right edge.
        nameAndInfoContainerStyle = factory.create(LinearLayoutStyle::class.java).apply {
            weight = 1f
            orientation = LinearLayout.VERTICAL
        }

        nameStyle = factory.create(PrimaryTextStyle::class.java)

        userInfoStyle = factory.create(SecondaryTextStyle::class.java)

        dateStyle = factory.create(PrimaryTextStyle::class.java).apply {
            // Left padding keeps the date apart from the name column when space is tight.
            paddingLeft = AppTheme.getDefaultSpacing()
        }
    }
}
