/*
 * Contract for a text label that takes an auto-size style, and text given either as a string or as
 * a resource id.
 */
package com.pelmeria.android.ui.text

import com.pelmeria.utils.componentfactory.ProductId
import com.pelmeria.utils.ui.ComponentUI

@ProductId
interface AutoSizeTextUI : ComponentUI {
    fun applyStyle(style: AutoSizeTextStyle)
    fun setText(resId: Int)
    var text: String?
}
