/*
 * Builds the shared style for the form header. It holds two ad hoc message variants, a vertical
 * layout and a divider for the message list, and two icon-text styles. The warning variant uses
 * fixed dark and light colors. The info variant sits on the theme accent color and picks its text
 * color for contrast with it. The ad hoc variants come from the factory already assembled, and
 * only their colors are changed here.
 */
package com.pelmeria.android.component.form.ui.header

import android.widget.LinearLayout.VERTICAL
import androidx.core.graphics.ColorUtils
import com.pelmeria.android.style.AppTheme
import com.pelmeria.android.ui.divider.DividerStyle
import com.pelmeria.android.ui.icontext.IconTextStyle
import com.pelmeria.android.ui.layout.linear.LinearLayoutStyle
import com.pelmeria.utils.componentfactory.AssemblyContext
import com.pelmeria.utils.componentfactory.ComponentAssembly
import com.pelmeria.utils.componentfactory.ComponentFactory
import com.pelmeria.utils.componentfactory.Product

@Product(path = "commerce", productId = FormHeaderMessageStyle::class)
class DefaultFormHeaderMessageStyle : FormHeaderMessageStyle, ComponentAssembly {

    override lateinit var messagesLayoutStyle: LinearLayoutStyle
    override lateinit var messagesDividerStyle: DividerStyle
    override lateinit var adhocWarningStyle: FormHeaderAdhocMessageStyle
    override lateinit var adhocInfoStyle: FormHeaderAdhocMessageStyle
    override lateinit var infoStyle: IconTextStyle
    override lateinit var warningStyle: IconTextStyle

    override fun assemble(factory: ComponentFactory, context: AssemblyContext) {
        // The factory must have filled containerStyle and textStyle before they are read on the
        // next lines.
        adhocWarningStyle = factory.create(FormHeaderAdhocMessageStyle::class.java)
        adhocWarningStyle.containerStyle.apply {
            setBackgroundColor(0xFF000000.toInt())
        }
        adhocWarningStyle.textStyle.apply {
            setTextColor(0xFFFFFFFF.toInt())
        }

        adhocInfoStyle = factory.create(FormHeaderAdhocMessageStyle::class.java)
        adhocInfoStyle.containerStyle.apply {
            setBackgroundColor(AppTheme.getAccentColor())
        }

        adhocInfoStyle.textStyle.apply {
            // calculateLuminance returns a value from 0 to 1. For example, an accent color of 0.8
            // is above 0.5 and gets black text, while 0.2 gets white text.
            setTextColor(if (ColorUtils.calculateLuminance(AppTheme.getAccentColor()) > 0.5) {
                0xFF000000.toInt()
            } else {
                0xFFFFFFFF.toInt()
            })
        }

        messagesLayoutStyle = factory.create(LinearLayoutStyle::class.java).apply {
            this.orientation = VERTICAL
            setPadding(AppTheme.getDefaultPadding())
        }

        messagesDividerStyle = factory.create(DividerStyle::class.java).apply {
            this.dividerHeight = AppTheme.getDefaultSpacing()
            // A color of 0 is fully transparent in Android ARGB ints, so the divider adds only its
            // height as a gap between messages.
            this.dividerColor = 0
        }

        // Both icon-text styles keep whatever defaults the factory gives them.
        infoStyle = factory.create(IconTextStyle::class.java)
        warningStyle = factory.create(IconTextStyle::class.java)
    }
}
