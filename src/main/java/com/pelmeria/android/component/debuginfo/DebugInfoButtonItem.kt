/*
 * Renders a DebugInfoButtonModel as a single TextUI whose text is the model title, styled with
 * DebugInfoButtonStyle. assemble must run before getView or setModel, because it creates the
 * lateinit ui and style. setModel reapplies the style after each text change.
 */
package com.pelmeria.android.component.debuginfo

import android.view.View
import com.pelmeria.android.ui.recycler.adapter.item.Item
import com.pelmeria.android.ui.text.TextUI
import com.pelmeria.utils.componentfactory.AssemblyContext
import com.pelmeria.utils.componentfactory.ComponentAssembly
import com.pelmeria.utils.componentfactory.ComponentFactory
import com.pelmeria.utils.componentfactory.Product

/**
 * Debug Info button item.
 *
 * @see DebugInfoButtonStyle
 */
@Product(path = "commerce", productId = DebugInfoButtonItem::class)
open class DebugInfoButtonItem : Item<DebugInfoButtonModel>, ComponentAssembly {

    lateinit var ui: TextUI
    lateinit var style: DebugInfoButtonStyle

    override fun assemble(factory: ComponentFactory, context: AssemblyContext) {
        ui = factory.create(TextUI::class.java)
        style = factory.create(DebugInfoButtonStyle::class.java)
        applyStyle()
    }

    override fun getView(): View {
        return ui.getRoot()
    }

    override fun setModel(model: DebugInfoButtonModel) {
        ui.setText(model.title)
        applyStyle()
    }

    /**
     * Open so that subclasses can change how the style is applied; it is called from both assemble
     * and setModel.
     */
    open fun applyStyle() {
        ui.applyStyle(style)
    }
}
