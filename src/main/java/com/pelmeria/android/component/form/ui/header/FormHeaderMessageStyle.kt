/*
 * Style contract for form header messages. It gives the layout and divider styles for the message
 * list, row styles per message type, and separate ad hoc styles for info and warning.
 */
package com.pelmeria.android.component.form.ui.header

import com.pelmeria.android.ui.divider.DividerStyle
import com.pelmeria.android.ui.icontext.IconTextStyle
import com.pelmeria.android.ui.layout.linear.LinearLayoutStyle
import com.pelmeria.utils.componentfactory.ProductId

@ProductId
interface FormHeaderMessageStyle {
    val messagesDividerStyle: DividerStyle

    val messagesLayoutStyle: LinearLayoutStyle

    val warningStyle: IconTextStyle

    val infoStyle: IconTextStyle

    val adhocInfoStyle: FormHeaderAdhocMessageStyle

    val adhocWarningStyle: FormHeaderAdhocMessageStyle

}
