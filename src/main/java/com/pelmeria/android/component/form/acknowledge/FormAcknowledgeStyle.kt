/*
 * Builds the look of an acknowledgement screen: a scroll container, a vertical centred linear
 * layout, and two centred text styles for a title and a message. Each style is created through the
 * factory inside assemble, so the lateinit fields can only be read after assemble has run.
 * FormAcknowledgeUI creates this class through the factory and passes each of the four styles to
 * its matching child view.
 */
package com.pelmeria.android.component.form.acknowledge

import android.view.Gravity
import android.view.ViewGroup
import android.widget.LinearLayout
import com.pelmeria.android.style.AppTheme
import com.pelmeria.android.style.Padding
import com.pelmeria.android.ui.layout.linear.LinearLayoutStyle
import com.pelmeria.android.ui.scroll.ScrollStyle
import com.pelmeria.android.ui.text.TextStyle
import com.pelmeria.utils.componentfactory.AssemblyContext
import com.pelmeria.utils.componentfactory.ComponentAssembly
import com.pelmeria.utils.componentfactory.ComponentFactory
import com.pelmeria.utils.componentfactory.Product
import com.pelmeria.utils.componentfactory.ProductId

@Product(path = "commerce", productId = FormAcknowledgeStyle::class)
@ProductId
class FormAcknowledgeStyle : ComponentAssembly {
	lateinit var layoutStyle: LinearLayoutStyle
	lateinit var scrollStyle: ScrollStyle
	lateinit var titleStyle: TextStyle
	lateinit var messageStyle: TextStyle

	override fun assemble(factory: ComponentFactory, context: AssemblyContext) {
		this.scrollStyle = factory.create(ScrollStyle::class.java)

		this.layoutStyle = factory.create(LinearLayoutStyle::class.java)
		// MATCH_PARENT is an Android constant (-1), converted to Float here because the width
		// field takes a float.
		this.layoutStyle.width = (ViewGroup.LayoutParams.MATCH_PARENT).toFloat()
		this.layoutStyle.orientation = LinearLayout.VERTICAL
		this.layoutStyle.gravity = Gravity.CENTER
		this.layoutStyle.setPadding(Padding(75f,50f))

		this.titleStyle = factory.create(TextStyle::class.java)
		this.titleStyle.textSize = 40f
		this.titleStyle.layoutGravity = Gravity.CENTER
		this.titleStyle.gravity = Gravity.CENTER
		// Int.MAX_VALUE removes the line cap, so a long title is not limited to a set number of
		// lines.
		this.titleStyle.maxLines = Int.MAX_VALUE

		this.messageStyle = factory.create(TextStyle::class.java)
		this.messageStyle.textSize = AppTheme.getLargeFontSize()
		this.messageStyle.setTextColor(AppTheme.getPrimaryTextColor())
		this.messageStyle.paddingTop = 75f
		this.messageStyle.layoutGravity = Gravity.CENTER
		this.messageStyle.gravity = Gravity.CENTER
		this.messageStyle.maxLines = Int.MAX_VALUE
	}
}
