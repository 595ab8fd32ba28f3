package com.pelmeria.android.component.form.ui.header

import com.pelmeria.android.resources.user.InfoMessage
import com.pelmeria.utils.componentfactory.ProductId
import com.pelmeria.utils.ui.ComponentUI

/**
 * Displays a single message, configured via the style.
 */
@ProductId
interface FormHeaderAdhocMessageUI : ComponentUI {

    /**
     * The one message shown by this view.
     */
    var infoMessage: InfoMessage?
    /**
     * Takes the shared header style; the ad hoc variants are read from it.
     */
    fun applyStyle(style: FormHeaderMessageStyle)

}
