/*
 * Builds a list row that shows an icon, a message and a disclosure image side by side, and
 * registers it as the SOCAPushEnableItem product. assemble creates the views from the factory,
 * nests them and styles them, so it must run before getView or setModel. setModel then fills the
 * icon placeholder and the text from the model.
 */
package com.pelmeria.sonepar.ca.component.checkout.pushnotifications

import android.view.View
import com.pelmeria.android.ui.image.ImageUI
import com.pelmeria.android.ui.image.remote.IconController
import com.pelmeria.android.ui.item.twolines.TwoLinesItemStyle
import com.pelmeria.android.ui.layout.linear.LinearLayoutUI
import com.pelmeria.android.ui.text.TextUI
import com.pelmeria.sonepar.ca.R
import com.pelmeria.utils.componentfactory.AssemblyContext
import com.pelmeria.utils.componentfactory.ComponentAssembly
import com.pelmeria.utils.componentfactory.ComponentFactory
import com.pelmeria.utils.componentfactory.Product

@Product(productId = SOCAPushEnableItem::class, path = "commerce/wholesale/ca")
internal class SOCADefaultPushEnableItem : SOCAPushEnableItem, ComponentAssembly{

    private lateinit var container: LinearLayoutUI
    private lateinit var iconController: IconController
    private lateinit var textContainer: LinearLayoutUI
    private lateinit var textUI: TextUI
    private lateinit var widget: ImageUI

    override fun assemble(factory: ComponentFactory, context: AssemblyContext) {
        container = factory.create(LinearLayoutUI::class.java)
        iconController = factory.create(IconController::class.java)
        textContainer = factory.create(LinearLayoutUI::class.java)
        widget = factory.create(ImageUI::class.java)

        container.addElement(iconController.getIcon())
        container.addElement(textContainer)
        container.addElement(widget)

        // Created before applyStyle runs, because applyStyle styles textUI; inside the container
        // the order is icon, text, then widget.
        textUI = factory.create(TextUI::class.java)
        textContainer.addElement(textUI)

        val style = factory.create(TwoLinesItemStyle::class.java)
        // Removes the line limit, so the full message wraps.
        style.primaryTextStyle.maxLines = Int.MAX_VALUE

        applyStyle(style)

        widget.setImageResourceId(R.drawable.disclosure)

    }

    private fun applyStyle(style: TwoLinesItemStyle) {
        container.applyStyle(style.containerStyle)
        iconController.applyStyle(style.iconStyle)
        textContainer.applyStyle(style.textContainerStyle)
        textUI.applyStyle(style.primaryTextStyle)
        widget.applyStyle(style.widgetStyle)
    }

    override fun getView(): View = container.root

    /**
     * Only the placeholder is set, so the icon shown is the model's drawable resource.
     */
    override fun setModel(model: SOCAPushEnableItemModel) {
        iconController.setPlaceholderId(model.iconId)
        textUI.setText(model.text)
    }
}
