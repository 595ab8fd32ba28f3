/*
 * Shows one optional InfoMessage as a row holding its text and a warning icon, hiding the whole
 * row when there is no message. Setting infoMessage redraws the row at once, and the redraw also
 * reapplies the stored header style. applyStyle must therefore have run before the first
 * assignment, since the redraw reads the lateinit style field. The message type picks the info or
 * warning variant from that style.
 */
package com.pelmeria.android.component.form.ui.header

import android.view.View
import com.pelmeria.android.resources.user.InfoMessage
import com.pelmeria.android.resources.user.RemarkType
import com.pelmeria.android.ui.ComponentUIBase
import com.pelmeria.android.ui.image.ImageUI
import com.pelmeria.android.ui.layout.linear.LinearLayoutUI
import com.pelmeria.android.ui.text.TextUI
import com.pelmeria.ifxshop.R
import com.pelmeria.utils.componentfactory.AssemblyContext
import com.pelmeria.utils.componentfactory.ComponentAssembly
import com.pelmeria.utils.componentfactory.ComponentFactory
import com.pelmeria.utils.componentfactory.Product

@Product(path = "commerce", productId = FormHeaderAdhocMessageUI::class)
class DefaultFormHeaderAdhocMessageUI : ComponentUIBase(),
        FormHeaderAdhocMessageUI,
        ComponentAssembly {

    /**
     * Every assignment, null included, goes straight into updateView, so it needs assemble and
     * applyStyle to have run first.
     */
    override var infoMessage: InfoMessage? = null
    set(value) {
        field = value
        updateView()
    }

    /**
     * Kept so that a later change of message can restyle the row without the caller passing the
     * style in again.
     */
    private lateinit var style: FormHeaderMessageStyle

    private lateinit var container: LinearLayoutUI

    private lateinit var text: TextUI
    private lateinit var image: ImageUI

    override fun assemble(factory: ComponentFactory, context: AssemblyContext) {
        container = factory.create(LinearLayoutUI::class.java)

        text = factory.create(TextUI::class.java)
        container.addElement(text)

        // Starts hidden; updateView shows or hides the icon once a message is set.
        image = factory.create(ImageUI::class.java).apply {
            this.visibility = View.GONE
            this.setImageResourceId(R.drawable.ic_warning_pos)
        }
        container.addElement(image)

        setRoot(container.root)
    }

    /**
     * With no message set, this only stores the style. Types other than INFO and WARNING leave the
     * current child styles untouched.
     */
    override fun applyStyle(style: FormHeaderMessageStyle) {
        this.style = style
        infoMessage?.apply {
            when(type) {
                RemarkType.INFO -> applyMessageStyle(style.adhocInfoStyle)
                RemarkType.WARNING -> applyMessageStyle(style.adhocWarningStyle)
                else -> Unit
            }
        }

    }

    private fun applyMessageStyle(messageStyle: FormHeaderAdhocMessageStyle) {
        container.applyStyle(messageStyle.containerStyle)
        text.applyStyle(messageStyle.textStyle)
        image.applyStyle(messageStyle.imageStyle)
    }

    private fun updateView() {
        container.visibility = if (infoMessage != null) View.VISIBLE else View.GONE

        text.setText(infoMessage?.text)
        // For example, a WARNING message shows the icon, while an INFO message hides it.
        image.visibility = if (infoMessage?.type != RemarkType.INFO) View.VISIBLE else View.GONE

        // Runs last so the style variant matches the type of the message just set.
        applyStyle(style)
    }
}
