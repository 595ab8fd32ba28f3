package com.pelmeria.android.component.form.ui.header

import com.pelmeria.android.resources.user.InfoMessage
import com.pelmeria.utils.componentfactory.ProductId
import com.pelmeria.utils.ui.ComponentUI

/**
 *  Displays a list of info messages according to their type, using the style
 *  to distinguish warnings vs info.
 */
@ProductId
interface FormHeaderMessagesUI : ComponentUI {

    /**
     * Restyles and rebuilds the current list of messages.
     */
    fun applyStyle(style: FormHeaderMessageStyle)

    /**
     * Assigning a new list redraws the messages in list order.
     */
    var infoMessages: List<InfoMessage>
}
