/*
 * Wires up a tappable form row that shows a field name, optional user info and a formatted date.
 * assemble builds the view tree from the factory, applies DateFormStyle and exposes the
 * container's view as root. The caller then sets the texts, the date and the click handler.
 */
package com.pelmeria.android.component.form.ui.date

import android.content.Context
import android.view.View

import com.pelmeria.android.resources.time.DateTime
import com.pelmeria.android.ui.ComponentUIBase
import com.pelmeria.android.ui.layout.linear.LinearLayoutUI
import com.pelmeria.android.ui.text.TextUI
import com.pelmeria.android.util.DateUtil
import com.pelmeria.utils.componentfactory.AssemblyContext
import com.pelmeria.utils.componentfactory.ComponentAssembly
import com.pelmeria.utils.componentfactory.ComponentFactory
import com.pelmeria.utils.componentfactory.Product
import com.pelmeria.utils.componentfactory.ProductId
import com.pelmeria.utils.componentfactory.annotations.Inject

@Product(path = "commerce", productId = DateFormUI::class)
@ProductId
class DateFormUI : ComponentUIBase(), ComponentAssembly {

    /**
     * Defaults to a no-op, so a tap before a handler is set does nothing.
     */
    var onClick: () -> Unit = {}
    var date: DateTime? = null
        set(value) {
            field = value
            setDateText()
        }

    @Inject
    private lateinit var context: Context
    private lateinit var container: LinearLayoutUI
    private lateinit var nameAndInfoContainer: LinearLayoutUI
    private lateinit var name: TextUI
    private lateinit var userInfo: TextUI
    private lateinit var dateUI: TextUI

    override fun assemble(factory: ComponentFactory, context: AssemblyContext) {
        container = factory.create(LinearLayoutUI::class.java)

        // The listener reads the onClick property on every tap, so a handler assigned later still
        // runs.
        container.root.setOnClickListener {
            onClick()
        }

        nameAndInfoContainer = factory.create(LinearLayoutUI::class.java).apply {
            container.addElement(this)
        }

        name = factory.create(TextUI::class.java).apply {
            nameAndInfoContainer.addElement(this)
        }

        userInfo = factory.create(TextUI::class.java).apply {
            nameAndInfoContainer.addElement(this)
        }

        dateUI = factory.create(TextUI::class.java).apply {
            container.addElement(this)
        }

        // Styling runs after every child exists, because applyStyle touches each of them.
        applyStyle(factory.create(DateFormStyle::class.java))
        root = container.root
    }

    fun applyStyle(style: DateFormStyle) {
        container.applyStyle(style.containerStyle)
        nameAndInfoContainer.applyStyle(style.nameAndInfoContainerStyle)
        name.applyStyle(style.nameStyle)
        userInfo.applyStyle(style.userInfoStyle)
        dateUI.applyStyle(style.dateStyle)
    }

    fun setName(text: CharSequence) {
        name.setText(text)
    }

    fun setUserInfo(text: CharSequence?) {
        userInfo.setText(text)
        // Null or empty info removes the line from the layout with GONE rather than leaving a
        // blank row.
        userInfo.visibility = if (text.isNullOrEmpty())  {
            View.GONE
        } else {
            View.VISIBLE
        }
    }

    private fun setDateText() {
        // A null date passes null to the text view instead of a formatted string.
        dateUI.setText(date?.let {
            DateUtil.formatDate(context, it.toDate())
        })
    }
}
