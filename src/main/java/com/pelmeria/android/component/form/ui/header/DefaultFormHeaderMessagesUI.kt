/*
 * Builds a vertical list of icon-and-text rows from info messages, with a divider between each
 * pair of neighbouring rows. assemble must run first, because it creates the linear layout that
 * applyStyle and updateView both use and makes it the root view. Assigning infoMessages and
 * applying a style each rebuild the whole list, so they can happen in either order. Rows built
 * before a style arrives stay unstyled until applyStyle runs.
 */
package com.pelmeria.android.component.form.ui.header

import android.widget.LinearLayout
import com.pelmeria.android.resources.user.InfoMessage
import com.pelmeria.android.resources.user.RemarkType
import com.pelmeria.android.ui.ComponentUIBase
import com.pelmeria.android.ui.divider.DividerUI
import com.pelmeria.android.ui.icontext.IconTextModel
import com.pelmeria.android.ui.icontext.IconTextUI
import com.pelmeria.android.ui.layout.linear.LinearLayoutStyle
import com.pelmeria.android.ui.layout.linear.LinearLayoutUI
import com.pelmeria.utils.componentfactory.AssemblyContext
import com.pelmeria.utils.componentfactory.ComponentAssembly
import com.pelmeria.utils.componentfactory.ComponentFactory
import com.pelmeria.utils.componentfactory.Product
import com.pelmeria.utils.componentfactory.annotations.Inject

@Product(path = "commerce", productId = FormHeaderMessagesUI::class)
class DefaultFormHeaderMessagesUI : ComponentUIBase(), FormHeaderMessagesUI, ComponentAssembly {

    /**
     * Set by injection; updateView uses it to create rows and dividers, while assemble uses the
     * factory passed in.
     */
    @Inject
    private lateinit var factory: ComponentFactory

    /**
     * Stays null until applyStyle runs; while it is null, rows and dividers keep their factory
     * defaults.
     */
    private var style : FormHeaderMessageStyle? = null
    private lateinit var layoutUI: LinearLayoutUI
    override var infoMessages : List<InfoMessage> = emptyList()
    set(value) {
        field = value
        updateView()
    }

    override fun assemble(factory: ComponentFactory, context: AssemblyContext) {
        layoutUI = factory.create(LinearLayoutUI::class.java)
        val layoutStyle = factory.create(LinearLayoutStyle::class.java)
        layoutStyle.orientation = LinearLayout.VERTICAL
        layoutUI.applyStyle(layoutStyle)
        setRoot(layoutUI.root)
    }

    override fun applyStyle(style: FormHeaderMessageStyle) {
        this.style = style
        // Layers the shared messages layout style onto the layout built in assemble.
        layoutUI.applyStyle(style.messagesLayoutStyle)
        updateView()
    }

    private fun updateView(){
        // Clears the old elements so each rebuild starts empty and rows are not duplicated.
        layoutUI.removeAllElements()
        infoMessages.forEachIndexed { i, message ->
            val messageUI = factory.create(IconTextUI::class.java)
            messageUI.setModel(IconTextModel(message.type.iconResourceId, message.text))
            style?.run {
                // Only INFO and WARNING rows get a style; any other type keeps the IconTextUI
                // defaults.
                when(message.type){
                    RemarkType.INFO-> messageUI.applyStyle(infoStyle)
                    RemarkType.WARNING -> messageUI.applyStyle(warningStyle)
                    else -> {}
                }
            }
            layoutUI.addElement(messageUI)
            // Adds a divider only between rows: 3 messages put dividers after indices 0 and 1,
            // giving 5 elements, and 1 message gets none.
            if(i < infoMessages.size -1){
                val dividerUI = factory.create(DividerUI::class.java)
                style?.run {  dividerUI.applyStyle(messagesDividerStyle) }
                layoutUI.addElement(dividerUI)
            }}
    }
}
