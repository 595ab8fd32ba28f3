/*
 * Builds the acknowledgement view tree: a scroll view wrapping a vertical layout that holds a
 * title text with a message text below it. assemble creates the children, nests them, styles them
 * from FormAcknowledgeStyle, and then exposes the scroll view's root as this component's root. The
 * title and message setters only forward text to the two text views, so they depend on assemble
 * having run first.
 */
package com.pelmeria.android.component.form.acknowledge

import com.pelmeria.android.ui.ComponentUIBase
import com.pelmeria.android.ui.layout.linear.LinearLayoutUI
import com.pelmeria.android.ui.scroll.ScrollUI
import com.pelmeria.android.ui.text.TextUI
import com.pelmeria.utils.componentfactory.AssemblyContext
import com.pelmeria.utils.componentfactory.ComponentAssembly
import com.pelmeria.utils.componentfactory.ComponentFactory
import com.pelmeria.utils.componentfactory.Product
import com.pelmeria.utils.componentfactory.ProductId

@Product(path = "commerce", productId = FormAcknowledgeUI::class)
@ProductId
class FormAcknowledgeUI : ComponentUIBase(), ComponentAssembly {
	private lateinit var scrollUI: ScrollUI
	private lateinit var layoutUI: LinearLayoutUI
	private lateinit var titleUI: TextUI
	private lateinit var messageUI: TextUI

	override fun assemble(factory: ComponentFactory, context: AssemblyContext) {
		this.scrollUI = factory.create(ScrollUI::class.java)

		this.layoutUI = factory.create(LinearLayoutUI::class.java)
		this.scrollUI.addComponent(this.layoutUI)

		this.titleUI = factory.create(TextUI::class.java)
		// The order of addElement calls sets the display order, so the title is added first to sit
		// above the message.
		this.layoutUI.addElement(this.titleUI)

		this.messageUI = factory.create(TextUI::class.java)
		this.layoutUI.addElement(this.messageUI)

		val style = factory.create(FormAcknowledgeStyle::class.java)
		this.applyStyle(style)

		// The root comes from the scroll view, the outermost container, so a host that shows root
		// shows the whole nested tree.
		this.root = this.scrollUI.root
	}

	fun applyStyle(style: FormAcknowledgeStyle) {
		this.scrollUI.applyStyle(style.scrollStyle)
		this.layoutUI.applyStyle(style.layoutStyle)
		this.titleUI.applyStyle(style.titleStyle)
		this.messageUI.applyStyle(style.messageStyle)
	}

	fun setTitle(resId: Int) {
		this.titleUI.setText(resId)
	}

	fun setTitle(text: String) {
		this.titleUI.setText(text)
	}

	fun setMessage(resId: Int) {
		this.messageUI.setText(resId)
	}

	fun setMessage(text: String?) {
		this.messageUI.setText(text)
	}
}
