/*
 * Builds the form header as a full-width vertical stack, with the single ad hoc message above the
 * list of messages. The header's own setters and applyStyle only pass data and style on to these
 * two children. assemble applies a style from the factory before any message can be set. The ad
 * hoc child needs that stored style when its message changes.
 */
package com.pelmeria.android.component.form.ui.header

import android.view.ViewGroup
import android.widget.LinearLayout
import com.pelmeria.android.resources.user.InfoMessage
import com.pelmeria.android.ui.ComponentUIBase
import com.pelmeria.android.ui.layout.linear.LinearLayoutStyle
import com.pelmeria.android.ui.layout.linear.LinearLayoutUI
import com.pelmeria.utils.componentfactory.AssemblyContext
import com.pelmeria.utils.componentfactory.ComponentAssembly
import com.pelmeria.utils.componentfactory.ComponentFactory
import com.pelmeria.utils.componentfactory.Product

@Product(path = "commerce", productId = FormMessageHeaderUI::class)
class DefaultFormHeaderMessageUI : ComponentUIBase(),
        FormMessageHeaderUI,
        ComponentAssembly {

    private lateinit var layoutUI: LinearLayoutUI

    private lateinit var adhocMessageUI: FormHeaderAdhocMessageUI
    private lateinit var messagesUI: FormHeaderMessagesUI

    override fun assemble(factory: ComponentFactory, context: AssemblyContext) {
        layoutUI = factory.create(LinearLayoutUI::class.java)
        // Full width and content height let the header stretch across its parent while growing
        // only with its messages.
        layoutUI.applyStyle(factory.create(LinearLayoutStyle::class.java).apply {
            this.orientation = LinearLayout.VERTICAL
            this.width = (ViewGroup.LayoutParams.MATCH_PARENT).toFloat()
            this.height = (ViewGroup.LayoutParams.WRAP_CONTENT).toFloat()
        })

        this.adhocMessageUI = factory.create(FormHeaderAdhocMessageUI::class.java)
        // The order in which elements are added sets the order on screen, so the ad hoc message
        // comes first.
        layoutUI.addElement(adhocMessageUI)

        this.messagesUI = factory.create(FormHeaderMessagesUI::class.java)
        layoutUI.addElement(messagesUI)

        // Must come after both children exist, because applyStyle passes the style to each of
        // them. It also gives the ad hoc child a stored style before setAdhocInfoMessage can be
        // called.
        applyStyle(factory.create(FormHeaderMessageStyle::class.java))

        setRoot(layoutUI.root)
    }

    override fun applyStyle(style: FormHeaderMessageStyle) {
        adhocMessageUI.applyStyle(style)
        messagesUI.applyStyle(style)
    }

    /**
     * A null value hides the ad hoc row.
     */
    override fun setAdhocInfoMessage(infoMessage: InfoMessage?) {
        adhocMessageUI.infoMessage = infoMessage
    }

    override fun setInfoMessages(infoMessages: List<InfoMessage>) {
        messagesUI.infoMessages = infoMessages
    }
}
