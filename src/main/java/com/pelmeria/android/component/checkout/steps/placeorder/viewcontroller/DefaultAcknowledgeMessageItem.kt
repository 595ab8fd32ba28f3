/*
 * Builds a full-width frame that holds one auto-sizing text view, and fills that text from an
 * AcknowledgeMessageItemModel. assemble must run first, because it creates the lateinit frame and
 * message that getView, setModel and applyStyle use. It also applies a default
 * AcknowledgeMessageStyle taken from the factory. Later applyStyle calls restyle only the text,
 * never the frame.
 */
package com.pelmeria.android.component.checkout.steps.placeorder.viewcontroller

import android.view.View
import com.pelmeria.android.ui.layout.frame.FrameLayoutStyle
import com.pelmeria.android.ui.layout.frame.FrameLayoutUI
import com.pelmeria.android.ui.text.AutoSizeTextUI
import com.pelmeria.utils.componentfactory.AssemblyContext
import com.pelmeria.utils.componentfactory.ComponentAssembly
import com.pelmeria.utils.componentfactory.ComponentFactory
import com.pelmeria.utils.componentfactory.Product

@Product(path = "commerce", productId = AcknowledgeMessageItem::class)
class DefaultAcknowledgeMessageItem : AcknowledgeMessageItem, ComponentAssembly {

    private lateinit var frame: FrameLayoutUI
    private lateinit var message: AutoSizeTextUI

    override fun assemble(factory: ComponentFactory, context: AssemblyContext) {
        frame = factory.create(FrameLayoutUI::class.java)

        factory.create(FrameLayoutStyle::class.java).run {
            width = -1f // match parent
            frame.applyStyle(this)
        }

        message = factory.create(AutoSizeTextUI::class.java)
        frame.addChild(message)

        // This runs last, after message exists, because applyStyle writes to message.
        applyStyle(factory.create(AcknowledgeMessageStyle::class.java))
    }

    override fun getView(): View = frame.root

    override fun setModel(model: AcknowledgeMessageItemModel) {
        message.text = model.message
    }


    override fun applyStyle(style: AcknowledgeMessageStyle) {
        message.applyStyle(style.messageStyle)
    }
}
