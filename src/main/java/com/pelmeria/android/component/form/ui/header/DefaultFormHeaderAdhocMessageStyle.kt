/*
 * Builds the style for one ad hoc header message laid out as a row: a full-width container, a text
 * that stretches across the free width, and an image beside it. The three lateinit properties are
 * set only inside assemble, so the factory must run assemble before any of them is read. Other
 * styles take this object and recolor its container and text, leaving the layout values set here.
 */
package com.pelmeria.android.component.form.ui.header

import android.view.Gravity
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import com.pelmeria.android.style.AppTheme
import com.pelmeria.android.ui.image.ImageStyle
import com.pelmeria.android.ui.layout.linear.LinearLayoutStyle
import com.pelmeria.android.ui.text.PrimaryTextStyle
import com.pelmeria.android.ui.text.TextStyle
import com.pelmeria.utils.componentfactory.AssemblyContext
import com.pelmeria.utils.componentfactory.ComponentAssembly
import com.pelmeria.utils.componentfactory.ComponentFactory
import com.pelmeria.utils.componentfactory.Product

@Product(path = "commerce", productId = FormHeaderAdhocMessageStyle::class)
class DefaultFormHeaderAdhocMessageStyle : FormHeaderAdhocMessageStyle, ComponentAssembly {
    /**
     * Each of these three styles is created by the factory in assemble and has no value before
     * that call.
     */
    override lateinit var containerStyle: LinearLayoutStyle
    override lateinit var textStyle: TextStyle
    override lateinit var imageStyle: ImageStyle

    override fun assemble(factory: ComponentFactory, context: AssemblyContext) {
        val container = factory.create(LinearLayoutStyle::class.java)
        containerStyle = container
        // Only the left and right padding follow the theme default; top and bottom stay a fixed
        // 16.
        val padding = AppTheme.getDefaultPadding()
        container.width = (MATCH_PARENT).toFloat()
        container.height = (WRAP_CONTENT).toFloat()
        container.paddingLeft = padding.left
        container.paddingRight = padding.right
        container.paddingTop = 16f
        container.paddingBottom = 16f

        val text = factory.create(PrimaryTextStyle::class.java)
        textStyle = text
        // A weight of 1 makes the text take whatever width the image leaves free in the container.
        text.setWeight(1f)
        text.layoutGravity = Gravity.CENTER_VERTICAL
        text.gravity = Gravity.LEFT or Gravity.CENTER_VERTICAL
        // Integer.MAX_VALUE puts no practical limit on the line count, so long messages wrap
        // instead of being cut short.
        text.maxLines = Integer.MAX_VALUE

        val image = factory.create(ImageStyle::class.java)
        imageStyle = image
        // The 5 of left padding keeps the image apart from the end of the text.
        image.paddingLeft = 5f
        image.layoutGravity = Gravity.CENTER_VERTICAL
    }
}
