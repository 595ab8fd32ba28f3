package com.pelmeria.android.component.form.ui.header

import com.pelmeria.android.resources.user.InfoMessage
import com.pelmeria.utils.componentfactory.ProductId
import com.pelmeria.utils.ui.ComponentUI

/**
 * The top section of the form, this displays general information messages or an
 * ad hoc informational message.
 */
@ProductId
interface FormMessageHeaderUI : ComponentUI {

    /**
     * Shows the general messages as a list in the header.
     */
    fun setInfoMessages(infoMessages: List<InfoMessage>)

    /**
     * Shows one ad hoc message instead of the list.
     */
    fun setAdhocInfoMessage(infoMessage: InfoMessage?)

    fun applyStyle(style: FormHeaderMessageStyle)

}
